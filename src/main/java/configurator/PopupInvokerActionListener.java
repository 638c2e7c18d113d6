/*
 * Forwards a popup menu item's action to TextPopupHelper.showFor for the text component that
 * opened the menu.
 */
package configurator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

final class PopupInvokerActionListener implements ActionListener {
    private final JPopupMenu menu;

    PopupInvokerActionListener(JPopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // The menu must have been invoked on a text component, or this cast throws.
        JTextComponent textComponent = (JTextComponent) menu.getInvoker();
        TextPopupHelper.showFor(textComponent);
    }
}
