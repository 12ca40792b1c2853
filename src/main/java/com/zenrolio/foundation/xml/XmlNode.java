/*
 * Read access to one XML node. It offers plain attribute and text getters, typed getters that fall
 * back to a default, required getters that throw XmlException when a value is absent, and
 * moveToNextChild for stepping through children.
 */
package com.zenrolio.foundation.xml;

public interface XmlNode
{
	  int getIntAttribute( String attributeName, int defaultValue );

	  boolean getBooleanAttribute( String attributeName, boolean defaultValue );

	  XmlNode getCurrentElement();

	  String getAttribute( String attributeName );

	  String getName();

	  XmlNode getCurrentElementIfNamed( String name ) throws XmlException;

	  String getRequiredAttribute( String attributeName ) throws XmlException;

	  boolean moveToNextChild() throws XmlException;

	  int getRequiredInt( String attributeName ) throws XmlException;

	  String getText() throws XmlException;
}
