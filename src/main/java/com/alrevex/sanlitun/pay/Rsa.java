/*
 * Signs and verifies text with SHA1withRSA: sign reads a PKCS#8 private key and doCheck an X.509
 * public key, both in Base64. Both sides hash the text as UTF-8 bytes, so a signature made by one
 * verifies in the other.
 */
package com.alrevex.sanlitun.pay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * SHA1withRSA signatures of the order text, keys and signatures in Base64. Returns null or false
 * when a key can't be read.
 */
public class Rsa {
	public static String sign(String content, String privateKey) {
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
			signature.update(content.getBytes("UTF-8"));
			// DEFAULT decoding accepts Base64 with or without line breaks; a malformed signature
			// throws and so gives false.
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}
}
