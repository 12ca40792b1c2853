/*
 * Immutable record of one property change: source, property name, old value and new value. Only
 * the new value has a public getter.
 */
package com.zenrolio.foundation.util;

import java.util.EventObject;

public class PropertyChangeEvent extends EventObject {
    private final String propertyName;
    private final Object oldValue;
    private final Object newValue;

    public PropertyChangeEvent(Object object, String propertyName, Object oldValue, Object newValue) {
        super(object);
        // Sets EventObject's protected source field again. The super constructor already rejects a
        // null source with IllegalArgumentException.
        this.source = object;
        this.propertyName = propertyName;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public Object getNewValue() {
        return newValue;
    }
}
