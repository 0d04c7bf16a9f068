/*
 * Encrypts and decrypts short strings with DES in CBC mode; both directions get their cipher from
 * cipher(), so text from encryptDES only decrypts under the same key.
 */
package com.alrevex.sanlitun.utility;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES (CBC, PKCS5 padding) under an 8-character key, with Base64 text for the stored values.
 */
public class DES {
	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
		byte[] k = key.getBytes("UTF-8");
		// The first 8 key bytes serve as both the DES key and the IV; a key shorter than 8 bytes
		// makes DESKeySpec throw.
		c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)), new IvParameterSpec(k, 0, 8));
		return c;
	}

	public static String encryptDES(String plain, String key) throws Exception {
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decryptDES(String text, String key) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
	}
}
