/*
 * Forwards every layout-element call to a replaceable delegate, so a subclass can present another
 * element's behaviour as its own. The delegate starts null and must be set through setDelegate
 * before any forwarded call, or that call throws NullPointerException. Only resize is handled
 * here, and it routes through setSize, which goes on to the delegate.
 */
package com.zenrolio.foundation.layout;

public abstract class DelegatingElement extends ElementBase implements LayoutElement {

    private LayoutElement delegate;
    private final String name;

    protected DelegatingElement() {
        this((String)null);
    }

    protected DelegatingElement(String name) {
        this.name = name;
    }
    
    protected LayoutElement getDelegate() {
        return delegate;
    }
    
    protected void setDelegate(LayoutElement delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public String getName2() {
        return getDelegate().getName2();
    }

    @Override
    public Size measure() {
        return getDelegate().measure();
    }

    @Override
    public Size getSize() {
        return getDelegate().getSize();
    }

    @Override
    public void setSize(Size size) {
        getDelegate().setSize(size);
    }

    @Override
    public Point2 getPosition() {
        return getDelegate().getPosition();
    }

    @Override
    public void setPosition(Point2 position) {
        getDelegate().setPosition(position);
    }

    @Override
    public LayoutNode getView() {
        return getDelegate().getView();
    }

    @Override
    public boolean isContainer() {
        return getDelegate().isContainer();
    }

    @Override
    public void invalidate() {
        getDelegate().invalidate();
    }

    @Override
    public void updatePosition(Point2 position) {
        getDelegate().updatePosition(position);
    }

    @Override
    public void setView(LayoutNode view) {
        getDelegate().setView(view);
    }

    /**
     * Returns this wrapper rather than the delegate, so chained calls keep passing through the
     * forwarding layer.
     */
    @Override
    public LayoutElement resize(float width, float height) {
        this.setSize(new Size(width, height));
        return this;
    }
}
