/*
 * DES-encrypts strings with one key built in the static initializer and returns the ciphertext as
 * uppercase hex, or null when anything fails.
 */
package com.calvidor.appoffer;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DesEncryptor {

  /**
   * Stays null if building the key throws. encryptToHex then fails on the null byte array, and its
   * catch turns that into a null result.
   */
  private static SecretKey secretKey;
  private static byte[] keyBytes;

  static {
    keyBytes = "".getBytes();
    secretKey = null;
    try {
      DESKeySpec dks = new DESKeySpec(keyBytes);
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      SecretKey key = keyFactory.generateSecret(dks);
      secretKey = key;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static final String encryptToHex(String text) {
    String encryptedHexString = null;
    try {
      byte[] inputBytes = text.getBytes();
      Cipher cipher = null;
      byte[] encryptedBytes = null;

      if (secretKey == null) {
        encryptedBytes = null;
      } else {
        // The plain "DES" transformation uses the provider's default mode and padding.
        cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        encryptedBytes = cipher.doFinal(inputBytes);
      }

      String hex = "";
      String stmp = "";
      for (int n = 0; n < encryptedBytes.length; n++) {
        // Masking with 0xFF maps the signed byte to 0..255 before conversion, so -1 becomes "ff".
        stmp = Integer.toHexString(encryptedBytes[n] & 0XFF);
        if (stmp.length() == 1) {
          hex += ("" + stmp);
        } else {
          hex += stmp;
        }
      }
      encryptedHexString = hex.toUpperCase();
    } catch (Exception e) {
    }
    return encryptedHexString;
  }
}
