/*
 * Holds an immutable RGBA colour with integer channels and converts it to and from a hex string
 * that, after a 0x prefix, carries alpha, red, green and blue in that order. The named constants
 * are shared instances, and the three-argument constructor makes an opaque colour with alpha 255.
 */
package com.zenrolio.foundation.layout;

import com.zenrolio.foundation.util.StringHelper;

public class Color2 {

    public static final Color2 BLACK = new Color2(0, 0, 0);
    public static final Color2 SLATE = new Color2(77, 112, 123);
    public static final Color2 DARK_GRAY = new Color2(64, 64, 64);
    public static final Color2 DARK_SLATE = new Color2(57, 84, 91);
    public static final Color2 TRANSPARENT = new Color2(0, 0, 0, 0);
    public static final Color2 WHITE = new Color2(255, 255, 255);
    public static final Color2 DARK_RED = new Color2(160, 10, 10);
    public static final Color2 LIGHT_GRAY = new Color2(207, 207, 207);
    public static final Color2 SHADOW = new Color2(0, 0, 0, 160);

    /**
     * Channels are stored as given with no range check, so values outside 0–255 are kept as they
     * are.
     */
    private final int red;
    private final int green;
    private final int blue;
    private final int alpha;

    public Color2(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = 255;
    }

    public Color2(int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public String toHexString() {
        // Alpha goes first, matching the order fromHexString reads the channels back; the byte
        // cast keeps only the low eight bits of each int.
        byte[] channels = new byte[]{(byte)alpha, (byte)red, (byte)green, (byte)blue};
        return "0x"+StringHelper.toHex(channels);
    }

    /**
     * Expects "0x" followed by at least eight hex digits, read two at a time as alpha, red, green
     * and blue; for example "0xA0000000" gives alpha 160 on black. Anything after the eighth digit
     * is ignored. A missing prefix throws UnsupportedOperationException, a too-short string throws
     * StringIndexOutOfBoundsException, and a non-hex pair throws NumberFormatException.
     */
    public static Color2 fromHexString(String colorString) {
        int colorLookAhead = 0;
        if (colorString.charAt(colorLookAhead)!='0' || colorString.charAt(colorLookAhead+1)!='x') {
            throw new UnsupportedOperationException("Invalid hex string.");
        }
        colorLookAhead += 2;
        int alpha = Integer.parseInt(colorString.substring(colorLookAhead, colorLookAhead+2), 16);
        colorLookAhead += 2;
        int red = Integer.parseInt(colorString.substring(colorLookAhead, colorLookAhead+2), 16);
        colorLookAhead += 2;
        int green = Integer.parseInt(colorString.substring(colorLookAhead, colorLookAhead+2), 16);
        colorLookAhead += 2;
        int blue = Integer.parseInt(colorString.substring(colorLookAhead, colorLookAhead+2), 16);
        return new Color2(red, green, blue, alpha);
    }
    

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    public int getAlpha() {
        return alpha;
    }

}
