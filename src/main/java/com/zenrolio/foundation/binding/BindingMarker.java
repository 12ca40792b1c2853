/*
 * Empty marker interface with no members.
 */
package com.zenrolio.foundation.binding;

public interface BindingMarker
{
}
