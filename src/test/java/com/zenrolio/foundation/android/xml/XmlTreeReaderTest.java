/*
 * Parses an XML string with XmlReaderFactory and checks the root node. It reads a hex-written
 * attribute as an int, then walks the root's direct children with their attributes and a defaulted
 * boolean.
 */
package com.zenrolio.foundation.android.xml;

import static org.junit.Assert.assertEquals;

import com.zenrolio.foundation.xml.XmlNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XmlTreeReaderTest {

    @Test
    public void walksTheRootsChildrenWithTheirAttributes() throws Exception {
        String xml = "<Settings version=\"0x10\"><Catalog url=\"a\" sha256=\"h1\"/>"
                + "<Other><Nested/></Other><Catalog url=\"b\" sha256=\"h2\" enabled=\"TRUE\"/></Settings>";
        XmlNode root = new XmlReaderFactory().parse(xml).getRoot();
        assertEquals(16, root.getRequiredInt("version"));

        List<String> seen = new ArrayList<String>();
        // getCurrentElement gives a cursor on the root. Each moveToNextChild steps it to the next
        // direct child, so Nested inside Other never shows up, and the loop stops after the third
        // child.
        XmlNode entry = root.getCurrentElement();
        while (entry.moveToNextChild()) {
            // A missing url reads as null, a missing enabled falls back to the given false, and
            // "TRUE" reads as true.
            seen.add(entry.getName() + " " + entry.getAttribute("url") + " " + entry.getBooleanAttribute("enabled", false));
        }

        assertEquals("[Catalog a false, Other null false, Catalog b true]", seen.toString());
    }
}
