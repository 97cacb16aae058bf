package com.example.dateselect;

/**
 * Integer view IDs. MainActivity passes days, hour, mins, txt_show_time and btn_ok to
 * findViewById.
 */
public final class R$id {
    public static final int action_settings=0x7f0607b2;
    public static final int btn_ok=0x7f06005d;
    public static final int dateselect=0x7f06005e;
    public static final int days=0x7f06005f;
    public static final int hour=0x7f060060;
    public static final int mins=0x7f060061;
    public static final int txt_show_time=0x7f060062;
}
