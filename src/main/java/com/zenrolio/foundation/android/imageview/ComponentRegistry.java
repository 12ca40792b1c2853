/*
 * Keeps themed components in insertion order, duplicates included, and refreshes each in that
 * order. findComponent returns the first component whose runtime class equals the given class, or
 * null when none does.
 */
package com.zenrolio.foundation.android.imageview;

import java.util.LinkedList;

public class ComponentRegistry {

    private final LinkedList<ThemedComponent> components = new LinkedList<ThemedComponent>();

    public ThemedComponent findComponent(Class componentClass) {
        for (ThemedComponent component : components) {
            // Exact class equality, so an instance of a subclass of componentClass does not match.
            if (component.getClass() == componentClass) {
                return (ThemedComponent) componentClass.cast(component);
            }
        }
        return null;
    }

    public void addComponent(ThemedComponent component) {
        components.add(component);
    }

    public void refreshAll() {
        for (ThemedComponent component : components) {
            component.refresh();
        }
    }
}
