/*
 * Checks how parseMnemonic treats & markers, and that it rejects null.
 */
package configurator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MnemonicSupportTest {

    @Test
    public void parsesMarkers() {
        MnemonicText literal = MnemonicSupport.parseMnemonic("Save && E&xit");
        assertEquals("Save & Exit", literal.getText());
        // In "Save && E&xit" the && becomes a literal &, and &x marks x, which sits at index 8 of
        // "Save & Exit".
        assertEquals(8, literal.getMnemonicIndex());

        MnemonicText doubled = MnemonicSupport.parseMnemonic("A&&B");
        assertEquals("A&B", doubled.getText());
        assertEquals(-1, doubled.getMnemonicIndex());

        MnemonicText trailing = MnemonicSupport.parseMnemonic("Open&");
        assertEquals("Open", trailing.getText());
        // A trailing & has no character after it, so it is dropped and no mnemonic is set.
        assertEquals(-1, trailing.getMnemonicIndex());
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsNull() {
        MnemonicSupport.parseMnemonic(null);
    }
}
