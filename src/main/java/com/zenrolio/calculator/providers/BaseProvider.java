/*
 * Common Handle base for the providers in this package; it adds no members.
 */
package com.zenrolio.calculator.providers;

import com.zenrolio.foundation.binding.core.Handle;

public class BaseProvider implements Handle {
}
