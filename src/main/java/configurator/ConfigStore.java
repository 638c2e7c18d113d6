package configurator;

import java.io.IOException;

/**
 * Store for configuration data. Supports change notifications via {@link #addListener(ChangeListener)} and {@link #removeListener(ChangeListener)}.
 */
public interface ConfigStore {
    public void addListener(ChangeListener listener);

    public void removeListener(ChangeListener listener);

    public void putValue(String section, String key, String value);

    public boolean isActive();

    public void setActive(boolean active);

    public void setHost(String host);

    public String getHost();

    public void setSecure(boolean secure);

    public boolean isSecure();

    public void setUser(String value);

    public String getUser();

    public void setPath(String value);

    public void setTimeout(String value);

    public String getPath();

    public String getValue(String key);

    public void setValue(String key, String value);

    /**
     * Reports whether the key exists, regardless of its value.
     */
    public boolean hasKey(String key);

    public boolean isEnabledFor(String key);

    public void reload();

    /**
     * Save and flush may fail with IOException, so callers must handle write errors.
     */
    public void save() throws IOException;

    public void flush() throws IOException;

    public void replaceValue(String section, String key, String value);

    public String findValue(String section, String key, String value);
}
