/*
 * Stand-in for the Renren SDK's ListUserFriendAppParam, not the vendor's code: asks for the
 * signed-in user's friends who use the app.
 */
package com.renn.rennsdk.param;

import com.renn.rennsdk.RennParam;

public class ListUserFriendAppParam extends RennParam {
}
