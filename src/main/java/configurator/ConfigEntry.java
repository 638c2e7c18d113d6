package configurator;

/**
 * A value stored in an ini file section, with its type: 1 for an unquoted value,
 * 0 for a quoted one.
 */
class ConfigEntry implements Cloneable {
    private final String value;
    /**
     * The constructor does not check the type, so it can hold values other than 0 and 1.
     */
    private final int type;

    /**
     * @param value the value, without quotation marks
     * @param type 1 for an unquoted value, 0 for a quoted one
     */
    ConfigEntry(String value, int type) {
        this.value = value;
        this.type = type;
    }

    /**
     * @return the value, without quotation marks
     */
    String getValue() {
        return value;
    }

    /**
     * @return 1 for an unquoted value, 0 for a quoted one
     */
    int getType() {
        return type;
    }

    /**
     * @return a copy of this entry
     */
    public Object clone() {
        // Both fields are final and a String does not change, so a new entry with the same fields
        // is a full copy.
        return new ConfigEntry(value, type);
    }
}
