/*
 * Stand-in for the WeChat SDK's WXImageObject, not the vendor's code: an image message body given
 * by its file path.
 */
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements WXMediaMessage.IMediaObject {

	private String imagePath;

	public void setImagePath(String path) {
		imagePath = path;
	}
}
