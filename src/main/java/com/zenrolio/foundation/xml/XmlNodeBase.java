/*
 * Builds the typed and required attribute getters on top of the subclass's getAttribute. It also
 * formats depth, line and column, which subclasses supply, for toString.
 */
package com.zenrolio.foundation.xml;

public abstract class XmlNodeBase implements XmlNode {
	public String getRequiredAttribute(String attributeName)
			throws XmlException {
		String value = getAttribute(attributeName);
		// Only null counts as missing. An empty attribute passes through and then fails in
		// getRequiredInt's parse with NumberFormatException, not XmlException.
		if (value == null) {
			throw new XmlException("Required attribute '" + attributeName
					+ "' is missing.");
		}
		return value;
	}

	public int getRequiredInt(String attributeName) throws XmlException {
		return parseInt(getRequiredAttribute(attributeName));
	}

	public int getIntAttribute(String attributeName, int defaultValue) {
		String value = getAttribute(attributeName);
		// A present but malformed value throws NumberFormatException instead of falling back to
		// the default.
		return value != null ? parseInt(value) : defaultValue;
	}

	public boolean getBooleanAttribute(String attributeName, boolean defaultValue) {
		String value = getAttribute(attributeName);
		return value != null ? parseBoolean(value) : defaultValue;
	}

	protected abstract int getColumn();

	protected abstract int getLine();

	protected abstract int getDepth();

	@Override
	public String toString() {
		return "(depth: " + getDepth() + ", line: " + getLine() + ", column: "
				+ getColumn() + ")";
	}

	private static boolean parseBoolean(String value) {
		// Any text other than "true", ignoring case, gives false, so a malformed value never
		// throws here.
		return Boolean.parseBoolean(value);
	}

	// Values prefixed with "0x" are read as hexadecimal
	private static int parseInt(String value) {
		// For example, "0x1F" and "31" both give 31. An uppercase "0X" prefix is not stripped and
		// makes the decimal parse throw.
		return value.startsWith("0x") ? Integer.parseInt(value.substring(2), 16) : Integer
				.parseInt(value);
	}
}
