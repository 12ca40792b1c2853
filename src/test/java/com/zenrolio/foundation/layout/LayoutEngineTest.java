/*
 * Checks sizing and placement in the layout classes. A horizontal split stretches its two children
 * to a new size and places them left to right, and a margin wrapper scales its margins together
 * with its content.
 */
package com.zenrolio.foundation.layout;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LayoutEngineTest {

    @Test
    public void splitScalesChildrenToFillAndPlacesThemSideBySide() {
        ContentLayout narrow = new ContentLayout(new VirtualView(), "narrow");
        narrow.resize(10, 20);
        ContentLayout wide = new ContentLayout(new VirtualView(), "wide");
        wide.resize(30, 40);
        HorizontalSplitLayout split = new HorizontalSplitLayout();
        split.addChild(narrow);
        split.addChild(wide);

        // The widths 10+30=40 stretch to 120, three times each, to 30 and 90, while the heights 20
        // and 40 stay as they were. Placing at (5,0) puts narrow at x 5 and wide at 5+30=35.
        split.resize(120, 40);
        split.updatePosition(new Point2(5, 0));

        assertEquals("30.0x20.0", narrow.getSize().toString());
        assertEquals("90.0x40.0", wide.getSize().toString());
        assertEquals("(5.0, 0.0)", narrow.getView().getPosition2().toString());
        assertEquals("(35.0, 0.0)", wide.getView().getPosition2().toString());
    }

    @Test
    public void marginsScaleWithTheContentAndOffsetIt() {
        ContentLayout content = new ContentLayout(new VirtualView(), "content");
        content.resize(80, 80);
        MarginLayout margins = new MarginLayout(content);
        margins.setLeft(10);
        margins.setRight(10);
        margins.setTop(5);
        margins.setBottom(15);
        // Measure adds the margins to the content: 80+10+10 wide by 80+5+15 high gives 100x100.
        assertEquals("100.0x100.0", margins.measure().toString());

        // Resizing 100x100 to 200x50 scales x by 2 and y by 0.5, making the content 160x40. The
        // left margin becomes 20 and the top 2.5, which gives the content's position.
        margins.resize(200, 50);
        margins.updatePosition(Point2.ZERO);

        assertEquals("160.0x40.0", content.getSize().toString());
        assertEquals("200.0x50.0", margins.getSize().toString());
        assertEquals("(20.0, 2.5)", content.getView().getPosition2().toString());
    }
}
