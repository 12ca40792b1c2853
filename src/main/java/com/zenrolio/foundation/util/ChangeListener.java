/*
 * Callback that receives a PropertyChangeEvent each time a ChangeNotifier raises a change.
 */
package com.zenrolio.foundation.util;

public interface ChangeListener {
    void onChanged(PropertyChangeEvent changeEventArgs);
}
