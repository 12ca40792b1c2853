/*
 * A parsed XML document whose root node is read through getRoot.
 */
package com.zenrolio.foundation.xml;

public interface XmlDocument
{
  public abstract XmlNode getRoot()
    throws XmlException;
}
