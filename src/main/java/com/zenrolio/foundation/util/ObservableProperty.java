/*
 * Holds one value and notifies ChangeListeners through a ChangeNotifier when setValue changes it,
 * using the property name "value" with the old and new values. Reading a null value logs a message
 * through the platform services and still returns null.
 */
package com.zenrolio.foundation.util;

import com.zenrolio.foundation.logging2.Platform;
import com.zenrolio.foundation.util.common.Property;

public class ObservableProperty implements Property {
    private final ChangeNotifier notifier = new ChangeNotifier(this);

    Object value;

    public ObservableProperty() {
    }

    public ObservableProperty(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        if (value == null) {
            Platform platform = Platform.getInstance();
            platform.getServices().logMessage("PotentialBug", "Call to ObservableProperty.GetValue when the value is NULL!!", "no exception text");
        }
        return value;
    }

    @Override
    public void setValue(Object value) {
        Object oldValue = this.value;
        // Change is detected with equals on the old value. A null old value always counts as a
        // change, so setting null over null still fires.
        if (oldValue == null || !oldValue.equals(value)) {
            this.value = value;
            notifier.raiseChanged("value", oldValue, value);
        }
    }

    @Override
    public void addListener(ChangeListener listener) {
        notifier.addListener(listener);
    }

    public void raiseValueChanged() {
        // Fires with the current value as both old and new, without comparing.
        notifier.raiseChanged("value", value, value);
    }

    /**
     * The copy refers to the same value object but has its own listener list, which starts empty.
     */
    public ObservableProperty copy() {
        return new ObservableProperty(value);
    }
}
