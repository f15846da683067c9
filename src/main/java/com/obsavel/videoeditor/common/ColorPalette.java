package com.obsavel.videoeditor.common;

import android.graphics.Color;

/**
 * Opaque ARGB color ints built with Color.argb. Every entry uses alpha 255.
 */
public class ColorPalette {
    // Teal colors
    public static final int colorTeal = Color.argb(255, 44, 152, 140); // Teal
    // Gray colors
    public static final int colorGray = Color.argb(255, 127, 127, 127); // Gray
    // Cream colors
    public static final class ColorPaletteLight {
        /**
         * Nested, so callers reach it as ColorPalette.ColorPaletteLight.colorCream rather than
         * directly on ColorPalette.
         */
        public static final int colorCream = Color.argb(255, 255, 251, 224); //cream
    }
    // White colors
    public static final int colorWhite = Color.argb(255, 255, 255, 255);
    // Brown colors
    public static final int colorBrown = Color.argb(255, 112, 101, 89);
    // Dark colors
    public static final int colorDark = Color.argb(255, 40, 36, 37);
    // Light colors
    public static final int colorLightGray = Color.argb(255, 226, 226, 226);
    // orange
    public static final int colorOrange = Color.argb(255, 219, 88, 50);
    // green
    public static final int colorGreen = Color.argb(255, 129, 184, 69);
}
