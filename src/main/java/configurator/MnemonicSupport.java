package configurator;

import java.lang.reflect.Method;

import javax.swing.JComponent;

/**
 * Helpers for text with {@code &} mnemonic markers and for calling a
 * one-int method on a component reflectively.
 */
public final class MnemonicSupport {

    private static final String[] STRINGS;

    static {
        STRINGS = new String[]{
            decode("".toCharArray()),
            decode("".toCharArray())
        };
    }

    // XOR-decodes the characters with a repeating five-value key
    private static String decode(char[] c) {
        for (int k = 0; k < c.length; k++) {
            int key;
            switch (k % 5) {
            case 0:
                key = 42;
                break;
            case 1:
                key = 124;
                break;
            case 2:
                key = 1;
                break;
            case 3:
                key = 114;
                break;
            default:
                key = 52;
                break;
            }
            c[k] ^= key;
        }
        return new String(c).intern();
    }

    /**
     * Parses a string containing mnemonic markers ({@code &}).
     * A single {@code &} marks the next character as the mnemonic.
     * A double {@code &&} displays a literal ampersand.
     *
     * @param raw the raw text potentially containing {@code &} markers
     * @return the parsed result with cleaned text and mnemonic index
     */
    public static MnemonicText parseMnemonic(String raw) {
        if (raw == null) {
            throw new IllegalArgumentException(STRINGS[0]);
        }
        int mnIndex = -1;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < raw.length(); i++) {
            char ch = raw.charAt(i);
            if (ch == '&') {
                i++;
                if (i >= raw.length()) {
                    break;
                }
                ch = raw.charAt(i);
                if (ch != '&') {
                    mnIndex = sb.length();
                }
            }
            sb.append(ch);
        }
        return new MnemonicText(sb.toString(), mnIndex, null);
    }

    /**
     * Calls the component's public method named by {@code STRINGS[1]}
     * with a single int argument. Any failure is ignored.
     *
     * @param component the component to call the method on
     * @param value the int argument to pass
     */
    public static void invokeIntMethod(JComponent component, int value) {
        try {
            Method m = component.getClass().getMethod(STRINGS[1], new Class[]{Integer.TYPE});
            m.setAccessible(true);
            m.invoke(component, new Object[]{new Integer(value)});
        } catch (Exception ex) {
        }
    }
}
