/*
 * Stand-in for the WeChat SDK's WXMediaMessage, not the vendor's code: the fields its callers set.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	/** What a message carries: text, an image or music. */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;
}
