/*
 * Builds a rating-prompt screen with a logo image and four buttons in a fit layout, and reports
 * the user's choice to a listener. Each button's action first calls notifyCreated() and then
 * passes one RatingsAnswer to the listener. Rate now, no thanks and feedback map to their own
 * answers, and the close button maps to Unspecified. The whole layout is built in the constructor
 * and set as the screen's delegate.
 */
package com.zenrolio.calculator.ratePrompt;

import com.zenrolio.calculator.themes.CalculatorButtons;
import com.zenrolio.foundation.t.a.stack.BaseScreen;
import com.zenrolio.foundation.layout.ContainerLayout;
import com.zenrolio.foundation.layout.ElementFactory;
import com.zenrolio.foundation.layout.FitLayout;
import com.zenrolio.foundation.layout.FitMode;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutUtils;
import com.zenrolio.foundation.layout.RateAction;
import com.zenrolio.foundation.layout.ResourceKey;
import com.zenrolio.foundation.rating.RatingsAnswer;
import com.zenrolio.foundation.util.functions.Action;
import com.zenrolio.foundation.util.functions.ValueAction;

public class RatePromptDialog extends BaseScreen {
	/**
	 * One listener serves all four buttons and receives one answer for each press.
	 */
	private final ValueAction<RatingsAnswer> listener;

	public RatePromptDialog(ValueAction<RatingsAnswer> listener, ElementFactory renderer) {
		super(renderer, "RatePrompt");
		this.listener = listener;

		// Children are added in this order: logo, close, rate now, no thanks, feedback; the last
		// three are wrapped with margins, while the first two are only resized.
		ContainerLayout layout = new FitLayout(getContext().createBlank(true), "RatePromptLayout");
		layout.addChild(createLogoView().resize(100f, 100f));
		layout.addChild(createCloseButton().resize(100f, 100f));
		layout.addChild(LayoutUtils.wrapWithMargins(createRateNowButton(), 100f, 100f, 20f, 43f, 20f, 6.5f));
		layout.addChild(LayoutUtils.wrapWithMargins(createNoThanksButton(), 100f, 100f, 45f, 43f, 31f, 6.5f));
		layout.addChild(LayoutUtils.wrapWithMargins(createFeedbackButton(), 100f, 100f, 25f, 68f, 46f, 6.5f));
		setDelegate(layout);
	}

	private LayoutElement createLogoView() {
		return createImage(ResourceKey.THANK_YOU_PAPER, FitMode.FitCenter);
	}

	private LayoutElement createCloseButton() {
		return createButton(new Action() {
			@Override
			public void invoke() {
				onClose();
			}
		}, FitMode.FitCenter, CalculatorButtons.closeButton);
	}

	private LayoutElement createNoThanksButton() {
		return createButton(new Action() {
			@Override
			public void invoke() {
				onNoThanks();
			}
		}, FitMode.FitCenter, RateAction.NO_ACTION);
	}

	private LayoutElement createFeedbackButton() {
		return createButton(new Action() {
			@Override
			public void invoke() {
				onFeedback();
			}
		}, FitMode.FitCenter, RateAction.CONTACT_ACTION);
	}

	private LayoutElement createRateNowButton() {
		return createButton(new Action() {
			@Override
			public void invoke() {
				onRateNow();
			}
		}, FitMode.FitCenter, RateAction.YES_ACTION);
	}

	/**
	 * Each handler calls notifyCreated() before the listener, so that base-screen step has already
	 * run when the listener receives the answer.
	 */
	private void onNoThanks() {
		notifyCreated();
		listener.invoke(RatingsAnswer.NoThanks);
	}

	private void onFeedback() {
		notifyCreated();
		listener.invoke(RatingsAnswer.SendFeedback);
	}

	private void onRateNow() {
		notifyCreated();
		listener.invoke(RatingsAnswer.RateNow);
	}

	/**
	 * Closing reports Unspecified rather than NoThanks, so the listener can tell a dismissal apart
	 * from an explicit refusal.
	 */
	private void onClose() {
		notifyCreated();
		listener.invoke(RatingsAnswer.Unspecified);
	}
}
