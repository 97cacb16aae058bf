/*
 * Stand-in for the Renren SDK's ListUserFriendParam, not the vendor's code: asks for one page of a
 * user's friends.
 */
package com.renn.rennsdk.param;

import com.renn.rennsdk.RennParam;

public class ListUserFriendParam extends RennParam {

	public void setUserId(Long userId) {
		put("userId", userId);
	}

	public void setPageSize(int pageSize) {
		put("pageSize", pageSize);
	}

	/** Pages count from 1. */
	public void setPageNumber(int pageNumber) {
		put("pageNumber", pageNumber);
	}
}
