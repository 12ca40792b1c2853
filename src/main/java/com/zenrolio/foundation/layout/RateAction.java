/*
 * Describes an answer to a rating prompt as a named value with a primary and a secondary button
 * key. Each of the three shared actions pairs its own button key with the positive or negative one
 * and takes its name from the primary key. New actions come from the private create method or from
 * subclasses through the protected constructor.
 */
package com.zenrolio.foundation.layout;

public class RateAction extends NamedValue {

	public static final RateAction YES_ACTION = RateAction.create(RateButtonIds.RATE_YES, RateButtonIds.POSITIVE_BUTTON);
	public static final RateAction CONTACT_ACTION = RateAction.create(RateButtonIds.RATE_CONTACT, RateButtonIds.POSITIVE_BUTTON);
	public static final RateAction NO_ACTION = RateAction.create(RateButtonIds.RATE_NO, RateButtonIds.NEGATIVE_BUTTON);

	private final ResourceKey primaryButton;
	private final ResourceKey secondaryButton;

	protected RateAction(ResourceKey primaryButton, ResourceKey secondaryButton) {
		super(primaryButton.getName(), false);
		this.primaryButton = primaryButton;
		this.secondaryButton = secondaryButton;
	}

	private static RateAction create(ResourceKey primaryButton, ResourceKey secondaryButton) {
		return new RateAction(primaryButton, secondaryButton);
	}

	public ResourceKey getPrimaryButton() {
		return primaryButton;
	}

	public ResourceKey getSecondaryButton() {
		return secondaryButton;
	}

	/**
	 * Holds the button keys, each made by NamedValue.create with the flag false.
	 */
	private static class RateButtonIds {

		public static final ResourceKey RATE_YES = createButtonKey("rate_yes");
		public static final ResourceKey RATE_CONTACT = createButtonKey("rate_contact");
		public static final ResourceKey RATE_NO = createButtonKey("rate_no");
		public static final ResourceKey NEGATIVE_BUTTON = createButtonKey("negative_button");
		public static final ResourceKey POSITIVE_BUTTON = createButtonKey("positive_button");

		private static ResourceKey createButtonKey(String name) {
			return NamedValue.create(name, false);
		}
	}

}
