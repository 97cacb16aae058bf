/*
 * Stand-in for the WeChat SDK's WXMusicObject, not the vendor's code: a music message body.
 */
package com.tencent.mm.sdk.openapi;

public class WXMusicObject implements WXMediaMessage.IMediaObject {

	/** The page of the song. */
	public String musicUrl;
	/** The audio file. */
	public String musicDataUrl;
}
