/*
 * Responds to item-state changes by writing the owning panel's combo-box selected index to the
 * panel's settings as decimal text under one fixed key. The key is built once when the class
 * loads, using the same five-key XOR loop seen elsewhere in the package.
 */
package configurator;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Stores the combo box's selected index whenever its item state changes.
 */
class SelectedIndexListener implements ItemListener {

    private final ConfigPanel owner;
    /**
     * Settings key shared by every instance and built in the static block.
     */
    private static String itemKey;

    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 29;
                break;
            case 1:
                key = 9;
                break;
            case 2:
                key = 35;
                break;
            case 3:
                key = 40;
                break;
            default:
                key = 86;
                break;
            }
            // The key is chosen by index modulo 5, so index 7 uses 35.
            chars[i] = (char) (chars[i] ^ key);
        }
        itemKey = new String(chars).intern();
    }

    SelectedIndexListener(ConfigPanel owner) {
        this.owner = owner;
    }

    /**
     * Each call writes the box's current index rather than the item in the event, so the last
     * event leaves the newest selection; with nothing selected the stored text is "-1".
     */
    public void itemStateChanged(ItemEvent e) {
        owner.settings.setValue(itemKey, Integer.toString(
                owner.comboBox.getSelectedIndex()));
    }
}
