/*
 * Keeps the listeners for one source object and passes each change to all of them in the order
 * they were added.
 */
package com.zenrolio.foundation.util;

import java.util.LinkedList;
import java.util.List;

public class ChangeNotifier {
    private Object source;
    /**
     * Raw list of ChangeListener instances. Duplicates are allowed, so a listener added twice is
     * called twice.
     */
    private List listeners;

    public ChangeNotifier(Object source) {
        this.source = source;
        this.listeners = new LinkedList();
    }

    public void addListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public void raiseChanged(String propertyName, Object oldValue, Object newValue) {
        // No event is created when nobody listens. Otherwise a single event object is shared by
        // every listener.
        if (listeners.size() > 0) {
            PropertyChangeEvent changeEvent = new PropertyChangeEvent(source, propertyName, oldValue, newValue);
            for (ChangeListener listener : (List<ChangeListener>) listeners) {
                listener.onChanged(changeEvent);
            }
        }
    }
}
