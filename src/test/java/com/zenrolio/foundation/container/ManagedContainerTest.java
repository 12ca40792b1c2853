/*
 * Exercises ManagedContainer scopes through their ContainerResolver. It covers mapping an
 * interface to an implementation, single-instance resolution, building unregistered concrete types
 * from registered parts, child scopes, instance registration, tryResolve, and the lock after the
 * first resolve.
 */
package com.zenrolio.foundation.container;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenrolio.foundation.container.resolver.ContainerResolver;

import org.junit.Test;

public class ManagedContainerTest {

    public interface Service {
    }

    private static class DefaultService implements Service {
        public DefaultService() {
        }
    }

    public static class OtherService implements Service {
    }

    /**
     * Registered nowhere; resolving it has the container call this constructor with the resolved
     * Service.
     */
    public static class Client {
        public final Service service;

        public Client(Service service) {
            this.service = service;
        }
    }

    @Test
    public void resolvesSingletonsAndBuildsUnregisteredTypesFromRegisteredParts() {
        ManagedContainer root = new ManagedContainer("root");
        root.register(Service.class).to(DefaultService.class);
        ContainerResolver resolver = root.getResolver();

        Service service = resolver.resolve(Service.class);
        assertTrue(service instanceof DefaultService);
        // A second resolve and Client's constructor argument both yield the first instance, so the
        // container keeps one Service instance.
        assertSame(service, resolver.resolve(Service.class));
        assertSame(service, resolver.resolve(Client.class).service);
    }

    @Test
    public void childScopeSeesParentAndShadowsItWithoutLeakingUpwards() {
        ManagedContainer root = new ManagedContainer("root");
        root.register(Service.class).to(DefaultService.class);
        // Children are created from a parent's resolver. The grandchild's registration shadows the
        // root's for itself only, while the child and the root still resolve DefaultService.
        ManagedContainer child = root.getResolver().createChild("child");
        ManagedContainer grandChild = child.getResolver().createChild("grandChild");
        grandChild.register(Service.class).to(OtherService.class);

        assertTrue(child.getResolver().resolve(Service.class) instanceof DefaultService);
        assertTrue(grandChild.getResolver().resolve(Service.class) instanceof OtherService);
        assertTrue(root.getResolver().resolve(Service.class) instanceof DefaultService);
    }

    @Test
    public void tryResolveGivesNullOnlyWhenNoScopeRegistersTheType() {
        ManagedContainer root = new ManagedContainer("root");
        root.register(Service.class).toInstance(new OtherService());
        ManagedContainer child = root.getResolver().createChild("child");

        // DefaultService is concrete but registered in no scope, and tryResolve gives null for it
        // instead of building it. Service, registered in the root, is found from the child as the
        // root's own instance.
        assertNull(child.getResolver().tryResolve(DefaultService.class));
        assertSame(root.getResolver().resolve(Service.class), child.getResolver().tryResolve(Service.class));
    }

    @Test(expected = UnsupportedOperationException.class)
    public void firstResolveLocksTheContainer() {
        ManagedContainer root = new ManagedContainer("root");
        // Resolving anything, even an unregistered concrete type, locks the container, so the
        // registration after it throws UnsupportedOperationException.
        root.getResolver().resolve(DefaultService.class);
        root.register(Service.class).to(DefaultService.class);
    }
}
