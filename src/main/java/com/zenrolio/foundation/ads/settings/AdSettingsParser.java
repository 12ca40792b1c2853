/*
 * Turns the settings XML into an AdSegmentSelector. parse walks the children of the root Segments
 * element and hands each one to parseSegment, which reads a name, a map of lowercased selector
 * names to values, and a list of AdProvider entries. A segment that fails to parse is dropped
 * rather than aborting the whole document.
 */
package com.zenrolio.foundation.ads.settings;

import com.zenrolio.foundation.util.StringHelper;
import com.zenrolio.foundation.util.logging.Logger;
import com.zenrolio.foundation.util.logging.LoggerFactory;
import com.zenrolio.foundation.xml.XmlException;
import com.zenrolio.foundation.xml.XmlNode;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AdSettingsParser {
    private static final Logger log = LoggerFactory.createLogger("AdSettingsParser");

    public static AdSegmentSelector parse(XmlNode rootNode) throws XmlException {
        List segments = new LinkedList();

        // An XmlException raised here is not caught, so it leaves parse and reaches the caller,
        // unlike per-segment errors.
        XmlNode segmentNode = rootNode.getCurrentElementIfNamed("Segments");
        while (segmentNode.moveToNextChild()) {
            AdSegment element = parseSegment(segmentNode);
            // parseSegment returns null after logging a failure, so one bad segment is skipped and
            // the rest kept; document order is preserved, which matters because ties in selection
            // go to the later segment.
            if (element != null) {
                segments.add(element);
            }
        }

        return new AdSegmentSelector(segments);
    }

    private static AdSegment parseSegment(XmlNode elem) {
        AdSegment segment = null;

        try {
            Map selectorPairs = new HashMap();
            LinkedList providers = new LinkedList();
            String segmentName = elem.getAttribute("name");
            // A missing or empty name attribute becomes the placeholder (null), so the segment is
            // still kept.
            if (StringHelper.isNullOrEmpty(segmentName)) {
                segmentName = "(null)";
            }

            XmlNode childNode = elem.getCurrentElement();

            while (childNode.moveToNextChild()) {
                // Children other than Selectors and Providers are ignored.
                if (childNode.getName().equals("Selectors")) {
                    XmlNode type = childNode.getCurrentElement();

                    while (type.moveToNextChild()) {
                        // Names are lowercased to match the lookup in AdSegment.score; a repeated
                        // name keeps its last value, and a missing name or value throws and drops
                        // the whole segment.
                        selectorPairs.put(type.getRequiredAttribute("name").toLowerCase(), type.getRequiredAttribute("value"));
                    }
                } else if (childNode.getName().equals("Providers")) {
                    XmlNode type = childNode.getCurrentElement();

                    while (type.moveToNextChild()) {
                        String providerName = type.getRequiredAttribute("name");
                        String rateString = type.getAttribute("showRate");
                        // Absent attributes default to a show rate of 1.0 and a timeout of 15
                        // seconds; e.g. showRate="0.25" gives 0.25.
                        int timeoutSeconds = type.getIntAttribute("timeoutSeconds", 15);
                        providers.add(new AdProvider(providerName, rateString == null ? 1.0F : Float.valueOf(rateString).floatValue(), timeoutSeconds));
                    }
                }
            }

            segment = new AdSegment(segmentName, selectorPairs, providers);
        } catch (XmlException e) {
            log.error("Failed to parse segment settings.", e);
        }

        return segment;
    }
}
