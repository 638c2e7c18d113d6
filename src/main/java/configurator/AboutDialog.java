/*
 * Builds and shows a modeless about box: a padded label in the center and a Close button at the
 * bottom that disposes the dialog.
 */
package configurator;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Small modeless dialog about the program, shown as soon as it is built.
 */
class AboutDialog extends JDialog {

    AboutDialog() {
        setTitle("About");
        JLabel label = new JLabel("Edits the program's settings.");
        label.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        getContentPane().add(label, BorderLayout.CENTER);
        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        getContentPane().add(closeButton, BorderLayout.SOUTH);
        // The dialog is packed to fit its label and button before it is centered on screen, and
        // the constructor shows it itself, so callers only construct it.
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
