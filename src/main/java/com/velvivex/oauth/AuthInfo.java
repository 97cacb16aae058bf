package com.velvivex.oauth;

/**
 * 授权参数，同OAuth2Params
 */
public class AuthInfo extends OAuth2Params {
}
