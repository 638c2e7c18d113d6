package configurator;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Settings panel: a path with a browse button, and a choice of look and feel.
 */
class ConfigPanel extends JPanel {
    /** Parent of the file chooser. */
    final Component dialogParent;
    /** The path that the browse button fills in. */
    final JTextField pathField = new JTextField(25);
    /** The store that the panel's choices are written to. */
    final ConfigStore settings;
    /** The look and feel names to choose from. */
    final JComboBox<String> comboBox = new JComboBox<String>(LookAndFeelManager.getLookAndFeelNames());

    /**
     * @param dialogParent parent of the file chooser
     * @param settings the store that the panel's choices are written to
     */
    ConfigPanel(Component dialogParent, ConfigStore settings) {
        // Both fields are set before the rows are built, since the listeners below get this panel.
        this.dialogParent = dialogParent;
        this.settings = settings;
        // Stacks the path row above the look-and-feel row.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        JPanel pathRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pathRow.add(new JLabel("Path:"));
        // Gives the path field the shared cut, copy and paste popup menu.
        pathField.addMouseListener(new TextPopupMouseListener());
        pathRow.add(pathField);
        // The & marks B as the mnemonic, so the button text is "Browse..." with mnemonic index 0.
        MnemonicText browseText = MnemonicSupport.parseMnemonic("&Browse...");
        JButton browseButton = new JButton(browseText.getText());
        MnemonicSupport.invokeIntMethod(browseButton, browseText.getMnemonicIndex());
        browseButton.addActionListener(new FileChooserListener(this));
        pathRow.add(browseButton);
        add(pathRow);

        JPanel lookRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
        lookRow.add(new JLabel("Look and feel:"));
        // The combo box is filled by its field initializer before this listener is added, so
        // adding the initial items notifies it of nothing.
        comboBox.addItemListener(new SelectedIndexListener(this));
        lookRow.add(comboBox);
        add(lookRow);
    }
}
