/*
 * Collects Flushable objects and flushes them all when it is disposed. ManagedContainer registers
 * it as the factory-built LifetimeTracker. Each manager starts with an owner, which is resolved as
 * Flushable, and then adds every tracked instance that is Flushable. On first disposal it raises
 * its scope event, flushes every entry in insertion order and then drops them.
 */
package com.zenrolio.foundation.container;

import com.zenrolio.foundation.container.registration.FactoryCreator;
import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.util.OnceDisposable;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.util.common.Flushable;

import com.zenrolio.foundation.util.functions.Event;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LifetimeManager extends OnceDisposable implements LifetimeTracker {
   private static final Logger log = LoggerFactory.createLogger("LifetimeManager");
   private final List<Flushable> disposables;
   public Event scope;

   public LifetimeManager(Flushable owner) {
      this.scope = new Event();
      // A LinkedList keeps insertion order, so the owner is flushed first and tracked instances
      // follow in the order they were tracked.
      this.disposables = new LinkedList();
      this.disposables.add(owner);
   }

   static FactoryCreator createFactory() {
      return new FactoryCreator() {
         @Override
         public Object create(ContainerResolver resolver) {
            return this.createLifetimeManager(resolver);
         }

         public LifetimeTracker createLifetimeManager(ContainerResolver resolver) {
            Flushable owner = (Flushable)resolver.resolve(Flushable.class);
            return new LifetimeManager(owner);
         }
      };
   }

   /**
    * Instances that are not Flushable are ignored. The list allows duplicates, so an instance
    * tracked twice is flushed twice.
    */
   public void trackIfDisposable(Object instance) {
      if (instance instanceof Flushable) {
         this.disposables.add((Flushable)instance);
      }

   }

   @Override
   public Object track(Object instance) {
      this.trackIfDisposable(instance);
      return instance;
   }

   @Override
   protected void onFirstDispose() {
      // The event is raised before any flush, so listeners receive this manager while the tracked
      // objects are still unflushed.
      this.scope.raise(this);
      Iterator iterator = this.disposables.iterator();

      while(iterator.hasNext()) {
         Flushable disposable = (Flushable)iterator.next();
         disposable.flush();
      }

      // Clearing after the loop releases every reference once all flushes have run.
      this.disposables.clear();
      super.onFirstDispose();
   }
}
