/*
 * A ThemedResourceProvider whose named resources are always fonts. isTintable returns false for
 * every action, so findAction never looks up "pressed" images. This holds even for actions the
 * base class would tint.
 */
package com.zenrolio.calculator.droidphone;

import com.zenrolio.calculator.themes.ThemeFonts;
import com.zenrolio.calculator.themes2.ThemeSelector;
import com.zenrolio.foundation.layout.IndexResolver;
import com.zenrolio.foundation.layout.NamedResource;
import com.zenrolio.foundation.layout.RateAction;
import com.zenrolio.foundation.layout.ValueSupplier;

public class ThemedDrawableFactory extends ThemedResourceProvider
{
    public ThemedDrawableFactory(IndexResolver settings, ThemeSelector themeProvider)
    {
        super(settings, themeProvider);
    }

    @Override
    protected ValueSupplier createDrawable(NamedResource value)
    {
        // Uses an identity comparison: only the ThemeFonts.menuTextFont object takes the menu
        // path, which may fall back to sans-serif. Every other resource loads its file from the
        // fonts folder.
        return value == ThemeFonts.menuTextFont ? createMenuFont(value.getResourceName()) : createFont(value.getResourceName());
    }

    @Override
    public boolean isTintable(RateAction action)
    {
        return false;
    }
}
