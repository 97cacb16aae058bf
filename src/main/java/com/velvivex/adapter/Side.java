/*
 * Two-valued side marker with constants feft and right.
 */
package com.velvivex.adapter;

enum Side {
	feft, right;
}
