package com.zenrolio.calculator.display2;

/**
 * Represents the value of a calculator number.
 */
public interface NumberValue extends CalculatorValue {

    /**
     * In DecimalNumber and EntryNumber this is the digit text, while the sign comes from getSign.
     */
    String getText();

}
