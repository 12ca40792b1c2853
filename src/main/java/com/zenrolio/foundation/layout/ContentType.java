/*
 * The kinds of content an element can carry.
 */
package com.zenrolio.foundation.layout;

public enum ContentType {
  Image,
  Text,
  Layout,
  Id
}
