package com.velvivex.util;

/**
 * 邀请好友的来源平台: 微信、腾讯微博、新浪微博、人人网。作为"invite_from"附加数据传递。
 */
public enum SharePlatform {
	wxc, tx, sina, renren
}
