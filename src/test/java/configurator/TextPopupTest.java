/*
 * Drives the shared popup menu on a shown text field. A popup-trigger press shows the menu, with
 * Cut, Copy and Delete following whether text is selected and Paste always enabled. The test also
 * checks that Delete removes the selection, and that Select All selects the text and brings the
 * menu back.
 */
package configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class TextPopupTest {

    private static void popupTrigger(JTextField field) {
        // A press at (5, 5) with the popup-trigger flag set reaches the field's
        // TextPopupMouseListener as a popup trigger.
        field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), 0, 5, 5, 1, true));
    }

    private static void assertSelectionItemsEnabled(JPopupMenu menu, boolean enabled) {
        assertEquals(enabled, menu.getComponent(0).isEnabled());
        assertEquals(enabled, menu.getComponent(1).isEnabled());
        assertTrue(menu.getComponent(2).isEnabled());
        assertEquals(enabled, menu.getComponent(3).isEnabled());
    }

    @Test
    public void menuFollowsSelectionAndEditsTheField() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                JTextField field = new JTextField("hello world", 20);
                field.addMouseListener(new TextPopupMouseListener());
                frame.getContentPane().add(field);
                frame.pack();
                // The field must be on screen for a popup to be shown on it.
                frame.setVisible(true);
                try {
                    JPopupMenu menu = TextPopupHelper.getPopupMenu();
                    popupTrigger(field);
                    assertTrue(menu.isVisible());
                    assertSelectionItemsEnabled(menu, false);

                    menu.setVisible(false);
                    // Selects " world" (indexes 5 to 11), so Delete leaves "hello".
                    field.select(5, 11);
                    popupTrigger(field);
                    assertSelectionItemsEnabled(menu, true);
                    ((JMenuItem) menu.getComponent(3)).doClick();
                    assertEquals("hello", field.getText());

                    // Select All is clicked with the menu hidden. Its extra listener shows the
                    // menu again after the text is selected, which the visibility and item checks
                    // confirm.
                    menu.setVisible(false);
                    ((JMenuItem) menu.getComponent(4)).doClick();
                    assertEquals("hello", field.getSelectedText());
                    assertTrue(menu.isVisible());
                    assertSelectionItemsEnabled(menu, true);
                } finally {
                    // The menu is static and shared, so it is hidden here even when an assertion
                    // fails.
                    TextPopupHelper.getPopupMenu().setVisible(false);
                    frame.dispose();
                }
            }
        });
    }
}
