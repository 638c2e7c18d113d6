/*
 * Switches the Swing look-and-feel by display name, overrides or restores a fixed set of UI font
 * keys, and refreshes every open window. applyConfiguration drives the sequence: setLookAndFeel
 * installs the new look-and-feel and snapshots its font defaults through saveDefaults, then
 * applyFont or restoreDefaults writes to UIManager, and finally component trees are updated and
 * repainted. All state is static and shared: the current name, the per-look-and-feel snapshots and
 * the lazily filled name and font-family arrays. Key strings come from XOR-decoding at class load.
 */
package configurator;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.HashMap;

import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.tree.DefaultTreeCellRenderer;

public class LookAndFeelManager {

    /**
     * Null until setLookAndFeel first succeeds, so the first call never counts as a repeat.
     */
    private static String currentLookAndFeel;
    /**
     * Maps the info object from findLookAndFeelInfo to a HashMap of font key to the value that
     * look-and-feel installed.
     */
    private static HashMap defaultsByLookAndFeel;
    /**
     * The 32 UIManager keys that applyFont overwrites and restoreDefaults puts back; the last one
     * is STRINGS[1], whose font size restoreDefaults also reads.
     */
    private static String[] fontKeys;
    /**
     * Added to the font size before it is stored under STRINGS[2]; it is set to 8 in the static
     * block.
     */
    private static int fontSizeOffset;
    private static final int DEFAULT_FONT_SIZE = 12;
    private static String[] fontFamilies;
    private static String[] lookAndFeelNames;
    /**
     * Class loaded from STRINGS[0] and used as the lock for the lazy caches in getLookAndFeelNames
     * and getFontFamilyNames.
     */
    static Class cachedClass;

    /**
     * Decoded key strings; index 0 names the lock class, 1 and 2 feed the font size handling, 3 to
     * 7 are tree colour keys, and 8 to 22 fill getOptionNames.
     */
    private static final String[] STRINGS = {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))
    };

    static {
        defaultsByLookAndFeel = new HashMap();
        fontKeys = new String[]{
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            STRINGS[1]
        };
        fontSizeOffset = 8;
    }

    public static UIManager.LookAndFeelInfo
            findLookAndFeelInfo(String lnfName) {
        // Matching is exact and case-sensitive on the display name, and the first match wins; no
        // match gives null.
        UIManager.LookAndFeelInfo[] lnfs = UIManager
                .getInstalledLookAndFeels();
        for (int i = 0; i < lnfs.length; i++) {
            UIManager.LookAndFeelInfo laf = lnfs[i];
            if (lnfName.equals(laf.getName())) {
                return laf;
            }
        }
        return null;
    }

    public static boolean setLookAndFeel(String lnfName) {
        // Re-selecting the current look-and-feel returns false without touching UIManager, and
        // applyConfiguration relies on this to report no change.
        if (currentLookAndFeel != null && lnfName
                .equals(currentLookAndFeel)) {
            return false;
        }
        try {
            UIManager.LookAndFeelInfo laf = findLookAndFeelInfo(lnfName);
            // A name with no installed match skips installation but is still recorded as current
            // and reports true.
            if (laf != null) {
                UIManager.setLookAndFeel(laf.getClassName());
                // The snapshot is taken right after installation so it holds this look-and-feel's
                // own font values.
                saveDefaults(lnfName);
            }
            currentLookAndFeel = lnfName;
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    public static void applyFont(String fontFamily, String fontSizeText) {
        // Text that does not parse keeps the default, so "abc" gives 12 and "14" gives 14.
        int fontSize = DEFAULT_FONT_SIZE;
        try {
            fontSize = Integer.parseInt(fontSizeText);
        } catch (NumberFormatException nfe) {
        }
        Font newFont = new Font(fontFamily, Font.PLAIN, fontSize);
        for (int i = 0; i < fontKeys.length; i++) {
            // Each key gets its own FontUIResource wrapper around the same font.
            UIManager.put(fontKeys[i], new FontUIResource(newFont));
        }
        // The stored value is the size plus the offset, e.g. 14 + 8 = 22, or 12 + 8 = 20 when the
        // text was not a number.
        UIManager.put(STRINGS[2], new Integer(fontSize
                + fontSizeOffset));
    }

    public static void restoreDefaults(String lnfName) {
        UIManager.LookAndFeelInfo laf = findLookAndFeelInfo(lnfName);
        HashMap defaults = (HashMap) defaultsByLookAndFeel.get(laf);
        // Nothing is restored unless saveDefaults has recorded this look-and-feel, which
        // setLookAndFeel does on install.
        if (defaults != null) {
            for (int i = 0; i < fontKeys.length; i++) {
                String key = fontKeys[i];
                UIManager.put(key, defaults.get(key));
            }
            // Derived from the snapshot's STRINGS[1] font, e.g. a 12-point font stores 20 under
            // STRINGS[2].
            Integer fontSize = new Integer(
                    ((Font) defaults.get(STRINGS[1])).getSize()
                    + fontSizeOffset);
            UIManager.put(STRINGS[2], fontSize);
        }
    }

    public static void saveDefaults(String lnfName) {
        UIManager.LookAndFeelInfo laf = findLookAndFeelInfo(lnfName);
        UIDefaults defaults = UIManager.getLookAndFeelDefaults();
        HashMap customDefaults = (HashMap) defaultsByLookAndFeel.get(laf);
        // Only the first snapshot per look-and-feel is kept, so later calls do not replace the
        // recorded values.
        if (customDefaults == null) {
            customDefaults = new HashMap();
            for (int i = 0; i < fontKeys.length; i++) {
                String key = fontKeys[i];
                customDefaults.put(key, defaults.get(key));
            }
            defaultsByLookAndFeel.put(laf, customDefaults);
        }
    }

    public static void applyTreeColors(DefaultTreeCellRenderer renderer) {
        // Copies five colours from UIManager into the renderer, so call it after the look-and-feel
        // or defaults change for the renderer to match.
        renderer.setTextSelectionColor(UIManager.getColor(STRINGS[6]));
        renderer.setTextNonSelectionColor(UIManager.getColor(STRINGS[4]));
        renderer.setBackgroundSelectionColor(UIManager
                .getColor(STRINGS[5]));
        renderer.setBackgroundNonSelectionColor(UIManager
                .getColor(STRINGS[7]));
        renderer.setBorderSelectionColor(UIManager.getColor(STRINGS[3]));
    }

    public static void updateAllWindows() {
        // Starts from every frame known to AWT and recurses into owned windows, reaching dialogs
        // as well.
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            updateWindowUI(frames[i]);
        }
    }

    private static void updateWindowUI(Window window) {
        // A window that is not displayable is skipped together with all windows it owns.
        if (!window.isDisplayable()) {
            return;
        }
        SwingUtilities.updateComponentTreeUI(window);
        Window[] children = window.getOwnedWindows();
        for (int i = 0; i < children.length; i++) {
            updateWindowUI(children[i]);
        }
    }

    public static void repaintAllWindows() {
        // Walks the same frame and owned-window tree as updateAllWindows, but only asks for a
        // repaint.
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            repaintWindow(frames[i]);
        }
    }

    private static void repaintWindow(Window window) {
        if (!window.isDisplayable()) {
            return;
        }
        window.repaint();
        Window[] children = window.getOwnedWindows();
        for (int i = 0; i < children.length; i++) {
            repaintWindow(children[i]);
        }
    }

    public static String[] getLookAndFeelNames() {
        Class clazz;
        // Loads and caches the lock class on first use; the check is made outside the lock.
        if (cachedClass == null) {
            clazz = loadClass(STRINGS[0]);
            cachedClass = clazz;
        } else {
            clazz = cachedClass;
        }
        String[] names;
        synchronized (clazz) {
            // The installed list is fetched on each call, but only the first call inside the lock
            // fills the cache, so later installs never appear.
            UIManager.LookAndFeelInfo[] lnfs = UIManager
                    .getInstalledLookAndFeels();
            if (lookAndFeelNames == null) {
                lookAndFeelNames = new String[lnfs.length];
                for (int i = 0; i < lnfs.length; i++) {
                    UIManager.LookAndFeelInfo laf = lnfs[i];
                    lookAndFeelNames[i] = laf.getName();
                }
            }
            // The cached array itself is returned, so every caller shares one instance.
            names = lookAndFeelNames;
        }
        return names;
    }

    public static boolean applyConfiguration(String selectedLnF,
            boolean overrideFont, String fontFamily,
            String fontSizeText) {
        // The look-and-feel is set first because restoreDefaults depends on the snapshot that
        // setLookAndFeel records.
        boolean changed = setLookAndFeel(selectedLnF);
        if (overrideFont) {
            applyFont(fontFamily, fontSizeText);
        } else {
            restoreDefaults(selectedLnF);
        }
        // Component trees are updated before repainting so that windows draw with the new UI
        // delegates and fonts.
        updateAllWindows();
        repaintAllWindows();
        // The return value reports only whether the look-and-feel switch went through, not the
        // font step.
        return changed;
    }

    public static String[] getOptionNames() {
        // Returns 17 entries: two empty strings followed by 15 decoded strings in a fixed order.
        return new String[]{"",
            "", STRINGS[14], STRINGS[10],
            STRINGS[21], STRINGS[17], STRINGS[12], STRINGS[13],
            STRINGS[18], STRINGS[15], STRINGS[11], STRINGS[8],
            STRINGS[9], STRINGS[22], STRINGS[19], STRINGS[20],
            STRINGS[16]
        };
    }

    public static String[] getFontFamilyNames() {
        Class clazz;
        if (cachedClass == null) {
            clazz = loadClass(STRINGS[0]);
            cachedClass = clazz;
        } else {
            clazz = cachedClass;
        }
        String[] families;
        synchronized (clazz) {
            GraphicsEnvironment ge = GraphicsEnvironment
                    .getLocalGraphicsEnvironment();
            // Font families are queried once under the lock and the cached array is then shared by
            // every caller.
            if (fontFamilies == null) {
                fontFamilies = ge.getAvailableFontFamilyNames();
            }
            families = fontFamilies;
        }
        return families;
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ce) {
            // A missing class is rethrown as an error with the original exception as its cause.
            NoClassDefFoundError error = new NoClassDefFoundError();
            throw (NoClassDefFoundError) error.initCause(ce);
        }
    }

    // Strings shorter than two characters get their first character flipped
    private static char[] decodeChars(String text) {
        // A one-character text has that character XORed with 0x40, e.g. 'a' (0x61) becomes '!'
        // (0x21); longer texts pass through unchanged.
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 0x40);
        }
        return chars;
    }

    // XOR-decodes the characters with a repeating five-value key
    private static String decodeString(char[] array) {
        // Works in place on the passed array, so the caller's array is modified.
        char[] chars = array;
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            char c;
            // The key repeats every five characters, so indexes 0 and 5 both use 27, and index 6
            // uses 7.
            switch (i % 5) {
            case 0:
                c = 27;
                break;
            case 1:
                c = 7;
                break;
            case 2:
                c = 32;
                break;
            case 3:
                c = 10;
                break;
            default:
                c = 64;
                break;
            }
            chars[i] = (char) (ch ^ c);
        }
        // Interning makes equal decoded strings share one instance.
        return (new String(chars)).intern();
    }
}
