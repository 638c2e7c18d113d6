package configurator;

import java.util.EventListener;

/**
 * Listener that a {@link ConfigStore} notifies when a value changes at run time.
 */
public interface ChangeListener extends EventListener {
    /**
     * Called when the value of a key changes.
     * @param key key that changes
     * @param oldValue the old value for the key
     * @param newValue the new value for the key
     */
    public void valueChanged(String key, String oldValue, String newValue);
}
