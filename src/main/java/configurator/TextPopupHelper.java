package configurator;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * The cut, copy and paste popup menu that all text components share.
 */
final class TextPopupHelper {
    private static final String[] ITEM_NAMES = {"Cut", "Copy", "Paste", "Delete", "Select All"};
    /**
     * Built on first use and shared by every text component; nothing synchronizes it.
     */
    private static JPopupMenu popupMenu;

    /**
     * Builds the menu on first use. Its item indexes are the ones that
     * {@link TextPopupMouseListener} enables and disables.
     * @return the shared popup menu
     */
    static JPopupMenu getPopupMenu() {
        if (popupMenu == null) {
            // Assigned before the items are added, so the Select All listener below receives this
            // menu and not null.
            popupMenu = new JPopupMenu();
            for (int i = 0; i < ITEM_NAMES.length; i++) {
                JMenuItem item = new JMenuItem(ITEM_NAMES[i]);
                // Index 4 is Select All; the order of ITEM_NAMES must match the cases in
                // EditAction.
                if (i == 4) {
                    // Listeners run last added first: the text is selected before the menu shows again.
                    item.addActionListener(new PopupInvokerActionListener(popupMenu));
                }
                item.addActionListener(new EditAction(i));
                popupMenu.add(item);
            }
        }
        return popupMenu;
    }

    /**
     * Shows the menu on a text component at the mouse pointer, by the same rule as a
     * popup-trigger mouse press.
     * @param textComponent the component the menu acts on
     */
    static void showFor(JTextComponent textComponent) {
        // The pointer's screen position is converted to the component's coordinates, as a real
        // mouse event would carry them.
        Point p = MouseInfo.getPointerInfo().getLocation();
        SwingUtilities.convertPointFromScreen(p, textComponent);
        // The last argument makes this built press a popup trigger.
        new TextPopupMouseListener().mousePressed(new MouseEvent(textComponent,
                MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, p.x, p.y, 1, true));
    }

    /**
     * Runs one menu item's edit on the text component that the menu was shown for.
     */
    private static final class EditAction implements ActionListener {
        private final int item;

        EditAction(int item) {
            this.item = item;
        }

        public void actionPerformed(ActionEvent e) {
            // The invoker is the component the menu was last shown for; the cast holds only while
            // text components alone show it.
            JTextComponent c = (JTextComponent) popupMenu.getInvoker();
            switch (item) {
            case 0:
                c.cut();
                break;
            case 1:
                c.copy();
                break;
            case 2:
                c.paste();
                break;
            case 3:
                // With no selection this inserts nothing, so the text is unchanged.
                c.replaceSelection("");
                break;
            // Index 4, Select All; any other index also selects all.
            default:
                c.selectAll();
                break;
            }
        }
    }
}
