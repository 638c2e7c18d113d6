package configurator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.event.EventListenerList;

/**
 * Configuration storage backed by an ini file, with optional
 * default values read from a resource.
 */
public class IniConfig implements ConfigStore {

    private String filePath;
    private String defaultSection;
    private EventListenerList listeners = new EventListenerList();
    private HashMap sections = new HashMap();
    private HashMap defaults;
    private String resourcePath;
    private boolean quoteValues = true;
    private boolean escapeValues = true;
    private static String newlineEscape = decodeString(decodeChars(""));
    private static String lineSeparator = System.getProperty(decodeString(decodeChars("")));

    /**
     * Basic constructor
     * @param filePath path to the ini file
     * @param defaultSection section used by the single-key accessors
     */
    public IniConfig(String filePath, String defaultSection) {
        this.filePath = filePath;
        this.defaultSection = defaultSection;
    }

    /**
     * Add a change listener.
     * These get notified when a entry is changed during run-time
     * @param listener Instance of the listener
     */
    public void addListener(ChangeListener listener) {
        listeners.add(listenerClass == null ? (listenerClass = loadClass(messages[4])) : listenerClass, listener);
    }

    /**
     * Remove a change listener
     * @param listener instance of the listener
     */
    public void removeListener(ChangeListener listener) {
        listeners.remove(listenerClass == null ? (listenerClass = loadClass(messages[4])) : listenerClass, listener);
    }

    /**
     * Tells all change listeners that a value changed
     * @param key key that changes
     * @param oldValue the old value for the key
     * @param newValue the new value for the key
     */
    public void fireValueChanged(String key, String oldValue, String newValue) {
        final Object[] listenersArray = listeners.getListenerList();
        for (int i = listenersArray.length - 2; i >= 0; i -= 2) {
            if (listenersArray[i].equals(listenerClass == null ? (listenerClass = loadClass(messages[4])) : listenerClass)) {
                ((ChangeListener)listenersArray[i + 1]).valueChanged(key, oldValue, newValue);
            }
        }
    }

    /**
     * @return true if encoding escaping is enabled.
     */
    public boolean isEscaping() {
        return escapeValues;
    }

    /**
     * Switch the escaping on or off.
     * @param escaping true turns the escaping on
     */
    public void setEscaping(boolean escaping) {
        this.escapeValues = escaping;
    }

    /**
     * @return the string that is used for encoding new lines in values.
     */
    public String getNewlineEscape() {
        return newlineEscape;
    }

    /**
     * Sets the string for encoding new lines in the data values.
     * @param token the string to be used for encoding new lines
     */
    public void setNewlineEscape(String token) {
        newlineEscape = token;
    }

    /**
     * @return true when the quoting is enabled
     */
    public boolean isQuoting() {
        return quoteValues;
    }

    /**
     * Enables or disables the saving of values with quotation marks.
     * @param quoted true turns quoting on.
     */
    public void setQuoting(boolean quoted) {
        this.quoteValues = quoted;
    }

    /**
     * @param sep new system specific line separator
     */
    public void setLineSeparator(String sep) {
        lineSeparator = sep;
    }

    /**
     * @return the system specific line separator
     */
    public String getLineSeparator() {
        return lineSeparator;
    }

    /**
     * Sets the path to read the default values.
     * @param path path to default values
     */
    public void setResourcePath(String path) {
        this.resourcePath = path;
    }

    /**
     * Set the path where the configuration is to be stored.
     * @param path path to the new configuration file
     */
    public void setFilePath(String path) {
        this.filePath = path;
    }

    /**
     * @return the file path used
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * Get the requested config value
     * @param key key of the configuration value
     * @return the configuration value with given key in the default section
     */
    public String getValue(String key) {
        return findValue(defaultSection, key, null);
    }

    /**
     * Sets the value for the key in the default section.
     * If value is different from current, notifies the
     * subscribed listeners. Values of entries that are not
     * unquoted are stored with quotation marks.
     * @param key key for the value to set
     * @param value new value
     */
    public void setValue(String key, String value) {
        final String oldValue = getValue(key);
        if (!value.equals(oldValue)) {
            fireValueChanged(key, oldValue, value);
        }
        if (!isUnquoted(key)) {
            value = '"' + value + '"';
        }
        replaceValue(defaultSection, key, value);
    }

    /**
     * @param key the key to check
     * @return true if the key exists and its value is unquoted, false otherwise
     */
    public boolean isUnquoted(String key) {
        final ConfigEntry entry = findEntry(defaultSection, key);
        return entry != null && entry.getType() == 1;
    }

    /**
     * @param key key to check
     * @return true if the key exists and its value is empty
     */
    public boolean hasEmptyValue(String key) {
        final ConfigEntry entry = findEntry(defaultSection, key);
        return entry != null && entry.getValue().compareTo("") == 0;
    }

    /**
     * Resets the default section to its default values.
     */
    public void resetToDefaults() {
        if (defaults != null && sections != null) {
            final HashMap map = (HashMap)defaults.get(defaultSection);
            sections.put(defaultSection, map.clone());
        }
    }

    /**
     * Stores values to the ini file from hashmap memory.
     * This is used to save run-time changes to ini file
     * @throws IOException if there is a problem writing to file
     */
    public void save() throws IOException {
        final Set allSectionNames = unionKeys(sections, defaults);
        final Iterator sectionNameEnum = allSectionNames.iterator();
        final BufferedWriter writer = new BufferedWriter(new FileWriter(filePath));

        try {
            while (sectionNameEnum.hasNext()) {
                final String sectionName = (String)sectionNameEnum.next();
                writer.write('[' + sectionName + ']' + lineSeparator);
                Map entryMap = null;
                Map defaultEntryMap = null;
                if (sections != null) {
                    entryMap = (Map)sections.get(sectionName);
                }
                if (defaults != null) {
                    defaultEntryMap = (Map)defaults.get(sectionName);
                }
                final Set<String> allKeys = unionKeys(entryMap, defaultEntryMap);
                for (final String key : allKeys) {
                    final ConfigEntry entry = findEntry(sectionName, key);
                    if (entry != null) {
                        String value = entry.getValue();
                        if (escapeValues) {
                            value = value.replace(lineSeparator, newlineEscape);
                            value = value.replace("\n", newlineEscape);
                            value = value.replace("\r", newlineEscape);
                        }
                        if (entry.getType() == 1 || !quoteValues) {
                            writer.write(key + '=' + value);
                        } else {
                            writer.write(key + messages[3] + value + '"');
                        }
                        writer.write(lineSeparator);
                    }
                }
            }
        } finally {
            writer.close();
        }
    }

    /**
     * Clears the loaded values and reads them again from the ini file
     * and, when a resource path is set, the default values.
     * @throws IOException when there is a problem reading ini file
     */
    public void load() throws IOException {
        if (defaults != null) {
            defaults.clear();
        }
        if (sections != null) {
            sections.clear();
        }
        final BufferedReader reader = new BufferedReader(new FileReader(filePath));
        try {
            if (resourcePath != null) {
                final BufferedReader input = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream(resourcePath)));
                try {
                    defaults = (HashMap)parseSections(input);
                } finally {
                    input.close();
                }
            }
            sections = (HashMap)parseSections(reader);
        } finally {
            reader.close();
        }
    }

    /**
     * Replaces the specified entry in the loaded configuration
     * with the given value
     * @param sectionName the target section
     * @param key key of the target value
     * @param value new value to set
     */
    public void replaceValue(String sectionName, String key, String value) {
        storeEntry(sections, sectionName, key, value);
    }

    /**
     * Return the requested value from a ini file.
     * If the value is not found, either returns the defaultValue -parameter,
     * or if that is null, a empty string.
     * @param sectionName the target section
     * @param key key of the target value
     * @param defaultValue a default value to use if the requested key can't be found
     * @return the requested value, the default value if the key is not found, or an empty string if neither exists
     */
    public String findValue(String sectionName, String key, String defaultValue) {
        final ConfigEntry entry = findEntry(sectionName, key);
        if (entry == null && defaultValue == null) {
            return "";
        } else if (entry == null) {
            return defaultValue;
        }
        String value = entry.getValue();
        if (escapeValues) {
            value = value.replace(newlineEscape, lineSeparator);
        }
        return value;
    }

    private static Map parseSections(BufferedReader input) throws IOException {
        final HashMap sections = new HashMap();
        String currentSectionName = null;
        String line;
        while ((line = input.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("") || line.startsWith("") || "".equals(line)) {
                continue;
            } else if (line.startsWith("")) {
                if (!line.endsWith("")) {
                    throw new IOException(messages[1]);
                }
                currentSectionName = line.substring(1, line.length() - 1);
            } else {
                if (currentSectionName == null) {
                    throw new IOException(messages[0]);
                }
                final int equals = line.indexOf('=');
                if (equals < 0) {
                    throw new IOException(messages[2]);
                }
                final String key = line.substring(0, equals).trim();
                final String value = line.substring(equals + 1).trim();
                storeEntry(sections, currentSectionName, key, value);
            }
        }
        return sections;
    }

    private static Set unionKeys(Map map1, Map map2) {
        final HashSet unionedSet = new HashSet();
        if (map1 != null) {
            unionedSet.addAll(map1.keySet());
        }
        if (map2 != null) {
            unionedSet.addAll(map2.keySet());
        }
        return unionedSet;
    }

    private static void storeEntry(Map sections, String sectionName, String key, String value) {
        HashMap entryMap = (HashMap)sections.get(sectionName);
        if (entryMap == null) {
            sections.put(sectionName, entryMap = new HashMap());
        }
        if (value.startsWith("") && value.endsWith("")) {
            value = value.substring(1, value.length() - 1);
            entryMap.put(key, new ConfigEntry(value, 0));
        } else {
            entryMap.put(key, new ConfigEntry(value, 1));
        }
    }

    private ConfigEntry findEntry(String sectionName, String key) {
        ConfigEntry entry = null;
        if (sections != null) {
            final Map entryMap = (Map)sections.get(sectionName);
            if (entryMap != null) {
                entry = (ConfigEntry)entryMap.get(key);
            }
        }
        if (defaults != null) {
            final Map defaultEntryMap = (Map)defaults.get(sectionName);
            if (defaultEntryMap != null && entry == null) {
                final ConfigEntry defaultEntry = (ConfigEntry)defaultEntryMap.get(key);
                if (defaultEntry != null) {
                    entry = (ConfigEntry)defaultEntry.clone();
                }
            }
        }
        return entry;
    }

    public static String restoreLineSeparators(String text) {
        return text.replace(messages[5], lineSeparator);
    }

    public static String encodeNewlines(String text){
        text = text.replace("\r", "");
        return text.replace("\n", newlineEscape);
    }

    static Class listenerClass;
    private static String[] messages = {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
    };

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }

    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        // A single character is XORed with a fixed key.
        chars[0] ^= 0x6c;
        return chars;
    }

    // Each character is XORed with a key that cycles over five values.
    private static String decodeString(char[] chars) {
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 108;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
