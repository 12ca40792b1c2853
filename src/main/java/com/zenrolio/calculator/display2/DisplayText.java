/*
 * The smallest display contract: text to show, plus zero and fraction flags.
 */
package com.zenrolio.calculator.display2;

public interface DisplayText {

    String getText();

    boolean isZero();

    boolean isFraction();
}
