package com.zenrolio.calculator.config.themes;

/**
 * Start-up hook the main screen calls once the screen format is known, before the first layout
 * is built. This product's layouts need no set-up of their own at that point.
 */
public class LayoutInitializer {
    public void initialize() {
    }
}
