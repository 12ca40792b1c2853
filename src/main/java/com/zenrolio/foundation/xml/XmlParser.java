/*
 * Turns XML from a stream or a string into an XmlDocument, reporting failures as XmlException.
 */
package com.zenrolio.foundation.xml;

import java.io.InputStream;

public interface XmlParser
{
  public abstract XmlDocument parse( InputStream input )
    throws XmlException;

  public abstract XmlDocument parse( String text )
    throws XmlException;
}
