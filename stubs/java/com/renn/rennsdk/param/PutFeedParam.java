/*
 * Stand-in for the Renren SDK's PutFeedParam, not the vendor's code: a feed to publish, with the
 * texts and links its callers set.
 */
package com.renn.rennsdk.param;

import com.renn.rennsdk.RennParam;

public class PutFeedParam extends RennParam {

	public void setTitle(String title) {
		put("title", title);
	}

	public void setDescription(String description) {
		put("description", description);
	}

	public void setMessage(String message) {
		put("message", message);
	}

	public void setSubtitle(String subtitle) {
		put("subtitle", subtitle);
	}

	public void setActionName(String actionName) {
		put("actionName", actionName);
	}

	public void setActionTargetUrl(String actionTargetUrl) {
		put("actionTargetUrl", actionTargetUrl);
	}

	public void setImageUrl(String imageUrl) {
		put("imageUrl", imageUrl);
	}

	public void setTargetUrl(String targetUrl) {
		put("targetUrl", targetUrl);
	}
}
