/*
 * Base for billing listeners. The open callback defers the subclass's performAction through the
 * host's post instead of running it inline. The close callback shows an error dialog whose title,
 * message and OK label come from theme strings. onOpened is final, so subclasses change only what
 * runs, not how it is scheduled.
 */
package com.zenrolio.calculator.droidphone.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenrolio.calculator.themes.ThemeStrings;
import com.zenrolio.foundation.android.ui.ActivityHost;
import com.zenrolio.foundation.rating.billing.Listener;
import com.zenrolio.foundation.layout.ElementFactory;

import com.zenrolio.foundation.util.functions.Action;

public abstract class AlertDialogAction implements Listener {
	protected ActivityHost host;

	public AlertDialogAction(ActivityHost host) {
		this.host = host;
	}

	@Override
	public final void onOpened() {
		host.post(new Action() {
			@Override
			public void invoke() {
				performAction();
			}
		});
	}

	@Override
	public void onClosed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext());
		ElementFactory f = host.getElementFactory();
		builder.setTitle(f.resolveString(ThemeStrings.errorTextString));
		builder.setMessage(f.resolveString(ThemeStrings.inAppPurchaseErrorTextString));
		builder.setNeutralButton(f.resolveString(ThemeStrings.okTextString), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// OK only cancels the dialog; nothing else follows.
				dialog.cancel();
			}
		});
		builder.show();
	}

	protected abstract void performAction();

}
