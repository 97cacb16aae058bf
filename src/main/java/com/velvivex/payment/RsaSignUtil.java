/*
 * Signs and verifies text with SHA1withRSA over its UTF-8 bytes, passing keys and signatures as
 * Base64 through Base64Coder. sign expects a PKCS#8 private key and verify an X.509 public key.
 * Both methods catch every exception and report failure only through their return values.
 */
package com.velvivex.payment;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * SHA1WithRSA 签名与验签
 */
public class RsaSignUtil
{
	/**
	 * 用RSA生成签名。
	 * @param content 要签名的内容
	 * @param rsa Base64编码的私钥
	 * @return 返回签名后的Base64字符串，失败时返回null
	 */
	public static String sign(String content, String rsa)
	{
		String sign = null;
		try
		{
			byte[] keyBytes = Base64Coder.decode(rsa);
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PrivateKey privateKey = keyFactory.generatePrivate(keySpec);

			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(privateKey);

			// Both methods hash UTF-8 bytes, so a signature verifies only against the same text
			// encoded the same way.
			signature.update(content.getBytes("utf-8"));

			byte[] signBytes = signature.sign();

			sign = Base64Coder.encode(signBytes);

		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}

		return sign;
	}

	/**
	 * 用RSA验证签名是否一致。
	 * @param content 被签名的原文
	 * @param sign Base64编码的签名内容
	 * @param rsa Base64编码的公钥
	 * @return 返回签名是否一致
	 */
	public static boolean verify(String content, String sign, String rsa)
	{
		boolean verify = false;

		try
		{
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");

			byte[] encodedKey = Base64Coder.decode(rsa);
			
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

			Signature signature = Signature.getInstance("SHA1WithRSA");

			signature.initVerify(pubKey);

			signature.update(content.getBytes("utf-8"));

			// Decoding the signature can throw inside this try, which ends in false below.
			boolean bverify = signature.verify(Base64Coder.decode(sign));
			return bverify;

		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}

		// Reached only after an exception, so this always returns false.
		return verify;
	}

}
