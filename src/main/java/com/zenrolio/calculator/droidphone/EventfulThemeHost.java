/*
 * A dialog action that, when performed, raises its own Event and passes itself as the argument.
 * getStore returns that same Event instance, so anything holding it sees every raise.
 */
package com.zenrolio.calculator.droidphone;

import com.zenrolio.calculator.droidphone.dialogs.AlertDialogAction;
import com.zenrolio.foundation.android.ui.ActivityHost;
import com.zenrolio.foundation.rating.billing.StoreHolder;
import com.zenrolio.foundation.util.functions.Event;

public class EventfulThemeHost extends AlertDialogAction implements StoreHolder
{

    private final Event eventBus = new Event();

    public EventfulThemeHost(ActivityHost dlgFactory)
    {
        super(dlgFactory);
    }

    @Override
    public Event getStore()
    {
        return eventBus;
    }

    @Override
    protected void performAction()
    {
        eventBus.raise(this);
    }
}
