/*
 * String helpers built around format, which turns "{0}"-style placeholders into positional
 * java.util.Formatter specifiers. format splits the pattern with split, rebuilds it with
 * placeholder while escaping literal percent signs, then passes it to safeFormat. safeFormat
 * returns a diagnostic string instead of throwing when formatting fails, and describe and
 * describeException build that text. toHex renders bytes as lowercase hexadecimal.
 */
package com.zenrolio.foundation.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringHelper {
    /**
     * Matches only single-digit placeholders, {0} to {9}; "{10}" stays as literal text.
     */
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("(\\{\\d\\})");

    public static final boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }

    // Converts "{0}"-style placeholders into positional format specifiers and formats the result.
    public static String format(String fmt, Object... args) {
        List fmtParts = split(fmt, PLACEHOLDER_PATTERN, true);
        String tempFmt = "";

        Iterator fmtArgs = fmtParts.iterator();
        while (fmtArgs.hasNext()) {
            String part = (String) fmtArgs.next();
            if (part.length() == 3 && part.startsWith("{") && part.endsWith("}")
                    && part.charAt(1) >= '0' && part.charAt(1) <= '9') {
                // '0' is 48 and Formatter positions start at 1, so "{2}" becomes "%3$s".
                tempFmt += placeholder(part.charAt(1) - 48 + 1);
            } else {
                // Literal text has each % doubled so String.format prints it unchanged; for
                // example, "50% of {0}" becomes "50%% of %1$s".
                tempFmt += part.replace("%", "%%");
            }
        }

        // There are always ten slots padded with null, so a placeholder beyond the supplied
        // arguments prints "null" instead of failing.
        Object[] fmtArgs1 = new Object[10];

        for (int i = 0; i < fmtArgs1.length; ++i) {
            fmtArgs1[i] = null;
        }

        if (args.length <= fmtArgs1.length) {
            for (int i = 0; i < args.length; ++i) {
                // Each argument is turned into a string with toString first, so a null argument
                // throws NullPointerException here.
                fmtArgs1[i] = args[i].toString();
            }

            return safeFormat(tempFmt, fmtArgs1[0], fmtArgs1[1], fmtArgs1[2], fmtArgs1[3], fmtArgs1[4], fmtArgs1[5], fmtArgs1[6], fmtArgs1[7], fmtArgs1[8], fmtArgs1[9]);
        }
        else {
            // More than ten arguments are rejected.
            throw new UnsupportedOperationException("Cannot use StringHelper.Format with this many parameters.");
        }
    }

    public static String placeholder(int placeholderIndex) {
        return "%" + placeholderIndex + "$s";
    }

    /**
     * Returns the pieces of text between matches, with each match inserted between them when
     * includeMatches is set. The list always ends with the trailing piece, so n matches give n+1
     * pieces (2n+1 with matches), with empty strings where matches touch or sit at either end.
     */
    public static List split(String text, Pattern pattern, boolean includeMatches) {
        assert text != null;

        assert pattern != null;

        Matcher matcher = pattern.matcher(text);
        List results = new ArrayList();
        int lastIndex = 0;

        while (matcher.find()) {
            results.add(text.substring(lastIndex, matcher.start()));
            if (includeMatches) {
                results.add(matcher.group());
            }

            lastIndex = matcher.end();
        }

        results.add(lastIndex >= text.length() ? "" : text.substring(lastIndex));
        return results;
    }

    /**
     * Locale.US keeps number output independent of the default locale. Any RuntimeException, such
     * as one from a bad specifier, becomes a string that lists the format and each argument.
     */
    public static String safeFormat(String format, Object... args) {
        try {
            return String.format(Locale.US, format, args);
        } catch (RuntimeException re) {
            String desc = "Error formatting string: " + describeException(re) + ", format=" + describe((Object) format);
            if (args == null) {
                desc += ", args is NULL";
            }
            else {
                for (int i = 0; i < args.length; ++i) {
                    desc += ", arg[" + i + "]=" + describe(args[i]);
                }
            }
            return desc;
        }
    }

    private static String describe(Object object) {
        try {
            // toString can itself throw, so that failure is described instead of passed on.
            String state = object == null ? "(null)" : "'" + object.toString() + "'";
            return state;
        } catch (RuntimeException re) {
            return "(" + describeException(re) + ")";
        }
    }

    public static String describeException(Throwable throwable) {
        // Adds a marker when the throwable has no message, because toString then shows only the
        // class name.
        return throwable.getMessage() == null ? throwable.toString() + ": (no message supplied)" : throwable.toString();
    }

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String toHex(byte[] data) {
        int length = data.length;
        char[] result = new char[length * 2];
        for (int i = 0; i < data.length; ++i) {
            // Masking with 0xff maps negative bytes into 0..255; for example, -1 becomes 255 and
            // renders as "ff".
            int b = data[i] & 0xff;
            result[i*2] = HEX_DIGITS[b >>> 4];
            result[i*2+1] = HEX_DIGITS[b &  0x0f];
        }
        return new String(result);
    }
}
