/*
 * Maps each registered Class to a Registration and can chain to a parent container, which holds
 * defaults shared with its children. Registering is two-step: register records a pending type and
 * returns a RegistrationBuilder, and the builder's terminal call comes back through add. Only one
 * registration may be pending at a time, and register, resolve and createChild all throw while one
 * is open. The first resolve locks the container, after which any further registration throws.
 * Disposal flushes the lifetime tracker first and then disposes every stored registration.
 */
package com.zenrolio.foundation.container;

import com.zenrolio.foundation.container.registration.FactoryCreator;
import com.zenrolio.foundation.container.registration.InstanceRegistration;
import com.zenrolio.foundation.container.registration.Instantiator;
import com.zenrolio.foundation.container.registration.Registration;
import com.zenrolio.foundation.container.registration.RegistrationBase;
import com.zenrolio.foundation.container.registration.RegistrationBuilder;
import com.zenrolio.foundation.container.registration.RegistrationException;
import com.zenrolio.foundation.container.registration.RegistrationSink;
import com.zenrolio.foundation.container.registration.ResolutionException;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.util.OnceDisposable;
import com.zenrolio.foundation.util.StringHelper;
import com.zenrolio.foundation.util.logging.LogFlusher;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.util.common.Flushable;

import java.lang.reflect.Type;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;

public class ManagedContainer extends OnceDisposable implements RegistrationSink {
   private static final Logger log = LoggerFactory.createLogger("ManagedContainer");
   private final ManagedContainer parent;
   private final String name;
   private final ContainerResolver resolver;
   private final Object lock;
   /**
    * Keyed by the registered Class. Reads and writes go through the lock field, and the Hashtable
    * is cast back in onFirstDispose for clear.
    */
   private final Dictionary registrations;
   /**
    * Used only on the root container and created lazily. It maps each exclusively registered type,
    * and registeredTypes holds every type stored anywhere in the tree.
    */
   private Dictionary exclusiveTypes;
   private HashSet registeredTypes;
   /**
    * The type of the registration in progress, or null when none is pending. add compares the
    * arriving registration against it.
    */
   private Type registeringType;
   /**
    * Set by the first resolve and never cleared, so registration stays closed for good after the
    * first lookup.
    */
   private boolean locked;

   private ManagedContainer(ManagedContainer parent, String name) {
      this.parent = parent;
      this.name = name;
      this.resolver = new ResolverImpl();
      this.registrations = new Hashtable();
      this.lock = new Object();
      // Each built-in registration completes inside its own call, because add resets
      // registeringType. That lets the next register call pass ensureNoPendingRegistration.
      this.register(LifetimeTracker.class).toFactory(LifetimeManager.createFactory());
      // Marked externally owned so that disposing the registrations does not dispose the resolver.
      this.register(ContainerResolver.class).toInstance(this.getResolver()).setExternallyOwned();
      // The container registers itself as Flushable, which is what LifetimeManager's factory
      // resolves as its owner. Without setExternallyOwned, disposing this registration would
      // dispose the container from inside its own disposal.
      this.register(Flushable.class).toInstance(this).setExternallyOwned();
      log.debug("Created Container '%s'", new Object[]{this.name});
   }

   public ManagedContainer(String name) {
      this((ManagedContainer)null, name);
   }

   public RegistrationBuilder register(Class type) {
      return this.beginRegistration(type, false);
   }

   @Override
   public void add(Registration registration, boolean externallyOwned) {
      this.ensureNotLocked();
      // Checks the registered type against the pending type. This also rejects a second terminal
      // call on the same builder: after the first add, registeringType is null, so the comparison
      // fails and a RegistrationException is thrown.
      if (this.registeringType != registration.getRegisteredType()) {
         throw new RegistrationException(StringHelper.safeFormat("Registration being completed for type '%s' does not match expected type '%s'.", new Object[]{registration.getRegisteredType().getName(), this.registeringType}));
      } else {
         this.storeRegistration(registration, externallyOwned);
         this.registeringType = null;
         log.debug("Registered in %s container: %s", new Object[]{this.name, registration});
      }
   }

   @Override
   public boolean isLocked() {
      return this.locked;
   }

   private RegistrationBuilder beginRegistration(Class type, boolean externallyOwned) {
      this.ensureNotLocked();
      this.ensureNoPendingRegistration();
      this.registeringType = type;
      return new RegistrationBuilder(type, this, externallyOwned);
   }

   private void ensureNoPendingRegistration() {
      if (this.registeringType != null) {
         throw new RegistrationException(StringHelper.safeFormat("Previous registration for type '%s' was not completed (no factory specified).", new Object[]{this.registeringType}));
      }
   }

   private void ensureNotLocked() {
      if (this.locked) {
         throw new UnsupportedOperationException("Registration actions cannot be done after locking the container.");
      }
   }

   @Override
   protected void onFirstDispose() {
      log.debug("Disposing Container '%s'", new Object[]{this.name});
      ((LifetimeTracker)this.resolver.resolve(LifetimeTracker.class)).flush();
      synchronized(lock) {
         Enumeration elements = this.registrations.elements();

         while(elements.hasMoreElements()) {
            Registration registration = (Registration)elements.nextElement();
            this.dispose(registration);
         }

         // Cleared after the loop, since older Android enumerations fail when the table changes.
         ((Hashtable) this.registrations).clear();
      }
      super.onFirstDispose();
   }

   private ManagedContainer createChild(String name) {
      this.ensureNoPendingRegistration();
      return new ManagedContainer(this, name);
   }

   /**
    * Builds a fresh object without storing or caching anything and without locking the container.
    * For an interface whose registration is a FactoryCreator, such as an
    * ImplementationRegistration, it calls create directly, bypassing any singleton cache. Every
    * other case goes through reflective construction, so an interface without such a registration
    * fails inside Instantiator.
    */
   private Object createInstance(Class type) {
      LogFlusher flusher = new LogFlusher(this.name + " container");

      try {
         this.ensureNoPendingRegistration();
         log.debug("Creating instance of type %s", new Object[]{type.getName()});
         if (type.isInterface()) {
            RegistrationLookup factory = this.findRegistration(type);
            if (factory != null && factory.registration instanceof FactoryCreator) {
               return ((FactoryCreator)factory.registration).create(this.resolver);
            }
         }

         return Instantiator.instantiate(type, this.resolver);
      } catch (RegistrationException registrationException) {
         throw new ResolutionException("Failed to register class while resolving.", registrationException);
      } finally {
         // The flusher runs on every exit path, including when an exception propagates.
         flusher.flush();
      }
   }

   /**
    * Resolves a type from this container, its parents, or, failing both, constructs it. For
    * example, with no registration anywhere, the type is instantiated once, wrapped in an
    * InstanceRegistration and stored here, so later resolves return that same object.
    */
   private Object resolve(Class type) {
      LogFlusher flusher = new LogFlusher(this.name + " container");

      try {
         this.ensureNoPendingRegistration();
         RegistrationLookup registrationLookup = this.lockAndGetRegistration(type);
         if (registrationLookup == null) {
            registrationLookup = new RegistrationLookup();
            log.debug("Creating unregistered type %s", new Object[]{type.getName()});
            registrationLookup.registration = this.createRegistration(type, Instantiator.instantiate(type, this.getResolver()));
            registrationLookup.owner = this;
            this.storeRegistration(registrationLookup.registration, false);
         }

         // The object is produced with the resolver of the container that holds the registration.
         // A singleton found in a parent therefore resolves its own dependencies against the
         // parent and never sees registrations that exist only in the child.
         return registrationLookup.registration.resolve(registrationLookup.owner.resolver);
      } catch (RegistrationException registrationException) {
         throw new ResolutionException("Failed to register class while resolving.", registrationException);
      } finally {
         flusher.flush();
      }
   }

   public ContainerResolver getResolver() {
      return this.resolver;
   }

   /**
    * Locks the container, then finds the registration. A non-singleton registration is copied with
    * this container as its lifetime and stored here, replacing and disposing any copy stored
    * before it. For example, a child resolving a transient type registered in its parent stores
    * the copy in the child, sets the owner to the child and resolves through the child's resolver.
    */
   private RegistrationLookup lockAndGetRegistration(Class type) {
      this.locked = true;
      RegistrationLookup lookup = this.findRegistration(type);
      if (lookup != null) {
         if (!lookup.registration.isSingleton()) {
            RegistrationBase registration = lookup.registration.withLifetime(this);
            this.storeRegistration(registration, false);
            lookup.registration = registration;
            lookup.owner = this;
         }
      } else {
         lookup = null;
      }

      return lookup;
   }

   /**
    * Searches this container under its lock and otherwise walks up the parents recursively,
    * returning null when no container in the chain has the type. The lock is released before the
    * parent is asked, so the locks are never nested.
    */
   private RegistrationLookup findRegistration(Class type) {
      RegistrationLookup result = new RegistrationLookup();
      result.owner = null;
      synchronized(lock) {
         result.registration = (Registration)this.registrations.get(type);
         if (result.registration != null) {
            result.owner = this;
            return result;
         }
      }

      result = this.parent != null?this.parent.findRegistration(type):null;
      return result;
   }

   /**
    * The root's exclusivity check runs before anything is replaced, so a rejected registration
    * leaves this table unchanged. Any previous registration for the same type is disposed before
    * the new one takes its place.
    */
   private void storeRegistration(Registration registration, boolean externallyOwned) {
      synchronized(lock) {
         ManagedContainer root = this.getRoot();
         synchronized(root.lock) {
            root.recordExclusivity(registration, externallyOwned);
         }
         Registration prev = (Registration)this.registrations.get(registration.getRegisteredType());
         this.dispose(prev);
         this.registrations.put(registration.getRegisteredType(), registration);
      }

   }

   // Tracked on the root container so that exclusive registrations hold across child containers.
   private void recordExclusivity(Registration registration, boolean externallyOwned) {
      if (this.exclusiveTypes == null) {
         this.exclusiveTypes = new Hashtable();
         this.registeredTypes = new HashSet();
      }

      if(this.exclusiveTypes.get(registration.getRegisteredType()) != null) {
         throw new RegistrationException(StringHelper.safeFormat("Type '%s' has been registered exclusively.  No other registrations are allowed.", new Object[]{registration.getRegisteredType().getName()}));
      } else {
         // Only registrations added with externallyOwned true become exclusive, and they are
         // refused if the type was already stored anywhere in the tree. A type that was resolved
         // without a registration counts as stored.
         if (externallyOwned) {
            if(this.registeredTypes.contains(registration.getRegisteredType())) {
               throw new RegistrationException(StringHelper.safeFormat("Type '%s' has been registered previously.  An exclusive registration is not allowed.  It may have been done with an explicit registration or implicitly by resolving the type without a registration.", new Object[]{registration.getRegisteredType().getName()}));
            }

            this.exclusiveTypes.put(registration.getRegisteredType(), registration);
         }

         this.registeredTypes.add(registration.getRegisteredType());

      }
   }

   private ManagedContainer getRoot() {
      return this.parent != null?this.parent.getRoot():this;
   }

   /**
    * type.cast throws ClassCastException when the instance is not of the given type.
    */
   private Registration createRegistration(Class type, Object instance) {
      Object cast = type.cast(instance);
      return new InstanceRegistration(type, this, cast);
   }

   /**
    * Pairs a registration with the container whose resolver must produce the object for it.
    */
   private class RegistrationLookup {
      public Registration registration;
      public ManagedContainer owner;

      private RegistrationLookup() {
      }
   }

   /**
    * Routes ContainerResolver's abstract operations to this container's private methods.
    * isRegistered searches the parent chain, just as resolve does.
    */
   public class ResolverImpl extends ContainerResolver {
      @Override
      public Object resolveRegistered(Class type) {
         return ManagedContainer.this.resolve(type);
      }

      @Override
      public boolean isRegistered(Class type) {
         return ManagedContainer.this.findRegistration(type) != null;
      }

      @Override
      public Object createInstance(Class type) {
         return ManagedContainer.this.createInstance(type);
      }

      @Override
      public ManagedContainer createChild(String name) {
         return ManagedContainer.this.createChild(name);
      }
   }
}
