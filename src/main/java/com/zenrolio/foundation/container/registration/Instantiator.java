/*
 * Constructs objects by reflection. findConstructor sorts the public constructors by parameter
 * count, smallest first, and takes the first one whose parameters are neither primitive nor
 * String. invoke resolves each parameter through the resolver in declaration order and then calls
 * the constructor. Every failure is rethrown as ResolutionException naming the class involved.
 */
package com.zenrolio.foundation.container.registration;

import com.zenrolio.foundation.container.resolver.ContainerResolver;
import com.zenrolio.foundation.util.StringHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Comparator;

public final class Instantiator {
   public static Object instantiate(Class type, ContainerResolver resolver) {
      Constructor constructor = findConstructor(type);
      return invoke(constructor, constructor.getParameterTypes(), resolver);
   }

   public static Object invoke(Constructor constructor, Class[] parameterTypes, ContainerResolver resolver) {
      Object[] args = new Object[parameterTypes.length];
      int i = 0;

      for(int length = parameterTypes.length; i < length; ++i) {
         Class type = parameterTypes[i];

         try {
            // ContainerResolver.resolve ends in ManagedContainer.resolve, which constructs
            // unregistered types. A parameter with no registration is therefore itself built
            // through this class, recursively.
            args[i] = resolver.resolve(type);
         } catch (ResolutionException resolutionException) {
            // The message embeds the inner failure's description, so nested failures read as a
            // chain. For example, if A needs B and B needs a C that fails, A's message contains
            // B's, which contains C's.
            throw new ResolutionException(StringHelper.safeFormat("Failed while resolving parameter of type '%s' for class '%s' : %s", new Object[]{type.getName(), constructor.getDeclaringClass().getName(), StringHelper.describeException(resolutionException)}), resolutionException);
         }
      }

      try {
         // Android lets a public constructor of a non-public (e.g. private nested) class be
         // called by reflection; a JVM host needs the access flag for that.
         constructor.setAccessible(true);
         return constructor.newInstance(args);
      } catch (InvocationTargetException invocationTargetException) {
         // The exception thrown inside the constructor is unwrapped and used as the cause, instead
         // of the reflective wrapper.
         throw new ResolutionException(StringHelper.safeFormat("Failed while constructing type '%s'", new Object[]{constructor.getDeclaringClass().getName()}), invocationTargetException.getTargetException());
      } catch (InstantiationException instantiationException) {
         // Abstract classes get past findConstructor, which rejects only interfaces and
         // primitives, and they fail here when newInstance is called.
         throw new ResolutionException(StringHelper.safeFormat("Failed while constructing type '%s'", new Object[]{constructor.getDeclaringClass().getName()}), instantiationException);
      } catch (IllegalAccessException illegalAccessException) {
         throw new ResolutionException(StringHelper.safeFormat("Failed while constructing type '%s'", new Object[]{constructor.getDeclaringClass().getName()}), illegalAccessException);
      }
   }

   // Picks the public constructor with the fewest parameters whose parameters can all be resolved.
   public static Constructor findConstructor(Class type) {
      if (!type.isInterface() && !type.isPrimitive()) {
         Constructor[] constructors = type.getConstructors();
         // Arrays.sort on objects is stable, so constructors with equal parameter counts keep the
         // order getConstructors returned them in. For example, a class with constructors (int)
         // and (Foo, Bar) sorts as [(int), (Foo, Bar)], and (Foo, Bar) is chosen because int is
         // primitive.
         Arrays.sort(constructors, new Comparator() {
            @Override
            public int compare(Object x, Object y) {
               return this.compareByParameterCount((Constructor)x, (Constructor)y);
            }

            public int compareByParameterCount(Constructor x, Constructor y) {
               return Integer.valueOf(x.getParameterTypes().length).compareTo(y.getParameterTypes().length);
            }
         });
         int length = constructors.length;
         int index = 0;

         Constructor result;
         while(true) {
            if (index >= length) {
               result = null;
               break;
            }

            Constructor constructor = constructors[index];
            // Only the kind of each parameter type is checked here. Whether a parameter can
            // actually be resolved is discovered later, in invoke.
            if (hasResolvableParameters(constructor)) {
               result = constructor;
               break;
            }

            ++index;
         }

         if (result == null) {
            // Thrown when there is no public constructor or when every public constructor has a
            // primitive or String parameter.
            throw new ResolutionException(StringHelper.safeFormat("Unable to find a constructor for type '%s' that has all parameters of non-primitive types. (Does it have a public constructor?)", new Object[]{type.getName()}));
         } else {
            return result;
         }
      } else {
         throw new ResolutionException(StringHelper.safeFormat("Cannot instantiate type '%s' because it is not a concrete non-primitive type.", new Object[]{type.getName()}));
      }
   }

   /**
    * A constructor with no parameters passes, because the loop never runs and the result becomes
    * true.
    */
   private static boolean hasResolvableParameters(Constructor constructor) {
      boolean result = false;
      Class[] parameterTypes = constructor.getParameterTypes();
      int length = parameterTypes.length;
      int index = 0;

      while(index < length) {
         Class parameterType = parameterTypes[index];
         if (isResolvableType(parameterType)) {
            ++index;
            continue;
         }

         return result;
      }

      result = true;
      return result;
   }

   /**
    * Arrays, boxed primitives and every other reference type except String count as resolvable.
    */
   private static boolean isResolvableType(Class type) {
      return !type.isPrimitive() && type != String.class;
   }
}
