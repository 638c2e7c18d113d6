package configurator;

/**
 * A text without its {@code &} mnemonic markers, and the index of its mnemonic character.
 */
class MnemonicText {
    private final String text;
    /**
     * -1 means no mnemonic, as for a doubled && or a trailing &.
     */
    private final int mnemonicIndex;

    /**
     * @param text the text without mnemonic markers
     * @param mnemonicIndex index of the mnemonic character in the text, -1 for none
     * @param unused a third value that {@link MnemonicSupport#parseMnemonic(String)} passes as
     *        null; it is not kept
     */
    MnemonicText(String text, int mnemonicIndex, Object unused) {
        this.text = text;
        // Not checked against the text length; "Save && E&xit" gives "Save & Exit" and 8, the x.
        this.mnemonicIndex = mnemonicIndex;
    }

    /**
     * @return the text without mnemonic markers
     */
    String getText() {
        return text;
    }

    /**
     * @return index of the mnemonic character in the text, -1 for none
     */
    int getMnemonicIndex() {
        return mnemonicIndex;
    }
}
