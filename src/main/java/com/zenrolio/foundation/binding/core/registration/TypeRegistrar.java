package com.zenrolio.foundation.binding.core.registration;

/**
 * as returns the same registrar, so several binder types can be chained.
 */
public interface TypeRegistrar {
	/**
	 * Adds a binding of the given binder type to this registration.
	 * @param controlType The binder type.
	 */
	TypeRegistrar as(Class controlType);
}
