/*
 * Exposes XML as a forward-only tree over one XmlPull parser, and the document and every element
 * node read the same parser position. A caller gets an instance from fromText or fromStream and
 * calls getRoot to step onto the first start tag. It then takes element nodes from
 * getCurrentElement and walks their children with moveToNextChild. Element objects are cached per
 * depth and reused, so a node obtained earlier at some depth is renamed when a later element at
 * that depth is fetched. Parser failures are rethrown as XmlException.
 */
package com.zenrolio.foundation.android.xml;

import com.zenrolio.foundation.xml.XmlDocument;
import com.zenrolio.foundation.xml.XmlElement;
import com.zenrolio.foundation.xml.XmlException;
import com.zenrolio.foundation.xml.XmlNode;
import com.zenrolio.foundation.xml.XmlNodeBase;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlTreeReader extends XmlNodeBase implements XmlDocument {
	/**
	 * Created by the first constructor call and then shared by all later instances.
	 */
	private static XmlPullParserFactory sFactory;
	private final XmlPullParser parser;

	/**
	 * Indexed by parser depth, so slot d holds the reused ElementNode for elements at depth d.
	 */
	private ElementNode[] nodeCache;

	private class ElementNode extends XmlElement {
		public ElementNode(int depth) {
			super(XmlTreeReader.this, depth);
		}

		@Override
		public boolean moveToNextChild() throws XmlException {
			// Children sit one level below this depth. The guard returns false without reading
			// when the parser is at this depth and on this element's end tag, or on its start tag
			// when that tag is self-closing, because no children can follow in either case.
			int depth = getDepth();
			try {
				if (parser.getDepth() != depth || (parser.getEventType() != XmlPullParser.END_TAG && (parser.getEventType() != XmlPullParser.START_TAG || !parser.isEmptyElementTag()))) {
					while (true) {
						// The loop skips deeper tags until it reaches a start tag exactly one
						// level down, which is the next child, or this node's own end tag.
						// Example: for <a><b><c/></b><d/></a> with a at depth 1, starting on <b>
						// the loop passes both tags of c at depth 3 and b's end tag at depth 2,
						// then stops on <d> at depth 2. Text between tags that is not whitespace
						// makes nextTag throw.
						int tok = parser.nextTag();
						switch (tok) {
							case XmlPullParser.END_TAG:
								if (parser.getDepth() == depth)
									return false;
								break;
							case XmlPullParser.START_TAG:
								if (parser.getDepth() == depth + 1) {
									return true;
								}
								break;
							case XmlPullParser.END_DOCUMENT:
								return false;
						}
					}
				}
			} catch (XmlPullParserException ex) {
				throw new XmlException("Failed to get next sibling at depth " + depth + ".", ex);
			} catch (IOException ioex) {
				throw new XmlException("Failed to get next sibling at depth " + depth + ".", ioex);
			}

			return false;
		}

		@Override
		protected int getColumn() {
			return parser.getColumnNumber();
		}

		@Override
		protected int getLine() {
			return parser.getLineNumber();
		}
	}

	/**
	 * Throws XmlException when no factory or parser can be created. The parser has no input until
	 * setInputText or setStream runs.
	 */
	public XmlTreeReader() throws XmlException {
		if (sFactory == null) {
			try {
				sFactory = XmlPullParserFactory.newInstance();
			} catch (XmlPullParserException ex) {
				throw new XmlException("Failed to create XmlPullParserFactory.", ex);
			}
		}

		try {
			parser = sFactory.newPullParser();
		} catch (XmlPullParserException ex) {
			throw new XmlException("Failed to create XmlPullParser.", ex);
		}

		// Starts with room for ten depths. getCurrentElement grows it on demand.
		nodeCache = new ElementNode[10];
	}

	public static XmlDocument fromText(String text) throws XmlException {
		XmlTreeReader document = new XmlTreeReader();
		document.setInputText(text);
		return document;
	}

	public static XmlDocument fromStream(InputStream stream) throws XmlException {
		XmlTreeReader document = new XmlTreeReader();
		document.setStream(stream);
		return document;
	}

	@Override
	public XmlNode getRoot() throws XmlException {
		// Works only on a fresh reader: the parser must still be at START_DOCUMENT, so a second
		// call throws. The first tag reached must be a start tag, and the document object itself
		// is returned.
		expectEventType(XmlPullParser.START_DOCUMENT);
		moveToNextTag();
		expectEventType(XmlPullParser.START_TAG);
		return this;
	}

	@Override
	public String getAttribute(String name) {
		// Reads the tag the parser is on now. Off a start tag the XmlPull attribute count is -1,
		// so the result is null. With duplicate names the first match wins.
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			if (parser.getAttributeName(i).equals(name))
				return parser.getAttributeValue(i);
		}

		return null;
	}

	@Override
	public XmlNode getCurrentElementIfNamed(String name) throws XmlException {
		// For a different name the shared EMPTY_NODE is returned. The parser does not move in
		// either case.
		expectEventType(XmlPullParser.START_TAG);
		if (!parser.getName().equals(name))
			return ElementNode.EMPTY_NODE;
		else
			return getCurrentElement();
	}

	@Override
	public XmlNode getCurrentElement() {
		// Example: at depth 12 with ten slots, the array grows to 13 so that index 12 exists.
		int depth = parser.getDepth();
		// Grow the per-depth cache for documents nested deeper than its size
		if (depth >= nodeCache.length)
			nodeCache = Arrays.copyOf(nodeCache, depth + 1);
		// One node is created per depth and then reused, and only its name is refreshed here.
		ElementNode node = nodeCache[depth];

		if (node == null) {
			node = new ElementNode(depth);
			nodeCache[depth] = node;
		}

		node.setName(getName());

		return node;
	}

	@Override
	public String getName() {
		return parser.getName();
	}

	private boolean moveToNextTag() throws XmlException {
		try {
			// False means the next tag is an end tag.
			return parser.nextTag() == XmlPullParser.START_TAG;
		} catch (XmlPullParserException ex) {
			throw new XmlException("Failed to move to next tag.", ex);
		} catch (IOException ioex) {
			throw new XmlException("Failed to move to next tag.", ioex);
		}
	}

	@Override
	public boolean moveToNextChild() {
		return false;
	}

	@Override
	public String getText() throws XmlException {
		try {
			// nextText needs the parser on a start tag and leaves it on the matching end tag, so
			// an element's text can be read only once.
			return parser.nextText();
		} catch (XmlPullParserException ex) {
			throw new XmlException("Failed to get text for '" + getName() + "'.", ex);
		} catch (IOException ioex) {
			throw new XmlException("Failed to get text for '" + getName() + "'.", ioex);
		}
	}

	private int getEventType() throws XmlException {
		try {
			return parser.getEventType();
		} catch (XmlPullParserException ex) {
			throw new XmlException("Error getting current parser event type.", ex);
		}
	}

	private void expectEventType(int type) throws XmlException {
		int currentType = getEventType();
		// The message shows the raw XmlPullParser event constants.
		if (currentType != type)
			throw new XmlException("Parser was not in required state '" + type + "' (was '" + currentType + "')");
	}

	private void setInputText(String text) throws XmlException {
		try {
			parser.setInput(new StringReader(text));
		} catch (XmlPullParserException ex) {
			throw new XmlException("Failded to init with text.", ex);
		}
	}

	private void setStream(InputStream stream) throws XmlException {
		try {
			// The bytes are decoded with this fixed encoding name, not an encoding detected from
			// the document.
			parser.setInput(stream, "UTF8");
		} catch (XmlPullParserException ex) {
			throw new XmlException("Failded to init with text.", ex);
		}
	}

	@Override
	protected int getColumn() {
		return parser.getColumnNumber();
	}

	@Override
	protected int getLine() {
		return parser.getLineNumber();
	}

	@Override
	protected int getDepth() {
		return parser.getDepth();
	}
}
