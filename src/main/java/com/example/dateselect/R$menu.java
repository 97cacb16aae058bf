package com.example.dateselect;

/**
 * Menu resource ID, which onCreateOptionsMenu inflates into the options menu.
 */
public final class R$menu {
    public static final int main=0x7f0e0000;
}
