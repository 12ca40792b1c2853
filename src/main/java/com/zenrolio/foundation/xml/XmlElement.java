/*
 * Forwards attribute, name, text and current-element queries to a wrapped XmlNode, while keeping a
 * depth and a separately set name itself. The stored name is used only by toString, so setName
 * changes the printed label, not what getName returns.
 */
package com.zenrolio.foundation.xml;

public abstract class XmlElement extends XmlNodeBase {
	/**
	 * A shared node whose queries return null, false or 0 and whose moveToNextChild never
	 * advances.
	 */
	public static final XmlNode EMPTY_NODE = new NullNode();
    private String name;
    private XmlNode wrapped;
    private final int depth;

    /**
     * moveToNextChild, getLine and getColumn are not implemented here, so concrete subclasses must
     * supply them.
     */
    public XmlElement( XmlNode node, int depth )
    {
        this.wrapped = node;
        this.depth = depth;
    }


	public String getAttribute(String attributeName) {
        return this.wrapped.getAttribute(attributeName);
    }

    public XmlNode getCurrentElementIfNamed(String elementName) throws XmlException {
        return this.wrapped.getCurrentElementIfNamed(elementName);
    }

    public XmlNode getCurrentElement() {
        return this.wrapped.getCurrentElement();
    }

    public String getName() {
        return this.wrapped.getName();
    }

    public String getText() throws XmlException {
        return this.wrapped.getText();
    }

    protected int getDepth() {
        return this.depth;
    }

	public void setName(String name) {
        this.name = name;
    }

    public String toString() {
        // For example, with no name set and depth 2 this prints "Children of '(null)' - (depth: 2,
        // line: …, column: …)", where line and column come from the subclass.
        return "Children of '" + (this.name == null ? "(null)" : this.name) + "' - " + super.toString();
    }

	private static class NullNode extends XmlNodeBase {

		@Override
		public String getAttribute(String attributeName) {
			return null;
		}

		@Override
		public XmlNode getCurrentElementIfNamed(String elementName) {
			return null;
		}

		@Override
		public XmlNode getCurrentElement() {
			return null;
		}

		@Override
		public String getName() {
			return null;
		}

		@Override
		public boolean moveToNextChild() {
			return false;
		}

		@Override
		public String getText() {
			return null;
		}

		@Override
		protected int getColumn() {
			return 0;
		}

		@Override
		protected int getLine() {
			return 0;
		}

		@Override
		protected int getDepth() {
			return 0;
		}
	}
}
