/*
 * Stand-in for the WeChat SDK's WXTextObject, not the vendor's code: a text message body.
 */
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {

	public String text;
}
