/*
 * Handles an action by opening a file dialog over the owning panel and, on approval, putting the
 * chosen file's absolute path into the panel's path field and its settings under one fixed key.
 * The key is built once when the class loads. The listener reads the panel's dialog parent, path
 * field and settings directly.
 */
package configurator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/**
 * Lets the user pick a file and stores its absolute path.
 */
class FileChooserListener implements ActionListener {

    private final ConfigPanel owner;
    /**
     * Settings key for the path, built once in the static block and shared by every instance.
     */
    private static String keyName;

    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 58;
                break;
            case 1:
                key = 119;
                break;
            case 2:
                key = 71;
                break;
            case 3:
                key = 11;
                break;
            default:
                key = 31;
                break;
            }
            // Each character is XORed with a key picked by index modulo 5, so index 6 uses the key
            // 119.
            chars[i] = (char) (chars[i] ^ key);
        }
        keyName = new String(chars).intern();
    }

    FileChooserListener(ConfigPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        JFileChooser jfc = new JFileChooser();
        // Cancelling or closing the dialog leaves both the field and the settings untouched.
        if (jfc.showOpenDialog(owner.dialogParent) == JFileChooser.APPROVE_OPTION) {
            owner.pathField.setText(jfc.getSelectedFile().getAbsolutePath());
            // The value is read back from the field, so the settings hold the same text the field
            // shows.
            owner.settings.setValue(keyName, owner.pathField.getText());
        }
    }
}
