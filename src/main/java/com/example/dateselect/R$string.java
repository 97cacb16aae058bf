package com.example.dateselect;

/**
 * Integer resource IDs for the app's string values.
 */
public final class R$string {
    public static final int action_settings=0x7f0b0010;
    public static final int app_name=0x7f0b000f;
    public static final int hello_world=0x7f0b0011;
}
