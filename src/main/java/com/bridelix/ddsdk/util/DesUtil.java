/*
 * Wraps DES encryption and decryption around Base64 text, and adds hex and Base64 conversions for
 * byte arrays. Both cipher methods return null when the cipher step fails.
 */
package com.bridelix.ddsdk.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密解密工具类
 */
public class DesUtil {

    /**
     * 加密
     *
     * @param message 明文
     * @return 返回密文
     */
    public static String encrypt(String message, String key) {
        // DESKeySpec takes the first 8 bytes of the key in the platform default charset; a shorter
        // key throws and the method returns null. Encryption uses ECB mode with no IV, and
        // Base64.DEFAULT output includes line breaks.
        try {
            //生成秘钥
            DESKeySpec desKey = new DESKeySpec(key.getBytes());
            //获得算法秘钥
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(desKey);
            //获得加密器
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            //加密模式和秘钥
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            //执行加密的方法
            byte[] doFinal = cipher.doFinal(message.getBytes());
            //加密后的密文
            return Base64.encodeToString(doFinal, Base64.DEFAULT);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 解密
     *
     * @param message 密文
     * @return 明文
     */
    public static String decrypt(String message, String key) {
        // Decoding runs before the try block, so a message that is not valid Base64 throws
        // IllegalArgumentException to the caller instead of returning null.
        byte[] bytesrc = decodeBase64(message);
        try {
            //获得解密器
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // Decryption uses CBC mode with the key bytes as the IV, so the key must be exactly 8
            // UTF-8 bytes; otherwise init throws and null is returned.
            DESKeySpec desKey = new DESKeySpec(key.getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKey);
            //使用解密模式和秘钥
            cipher.init(Cipher.DECRYPT_MODE, securekey, new IvParameterSpec(key.getBytes("UTF-8")));
            //执行解密的方法
            byte[] retByte = cipher.doFinal(bytesrc);
            //返回字符串的解密
            return new String(retByte);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 字节数组转16进制字符串
     */
    public static String toHexString(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            // Masking with 0xFF maps negative bytes into 0 to 255, and single-digit results are
            // zero-padded. For example, {10, -1} gives "0aff".
            String s = Integer.toHexString(b[i] & 0xFF);
            if (s.length() < 2) {
                buffer.append("0");
            }
            buffer.append(s);
        }
        return buffer.toString();
    }

    public static byte[] convertHexString(String ss) {
        // Each pair of hex digits becomes one byte, so "0aff" gives {10, -1}. An odd trailing
        // digit is ignored, and a non-hex pair throws NumberFormatException.
        byte digest[] = new byte[ss.length() / 2];
        for (int i = 0; i < digest.length; i++) {
            String byteString = ss.substring(2 * i, 2 * i + 2);
            int byteValue = Integer.parseInt(byteString, 16);
            digest[i] = (byte) byteValue;
        }
        return digest;
    }

    public static String encodeBase64(byte[] bstr) {
        return Base64.encodeToString(bstr, Base64.DEFAULT);
    }

    public static byte[] decodeBase64(String bstr) {
        return Base64.decode(bstr, Base64.DEFAULT);
    }

}
