/*
 * Declares lookup of an integer index for a content element and arrange name, optionally with a
 * resource index.
 */
package com.zenrolio.foundation.layout;

public interface IndexResolver {
        
    int resolve(ContentType element, String arrangeName);
    int resolve(ContentType element, String arrangeName, int resourceIndex);
}
