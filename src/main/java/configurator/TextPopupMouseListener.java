/*
 * Shows the shared text popup menu over an enabled text component on a popup-trigger mouse event.
 * Before showing it, menu items 0, 1 and 3 are enabled or disabled by whether text is selected.
 */
package configurator;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.MenuElement;
import javax.swing.text.JTextComponent;

class TextPopupMouseListener extends MouseAdapter {
    /**
     * Press and release are both checked because platforms differ on which one is the popup
     * trigger.
     */
    public void mousePressed(MouseEvent contextMenuEvt) {
        showPopup(contextMenuEvt);
    }

    public void mouseReleased(MouseEvent contextMenuEvt) {
        showPopup(contextMenuEvt);
    }

    private void showPopup(MouseEvent contextMenuEvt) {
        if (contextMenuEvt.isPopupTrigger()) {
            // The listener must be attached only to text components, or this cast fails.
            JTextComponent c = (JTextComponent) contextMenuEvt.getComponent();
            if (c.isEnabled()) {
                // Items 0, 1 and 3 only make sense with a selection
                if (c.getSelectedText() == null) {
                    setMenuItemEnabled(0, false);
                    setMenuItemEnabled(1, false);
                    setMenuItemEnabled(3, false);
                } else {
                    setMenuItemEnabled(0, true);
                    setMenuItemEnabled(1, true);
                    setMenuItemEnabled(3, true);
                }
                TextPopupHelper.getPopupMenu().show(contextMenuEvt.getComponent(),
                        contextMenuEvt.getX(), contextMenuEvt.getY());
            }
        }
    }

    private void setMenuItemEnabled(int id, boolean enabled) {
        // Items are found by position in the shared menu, so the indices depend on its item order.
        MenuElement[] elements = TextPopupHelper.getPopupMenu().getSubElements();
        elements[id].getComponent().setEnabled(enabled);
    }
}
