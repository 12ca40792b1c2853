/*
 * Returned by ManagedContainer.register for one type. Each terminal method builds exactly one
 * registration and passes it to the sink's add, which completes the pending registration. If none
 * is called, the container stays pending and its next register, resolve or createChild throws. A
 * second terminal call on the same builder fails in add.
 */
package com.zenrolio.foundation.container.registration;

public class RegistrationBuilder {
   private final Class type;
   private final RegistrationSink container;
   private final boolean externallyOwned;

   public RegistrationBuilder(Class type, RegistrationSink container, boolean externallyOwned) {
      this.type = type;
      this.container = container;
      this.externallyOwned = externallyOwned;
   }

   /**
    * Constructor-based singleton of the registered type itself. to does the same for the given
    * implementation type.
    */
   public void registerSelf() {
      this.register(this.type, true);
   }

   public void to(Class implemntationType) {
      this.register(implemntationType, true);
   }

   public void toFactory(FactoryCreator factoryCreator) {
      // The implementation type is set to the registered type, and here it only affects toString
      // output.
      ImplementationRegistration registration = new ImplementationRegistration(this.type, this.type, this.container, true, factoryCreator);
      this.container.add(registration, this.externallyOwned);
   }

   public void toFactoryOf(Class type, FactoryCreator factoryCreator) {
      // Passing false makes the registration transient, which is checked against the container's
      // lock while the registration is being constructed.
      ImplementationRegistration registration = new ImplementationRegistration(this.type, type, this.container, false, factoryCreator);
      this.container.add(registration, this.externallyOwned);
   }

   public InstanceRegistration toInstance(Object instance) {
      InstanceRegistration registration = new InstanceRegistration(this.type, this.container, instance);
      this.container.add(registration, this.externallyOwned);
      // The registration is returned so that callers can chain setExternallyOwned, as
      // ManagedContainer's constructor does.
      return registration;
   }

   public void redirectTo(Class destinationType) {
      RedirectRegistration registration = new RedirectRegistration(this.type, destinationType, this.container);
      this.container.add(registration, this.externallyOwned);
   }

   private void register(Class implementationType, boolean singleton) {
      ImplementationRegistration registration = new ImplementationRegistration(this.type, implementationType, this.container, singleton);
      this.container.add(registration, this.externallyOwned);
   }
}
