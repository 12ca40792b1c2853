/*
 * XmlParser whose two parse methods each build a new XmlTreeReader, one over string input and one
 * over stream input, and return it as the document.
 */
package com.zenrolio.foundation.android.xml;

import com.zenrolio.foundation.xml.XmlDocument;
import com.zenrolio.foundation.xml.XmlException;
import com.zenrolio.foundation.xml.XmlParser;

import java.io.InputStream;

public class XmlReaderFactory implements XmlParser {
	private final static XmlReaderFactory instance;

	static {
		instance = new XmlReaderFactory();
	}

	@Override
	public XmlDocument parse(String contents) throws XmlException {
		return XmlTreeReader.fromText(contents);
	}

	@Override
	public XmlDocument parse(InputStream stream) throws XmlException {
		return XmlTreeReader.fromStream(stream);
	}
}
