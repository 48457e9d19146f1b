/*
 * Computes lowercase hex MD5 digests of files or streams. md5OfFile opens the file and delegates
 * to md5OfStream, which reads in 1 KB chunks and hex-encodes the 16-byte digest into 32
 * characters. Both methods swallow errors and return null.
 */
package com.tencent.synopsis.component.hippy.c.a;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 计算Md5
 */
public class Md5Utils {

    /**
     * Returns null when the file can't be opened or read; the stream is closed in every case once
     * it has been opened.
     */
    public static String md5OfFile(String filename) {
        InputStream inputStream = null;
        String md5 = null;
        try {
            inputStream = new FileInputStream(filename);
            md5 = md5OfStream(inputStream);
        } catch (Exception e) {

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return md5;
    }

    /**
     * The stream is read to its end but not closed; closing it is left to the caller.
     */
    public static String md5OfStream(InputStream inputStream) {
        String md5 = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            byte[] buff = new byte[1024];
            int len = -1;
            while ((len = inputStream.read(buff)) > 0) {
                md.update(buff, 0, len);
            }

            buff = md.digest();
            md5 = toHex(buff);
        } catch (Exception e) {

        }


        return md5;
    }


    /**
     * Each byte becomes two characters, high nibble first. For byte 0xA3 (value -93), >>> 4 then &
     * 0xf gives 0xA, so 'a', and & 0xf gives 3, so "a3"; the mask removes the sign bits that
     * shifting a negative byte brings in.
     */
    private static String toHex(byte[] bytes) {
        final char[] reference = new char[] { '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

        int length = bytes.length;
        char[] hexChars = new char[length * 2];
        for (int index = 0; index < length; index++) {
            byte byteChar = bytes[index];
            hexChars[index * 2] = reference[(byteChar >>> 4) & 0xf];
            hexChars[index * 2 + 1] = reference[byteChar & 0xf];
        }
        return new String(hexChars);
    }

}
