/*
 * Maps each reminder kind to the integer code stored in the preferences table's ReminderType
 * column.
 */
package com.zenrolio.calculator.preferences;

public enum ReminderType {
	None(0),
	PercentageAddSubtract(1),
	Squared(2),
	SquareRoot(3),
	Reciprocal(4),
	PercentageOf(5),
	DecimalEquivalent(6);

	private final int value;

	/**
	 * The switch mirrors the constructor values; any unknown code throws, and getReminder does not
	 * catch this.
	 */
	public static ReminderType fromValue(int value) {
		switch (value) {
			case 0:
				return None;
			case 1:
				return PercentageAddSubtract;
			case 2:
				return Squared;
			case 3:
				return SquareRoot;
			case 4:
				return Reciprocal;
			case 5:
				return PercentageOf;
			case 6:
				return DecimalEquivalent;
			default:
				throw new UnsupportedOperationException("Unexpected ReminderType.");
		}
	}

	public static ReminderType[] getValues() {
		return (ReminderType[]) values().clone();
	}

	public int getValue() {
		return value;
	}

	private ReminderType(int value) {
		this.value = value;
	}
}
