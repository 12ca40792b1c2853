/*
 * Reports whether something is currently selected.
 */
package com.zenrolio.foundation.binding.core;

public interface Selectable
{
	boolean isSelected();
}
