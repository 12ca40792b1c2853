/*
 * Keeps the active ViewModelHost in an observable property, starting with the container's
 * NullViewModelHost. bindViewModel resolves a host of the requested type, publishes it to the
 * property, then initializes and resets it, so observers see the new host before it is
 * initialized.
 */
package com.zenrolio.foundation.android;

import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.util.ObservableProperty;
import com.zenrolio.foundation.util.common.Property;
import com.zenrolio.foundation.viewmodel.NullViewModelHost;
import com.zenrolio.foundation.viewmodel.api.ViewModelConfig;
import com.zenrolio.foundation.viewmodel.api.ViewModelHost;

public class ViewModelBinder implements ViewModelConfig {
    private final ContainerResolver container;
    private Property viewModelRegistry;

    public ViewModelBinder(ContainerResolver container) {
        this.container = container;
        // The registry starts non-null, so getValue yields a NullViewModelHost before any bind.
        this.setViewModelRegistry(new ObservableProperty(this.container.resolve(NullViewModelHost.class)));
    }

    public void bindViewModel(Class type) {
        ViewModelHost viewModelHost = (ViewModelHost) this.container.resolve(type);
        this.getViewModelRegistry().setValue(viewModelHost);
        // Runs after the property is set; the reset that follows is called on whatever the
        // property then holds, normally the host just stored.
        viewModelHost.initialize();
        ((ViewModelHost) this.getViewModelRegistry().getValue()).reset();
    }

    public Property getViewModelRegistry() {
        return this.viewModelRegistry;
    }

    public void setViewModelRegistry(Property viewModelRegistry) {
        this.viewModelRegistry = viewModelRegistry;
    }
}
