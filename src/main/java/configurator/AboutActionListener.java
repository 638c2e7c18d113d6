/*
 * Handles an action by building a new AboutDialog, so every activation gets a fresh dialog.
 */
package configurator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutActionListener implements ActionListener {
    private final MainWindow owner;

    AboutActionListener(MainWindow owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        new AboutDialog();
    }
}
