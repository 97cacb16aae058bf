/*
 * Stand-in for the Renren SDK's GetLoginUserParam, not the vendor's code: asks for the signed-in
 * user.
 */
package com.renn.rennsdk.param;

import com.renn.rennsdk.RennParam;

public class GetLoginUserParam extends RennParam {
}
