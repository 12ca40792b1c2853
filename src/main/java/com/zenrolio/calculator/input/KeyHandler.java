/*
 * A Binder that takes single typed characters and reports whether it consumed each one.
 */
package com.zenrolio.calculator.input;

import com.zenrolio.foundation.binding.core.Binder;

public interface KeyHandler extends Binder {
	
	boolean handleKey(char keyCode);
	
}
