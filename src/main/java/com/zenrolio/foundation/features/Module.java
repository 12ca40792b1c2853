/*
 * Empty interface with no members, used only as a type.
 */
package com.zenrolio.foundation.features;

public abstract interface Module
{
}
