/*
 * Marker interface implemented by FractionEntryViewModel; it adds nothing to
 * FractionEntryContract.
 */
package com.zenrolio.calculator.fraction;

public interface FractionEntryViewModelSpec extends FractionEntryContract {

}
