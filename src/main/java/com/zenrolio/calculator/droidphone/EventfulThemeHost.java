package com.zenrolio.calculator.droidphone;

import com.zenrolio.calculator.droidphone.dialogs.AlertDialogAction;
import com.zenrolio.calculator.droidphone.ui.EventBus;
import com.zenrolio.foundation.android.views.DialogFactory;
import com.zenrolio.foundation.rating.billing.StoreHolder;

/**
 * Dialog action that fires the event bus getStore exposes; each host makes one bus at
 * construction, so listeners added through getStore receive performAction.
 */
public class EventfulThemeHost extends AlertDialogAction implements StoreHolder
{

    private final EventBus eventBus = new EventBus();

    public EventfulThemeHost(DialogFactory dlgFactory)
    {
        super(dlgFactory);
    }

    @Override
    public EventBus getStore()
    {
        return eventBus;
    }

    @Override
    protected void performAction()
    {
        eventBus.fire();
    }
}
