/*
 * Fetches theme entries as an array and reports failures as XmlException.
 */
package com.zenrolio.calculator.themes;

import com.zenrolio.foundation.xml.XmlException;

public interface ThemeProvider {

	ThemeEntry[] fetchThemes() throws XmlException;
}
