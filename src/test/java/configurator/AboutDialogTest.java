/*
 * Checks that AboutActionListener opens a showing, modeless AboutDialog and that the dialog's
 * Close button closes it, all run on the event dispatch thread through invokeAndWait.
 */
package configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class AboutDialogTest {

    @Test
    public void aboutActionOpensDialogThatItsButtonCloses() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                new AboutActionListener(null).actionPerformed(null);
                AboutDialog dialog = null;
                // The listener hands back no reference, so the dialog is found by scanning every
                // window for a showing AboutDialog.
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++) {
                    if (windows[i] instanceof AboutDialog && windows[i].isShowing()) {
                        dialog = (AboutDialog) windows[i];
                    }
                }
                assertTrue(dialog != null);
                assertFalse(dialog.isModal());
                ((JButton) dialog.getContentPane().getComponent(1)).doClick();
                // Index 1 of the content pane is the Close button, added after the label; its
                // click disposes the dialog, so it no longer shows.
                assertFalse(dialog.isShowing());
            }
        });
    }
}
