package com.example.dateselect;

/**
 * Integer resource IDs for the app's themes.
 */
public final class R$style {
    public static final int AppBaseTheme=0x7f0c0059;
    public static final int AppTheme=0x7f0c005a;
}
