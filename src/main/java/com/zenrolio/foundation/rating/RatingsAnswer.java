/*
 * Answers a user can give to a ratings prompt. RatingsManager.handleAnswer maps each one to a
 * store or UI effect.
 */
package com.zenrolio.foundation.rating;

public enum RatingsAnswer {
	NotNow,
	RateNow,
	AlreadyRated,
	SendFeedback,
	NoThanks,
	PostponeOneLaunch,
	Unspecified;

	public static RatingsAnswer[] copyValues() {
		return (RatingsAnswer[]) values().clone();
	}
}
