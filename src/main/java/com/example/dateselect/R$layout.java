package com.example.dateselect;

/**
 * Layout resource ID, which MainActivity passes to setContentView.
 */
public final class R$layout {
    public static final int activity_main=0x7f030018;
}
