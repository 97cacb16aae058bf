/*
 * Chooses how LiveChatAdapter styles chat rows: group or one-to-one.
 */
package com.velvivex.adapter;

/**
 * 聊天信息类型
 * */
public enum ChatMessageType {
	chat,groupchat;
}
