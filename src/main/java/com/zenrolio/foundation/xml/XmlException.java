/*
 * Checked exception for XML errors. The two-argument form appends the cause's toString to the
 * message and keeps the cause.
 */
package com.zenrolio.foundation.xml;

public class XmlException extends Exception {

	public XmlException(String message) {
		super(message);
	}

	public XmlException(String message, Exception innerException) {
		super(message + ". " + innerException.toString(), innerException);
	}

}
