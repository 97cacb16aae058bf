/*
 * Two constants, img then song; ordinal() follows that order.
 */
package com.velvivex.view;

// 照片和歌曲二选一
public enum MediaKind {
	img, song
};
