/*
 * Chooses whether EmojiGridAdapter shows face icon resources or decoded gif assets.
 */
package com.velvivex.adapter;

public enum EmojiMode {
	face, gif;
}
