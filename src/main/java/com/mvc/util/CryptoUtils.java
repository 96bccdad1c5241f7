/*
 * Encrypts and decrypts strings with AES in ECB mode and with DES in ECB or CBC mode, and carries
 * the ciphertext as uppercase hex text. Each encrypt method runs the cipher over the
 * platform-default bytes of its input and then passes the result to toHexString. Each decrypt
 * method first turns the hex back into bytes with hexToBytes and then runs the cipher. Every
 * method takes its key as an argument. Failures are swallowed: the AES methods return null, and
 * the DES methods print the stack trace and return their input unchanged.
 */
package com.mvc.util;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    private String key = "";
    private int seed = 1021;

    public CryptoUtils(String key) {
        this.key = key;
    }

    private static String CHARSET = "UTF-8";

    public static final String DES_CBC_PADDING = "DES/CBC/PKCS5Padding";

    public static final String DES_ECB_PADDING = "DES/ECB/PKCS7Padding";

    public static final String AES_ECB_PADDING = "AES/ECB/PKCS5Padding";

    public static final String DATE_TAG = "20190707";
    
    /**
     * The key bytes are used directly as the AES key, and AES accepts only 16, 24 or 32 of them.
     * Any other length makes init throw, so the method returns null. The padded output is a whole
     * number of 16-byte blocks: a 5-byte input gives 16 bytes, which is 32 hex characters.
     */
    public static String aesEncryptHex(String key, String clear) {
        String encrypedCode = "";
        try {
            SecretKeySpec key_spec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance(AES_ECB_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, key_spec);
            byte[] aesEncryptBytes = cipher.doFinal(clear.getBytes());
            encrypedCode = toHexString(aesEncryptBytes);
        } catch (Exception ex) {
            encrypedCode = null;
        }
        return encrypedCode;
    }

    /**
     * Each byte is masked with 0xff so that a negative byte becomes 0 to 255 instead of a
     * sign-extended int. A single digit gets a leading zero: -1 gives "ff", and 10 gives "a",
     * padded to "0a". The result is uppercased at the end, and a null array yields an empty
     * string.
     */
    private static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; b != null && i < b.length; i++) {
            String plainText = Integer.toHexString(0xff & b[i]);
            if (plainText.length() == 1)
                sb.append('0');
            sb.append(plainText);
        }
        return sb.toString().toUpperCase(Locale.CHINA);
    }

    /**
     * 十六进制转 byte 数组
     */
    public static byte[] hexToBytes(byte[] src) {
        // Each pair of characters becomes one byte, so an odd length is rejected before parsing.
        // For example, "0A1F" becomes {10, 31}, and "FF" parses as 255 and is cast to -1. A pair
        // that isn't hex makes parseInt throw NumberFormatException.
        if ((src.length % 2) != 0)
            throw new IllegalArgumentException();

        byte[] encrtpy = new byte[src.length / 2];
        for (int i = 0; i < src.length; i += 2) {
            String s1 = new String(src, i, 2);
            encrtpy[i / 2] = (byte) Integer.parseInt(s1, 16);
        }
        return encrtpy;
    }

    /**
     * DESKeySpec uses the first 8 key bytes and throws if fewer are given. On any failure the
     * caller gets back the hex input rather than null, so a failed decrypt can't be told apart by
     * its return value.
     */
    public static String desDecrypt(String key, String en) {
        if (en == null)
            return null;
        try {
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(DES_ECB_PADDING);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] b = cipher.doFinal(hexToBytes(en.getBytes()));
            return new String(b);
        } catch (Exception e) {
            e.printStackTrace();
            return en;
        }

    }

    /**
     * Reverses aesEncryptHex with the same key bytes. Whitespace at both ends of the decrypted
     * text is trimmed before it is returned.
     */
    public static String aesDecryptHex(String key, String encrypted) {
        String clearText = "";
        try {
            SecretKeySpec key_spec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance(AES_ECB_PADDING);
            cipher.init(Cipher.DECRYPT_MODE, key_spec);
            byte[] aesDecryBytes = encrypted.getBytes();
            aesDecryBytes = cipher.doFinal(CryptoUtils.hexToBytes(encrypted.getBytes()));//十六进制转成byte数组后解密
            String cleartxt = new String(aesDecryBytes);//转成字符串
            clearText = cleartxt.trim();
        } catch (Exception ex) {
            clearText = null;
        }
        return clearText;
    }

    /**
     * DES works in 8-byte blocks and the output is padded, so the hex result is always a multiple
     * of 16 characters.
     */
    public static String desEncrypt(String key, String en) {
        if (en == null)
            return null;
        try {
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(DES_ECB_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] b = cipher.doFinal(en.getBytes());
            String str = CryptoUtils.toHexString(b);
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return en;
        }

    }

    /**
     * The IV passed here matches the one in desCbcEncrypt, so text produced there decrypts here
     * when the same key is given.
     */
    public String desCbcDecrypt(String key, String en) {
        if (en == null)
            return null;
        try {
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(DES_CBC_PADDING);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec("12345678".getBytes()));
            byte[] b = cipher.doFinal(hexToBytes(en.getBytes()));
            return new String(b);
        } catch (Exception e) {
            e.printStackTrace();
            return en;
        }

    }

    /**
     * CBC output depends on the IV as well as the key, so desCbcDecrypt must be given the same key
     * to read it back.
     */
    public String desCbcEncrypt(String key, String en) {
        if (en == null)
            return null;
        try {
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(DES_CBC_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec("12345678".getBytes()));
            byte[] b = cipher.doFinal(en.getBytes());
            String str = toHexString(b);
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return en;
        }

    }

    /** desCbcDecrypt under its short name. */
    public String decrypt(String key, String en) {
        return desCbcDecrypt(key, en);
    }
}
