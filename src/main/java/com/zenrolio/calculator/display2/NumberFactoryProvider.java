/*
 * Holds one static NumberFactory for the whole process: subclasses install it with setFactory, and
 * getFactory returns null until that happens.
 */
package com.zenrolio.calculator.display2;

public abstract class NumberFactoryProvider implements NumberFactory {

    private static NumberFactory factory;

    protected static void setFactory(NumberFactory factory) {
        NumberFactoryProvider.factory = factory;
    }

    public static NumberFactory getFactory() {
        return factory;
    }

}
