/*
 * Derives a check key as the MD5 digest of the string's UTF-8 bytes, rendered as hex by
 * DesUtil.toHexString.
 */
package com.bridelix.ddsdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 校验码：字符串的 MD5（小写十六进制）
 */
public class CheckKeyUtil {

    public static String getCheckKey(String str) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            return DesUtil.toHexString(md5);
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java runtime must provide, so this branch only runs on a
            // broken runtime and never because of the input.
            throw new IllegalStateException(e);
        }
    }
}
