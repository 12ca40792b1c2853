/*
 * Declares an empty base class that DelegatingElement extends.
 */
package com.zenrolio.foundation.layout;

public class ElementBase {
}
