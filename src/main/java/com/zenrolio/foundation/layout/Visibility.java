/*
 * Lists three visibility states; getAll returns a fresh copy of the array.
 */
package com.zenrolio.foundation.layout;

public enum Visibility {
        VISIBLE,
        INVISIBLE,
        GONE;
        
        public static Visibility[] getAll() {
            return values().clone();
        }
    }
