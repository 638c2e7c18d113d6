package configurator;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * The main window, holding the settings panel; closing it saves the settings and ends the program.
 */
public class MainWindow extends JFrame {

    /**
     * @param settings the store that the window edits and saves on closing
     */
    MainWindow(final ConfigStore settings) {
        super("Settings");
        JMenu helpMenu = new JMenu("Help");
        MnemonicText aboutText = MnemonicSupport.parseMnemonic("&About");
        JMenuItem aboutItem = new JMenuItem(aboutText.getText());
        MnemonicSupport.invokeIntMethod(aboutItem, aboutText.getMnemonicIndex());
        aboutItem.addActionListener(new AboutActionListener(this));
        helpMenu.add(aboutItem);
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(helpMenu);
        setJMenuBar(menuBar);

        getContentPane().add(new ConfigPanel(this, settings));
        // JFrame runs windowClosing listeners before the close operation exits, so the save below
        // finishes first.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    settings.save();
                } catch (IOException ex) {
                    // A failed save is only reported; the window still closes and the program
                    // exits.
                    System.err.println("Could not save the settings: " + ex.getMessage());
                }
            }
        });
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Starts the program.
     * @param args the path of the ini file to edit
     * @throws IOException when the ini file can't be read
     */
    public static void main(String[] args) throws IOException {
        // One argument is required; without it args[0] throws before any window appears.
        final ConfigStore settings = new IniConfig(args[0], "settings");
        // Loading happens before the UI starts, so a read failure ends main with the IOException.
        settings.load();
        // Swing components are built on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new MainWindow(settings).setVisible(true);
            }
        });
    }
}
