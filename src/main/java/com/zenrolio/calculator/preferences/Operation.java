/*
 * Arithmetic operations, each tagged with a one-letter code; painfulValueOf maps either that code
 * or the constant name back to an operation.
 */
package com.zenrolio.calculator.preferences;

public enum Operation {
    None("a"),
    Add("b"),
    Subtract("c"),
    Multiply("d"),
    Divide("e");
    
    private final String obfuscatedName;

    private Operation(String obfuscatedName) {
        this.obfuscatedName = obfuscatedName;
    }

    /**
     * Codes are checked before names. Null yields None through valueOf's NullPointerException, and
     * unmatched text throws IllegalArgumentException.
     */
    public static Operation painfulValueOf(String value) {
        Operation[] values = values();
        int length = values.length;
        for (int i = 0; i < length; i++) {
            Operation operator = values[i];
            if (operator.obfuscatedName.equals(value)) {
                return operator;
            }
        }
        try {
            return valueOf(value);
        } catch (NullPointerException ex) {
            return None;
        }
    }
}
