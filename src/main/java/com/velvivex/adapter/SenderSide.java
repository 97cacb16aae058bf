/*
 * Says which side a voice icon belongs to. feft selects the left-hand drawables, and any other
 * value selects the right-hand ones.
 */
package com.velvivex.adapter;

enum SenderSide {
    feft, right
}
