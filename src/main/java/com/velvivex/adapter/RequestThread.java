/*
 * Wraps one ChatAdapter.downloadVoice call for a single content string in a thread; any exception
 * is printed and swallowed.
 */
package com.velvivex.adapter;

import java.io.UnsupportedEncodingException;

class RequestThread extends Thread {
	final ChatAdapter page;

	private final String content;

	RequestThread(ChatAdapter page, String content) {
		this.page = page;
		this.content = content;
	}

	/**
	 * Runs downloadVoice off the calling thread.
	 */
	public void run() {
		try {
			page.downloadVoice(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
