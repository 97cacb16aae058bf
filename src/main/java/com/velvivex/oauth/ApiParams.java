package com.velvivex.oauth;

import java.io.Serializable;
import java.util.Random;

public class ApiParams implements Serializable {

	/**
	 * 应用的consumerKey
	 */
	protected String appKey = null;

	/**
	 * 用户客户端ip
	 */
	protected String clientIp = "127.0.0.1";

	/**
	 * 应用密钥
	 */
	protected String appSecret = null;

	/**
	 * 用户的openid
	 */
	protected String openId = null;

	/**
	 * 访问令牌
	 */
	protected String accessToken = null;

	/**
	 * 授权版本
	 */
	protected String version = "1.0";

	/**
	 * 授权范围, 默认为 all
	 */
	protected String scope = "all";

	/**
	 * 连接超时
	 */
	protected int timeout = 0;

	/**
	 * 令牌密钥
	 */
	protected String tokenSecret = null;

	/**
	 * 随机数产生器
	 */
	protected Random random = new Random();

	public ApiParams() {

	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * OAuth2Client also calls this, with any non-default clientip it finds in a request's
	 * parameters.
	 */
	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String accesstoken) {
		this.accessToken = accesstoken;
	}

	public void setTokenSecret(String tokenSecret) {
		this.tokenSecret = tokenSecret;
	}
}
