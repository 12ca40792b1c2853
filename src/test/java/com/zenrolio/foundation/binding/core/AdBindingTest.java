/*
 * Builds an AdBinding from a ContainerRegistry that binds Part to the Provider type and to the
 * PartBinder binder, with Controller as the controller type. It then binds it to a scheduler and
 * checks what Part and PartBinder were handed. Both record their argument in a static field,
 * because the binding creates the instances itself and the test holds no reference to them.
 */
package com.zenrolio.foundation.binding.core;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenrolio.foundation.binding.core.registration.ContainerBuilder;
import com.zenrolio.foundation.binding.core.registration.ContainerRegistry;
import com.zenrolio.foundation.binding2.LayoutScheduler;
import com.zenrolio.foundation.container.ManagedContainer;
import com.zenrolio.foundation.layout.LayoutElement;
import com.zenrolio.foundation.layout.LayoutNode;
import com.zenrolio.foundation.transport.handler.wrappers.DelegatingHandler;

import org.junit.Test;

public class AdBindingTest {

    public static class Provider implements Handle {
    }

    public static class Part extends DelegatingHandler {
        /**
         * Static, so the test can read it after bind; nothing here resets it between runs in one
         * JVM.
         */
        static Handle rendered;

        public Part() {
            super(null);
        }

        @Override
        public void render(LayoutScheduler scheduler, Handle handle) {
            rendered = handle;
        }
    }

    public static class PartBinder implements Binder {
        static AdHost attached;

        @Override
        public void attach(LayoutScheduler scheduler, AdHost handle) {
            attached = handle;
        }
    }

    public static class Controller implements ControllerFactory, AdSession {
        @Override
        public AdSession createController(LayoutNode view, ObjectRegistry registry) {
            // Resolves Part from the registry while the controller is created, and returns itself
            // as the session. The view, listener, show and hide members do nothing.
            registry.resolve(Part.class);
            return this;
        }

        @Override
        public LayoutElement getView() {
            return null;
        }

        @Override
        public void setListener(BinderProvider binder) {
        }

        @Override
        public void show() {
        }

        @Override
        public void hide() {
        }
    }

    @Test
    public void partsGetTheirProviderAsHandleAndTheirBinderAttached() {
        // The registry is keyed by the Handle type. The chain names the part, the provider it is
        // rendered with and the binder attached to it.
        ContainerRegistry catalog = new ContainerRegistry(Handle.class);
        catalog.bind(Part.class).to(Provider.class).as(PartBinder.class);
        catalog.setControllerType(Controller.class);

        AdBinding binding = new ContainerBuilder(new ManagedContainer("view").getResolver()).build(null, catalog);
        binding.bind(new LayoutScheduler());

        // The part is rendered with a Provider instance, and the binder attached to it is the same
        // object findBinding returns for Part.
        assertTrue(Part.rendered instanceof Provider);
        assertSame(binding.findBinding(Part.class), PartBinder.attached);
    }
}
