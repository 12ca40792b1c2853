/*
 * Builds the calculator configuration from a Java Locale and installs it as the shared instance.
 * setLocale first remaps some Spanish and Portuguese locales. It then takes the separators from
 * that locale's DecimalFormatSymbols, with the zero digit forced to '0'. The plain, fraction and
 * scientific formatters are built once and reused by the formatting methods.
 */
package com.zenrolio.calculator.preferences;

import com.zenrolio.calculator.core.DefaultCalculatorConfiguration;
import com.zenrolio.foundation.util.common.Decimal;
import com.zenrolio.foundation.util.StringHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LocalizedCalculatorConfiguration extends DefaultCalculatorConfiguration {
    private String decimalSeparator;
    private String country;
    private DecimalFormat fractionFormat;
    private String groupingSeparator;
    private String language;
    private String minusSign;
    private DecimalFormat plainFormat;
    private DecimalFormat scientificFormat;

    private LocalizedCalculatorConfiguration(Locale locale, DecimalFormatSymbols symbols) {
        this.country = locale.getCountry();
        this.language = locale.getLanguage();
        applySymbols(symbols);
    }

    public static void setLocale(Locale locale) {
        Locale normalized = normalizeLocale(locale);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(normalized);
        // Forcing '0' keeps the output in ASCII digits even for locales whose default digits
        // differ.
        symbols.setZeroDigit('0');
        setInstance(new LocalizedCalculatorConfiguration(normalized, symbols));
    }

    /**
     * Spanish with no country, or with one of the listed countries, becomes en-us: es-MX is
     * remapped, while es-ES stays. Portuguese in one of the listed countries becomes pt-pt: pt-AO
     * is remapped, while pt-BR stays. The language and country checks ignore case.
     */
    private static Locale normalizeLocale(Locale locale) {
        Locale normalized = locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (language.equalsIgnoreCase("es")) {
            if (StringHelper.isNullOrEmpty(country) || country.toLowerCase().matches("cu|do|gt|hn|mx|ni|pa|pe|pr|sv|us")) {
                return new Locale("en", "us");
            }
        } else if (language.equalsIgnoreCase("pt") && country.toLowerCase().matches("ao|cv|gw|mo|mz|st|tl")) {
            return new Locale("pt", "pt");
        }
        return normalized;
    }

    public static void useDefaultLocale() {
        setLocale(Locale.getDefault());
    }

    private void applySymbols(DecimalFormatSymbols symbols) {
        this.decimalSeparator = String.valueOf(symbols.getDecimalSeparator());
        this.groupingSeparator = String.valueOf(symbols.getGroupingSeparator());
        this.minusSign = String.valueOf(symbols.getMinusSign());
        // Formats grouped whole numbers with no fraction digits; for example, 1234567.8 becomes
        // 1,234,568 with US symbols.
        this.plainFormat = new DecimalFormat("#,##0", symbols);
        // Always uses US symbols, so scientific output uses '.' whatever the locale; for example,
        // 12345 becomes 1.2345E4.
        this.scientificFormat = new DecimalFormat("0.0###E0", new DecimalFormatSymbols(Locale.US));
        // Allows up to 15 fraction digits with no grouping; for example, 0.5 becomes 0,5 with
        // German symbols.
        this.fractionFormat = new DecimalFormat("0.###############", symbols);
    }

    @Override
    public String formatScientific(Decimal value) {
        return this.scientificFormat.format(value);
    }

    @Override
    public String formatPlain(BigDecimal value) {
        return this.plainFormat.format(value);
    }

    @Override
    public String formatFraction(Decimal value) {
        return this.fractionFormat.format(value);
    }

    @Override
    public String getDecimalSeparator() {
        return this.decimalSeparator;
    }

    @Override
    public String getCountry() {
        return this.country;
    }

    @Override
    public String getLanguage() {
        return this.language;
    }

    @Override
    public String getGroupingSeparator() {
        return this.groupingSeparator;
    }
}
