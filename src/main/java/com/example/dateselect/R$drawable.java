package com.example.dateselect;

/**
 * Integer resource IDs for the app's drawables; no shown code refers to them.
 */
public final class R$drawable {
    public static final int codepress=0x7f020159;
    public static final int ic_launcher=0x7f0201d6;
    public static final int remindtimepickbg=0x7f0202aa;
    public static final int wheel_bg=0x7f020400;
    public static final int wheel_val=0x7f020401;
}
