/*
 * Marker subtype of Handle with no members of its own.
 */
package com.zenrolio.foundation.binding.core;

public interface AdMarker extends Handle
{
}
