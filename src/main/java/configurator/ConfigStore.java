package configurator;

import java.io.IOException;

/**
 * Store for configuration data. Supports change notifications via {@link #addListener(ChangeListener)} and {@link #removeListener(ChangeListener)}.
 */
public interface ConfigStore {
    public void addListener(ChangeListener listener);

    public void removeListener(ChangeListener listener);

    public void fireValueChanged(String key, String oldValue, String newValue);

    public boolean isEscaping();

    public void setEscaping(boolean escaping);

    public void setNewlineEscape(String token);

    public String getNewlineEscape();

    public void setQuoting(boolean quoted);

    public boolean isQuoting();

    public void setLineSeparator(String sep);

    public String getLineSeparator();

    public void setResourcePath(String path);

    public void setFilePath(String path);

    public String getFilePath();

    public String getValue(String key);

    public void setValue(String key, String value);

    /**
     * Reports whether the key exists in the default section with an unquoted value.
     */
    public boolean isUnquoted(String key);

    public boolean hasEmptyValue(String key);

    public void resetToDefaults();

    /**
     * Save and load may fail with IOException, so callers must handle write errors.
     */
    public void save() throws IOException;

    public void load() throws IOException;

    public void replaceValue(String section, String key, String value);

    public String findValue(String section, String key, String defaultValue);
}
