/*
 * Holds an immutable name and enabled flag for subclasses. toString returns the name, which the
 * no-argument constructor leaves null with the flag false.
 */
package com.zenrolio.foundation.layout;

public abstract class NamedValue {

    protected NamedValue(String name, boolean appData) {
        this.name = name;
        this.enabled = appData;
    }

    protected NamedValue() {
        this(null, false);
    }

    public String getName() {
        return name;
    }
    private final String name;

    @Override
    public String toString() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
    private final boolean enabled;

    /**
     * Returns a new ResourceKey built from the same name and flag arguments.
     */
    public static ResourceKey create(String name, boolean appData) {
        return new ResourceKey(name, appData);
    }
}
