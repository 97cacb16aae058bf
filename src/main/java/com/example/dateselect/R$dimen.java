/*
 * Integer resource IDs for the app's dimension values, one constant per name.
 */
package com.example.dateselect;

public final class R$dimen {
    public static final int activity_horizontal_margin=0x7f090011;
    public static final int activity_vertical_margin=0x7f090012;
}
