/*
 * Applies RC4 to byte arrays with two fixed key states, and turns payloads into strings by
 * combining RC4 with GzipUtils.decompress in an order chosen by a mode string. transformByMode
 * runs RC4 with a key the caller gives and then, by a numeric mode, may change one or two bytes of
 * the result. RC4 is symmetric, so the encrypt and decrypt methods all do the same keystream XOR
 * and differ only in key state.
 */
package com.tencent.odk.player.client.util;

/**
 * 用于对数据进行RC4、GZIP加解密
 */
public class Rc4Codec {

    /**
     * 用Key A加密
     */
    public static byte[] encryptWithKeyA(byte[] object) {
        return rc4Process(object, emptyKeyState);
    }

    /**
     * 用Key A解密
     */
    private static byte[] decryptWithKeyA(byte[] object) {
        return rc4(object, emptyKeyState);
    }

    public static byte[] decryptWithKeyB(byte[] object) {
        return rc4Process(object, emptyKeyAltState);
    }

    public static byte[] encryptWithKeyB(byte[] object) {
        return rc4(object, emptyKeyAltState);
    }

    /**
     * RC4 process
     */
    private static byte[] rc4Process(byte[] object, byte[] key) {
        int[] s = new int[256];
        int[] k = new int[256];
        int len = key.length;
        if ((len < 1) || (len > 256)) {
            throw new IllegalArgumentException("key must be between 1 and 256 bytes");
        } else {
            for (int i = 0; i < 256; i++) {
                s[i] = i;
                // The key is repeated to fill 256 slots: with a 3-byte key, k[3] is key[0] and
                // k[4] is key[1].
                k[i] = key[i % len];
            }
            int j = 0;
            // Key scheduling swaps s[i] with s[j] on each pass, leaving s as a permutation of 0 to
            // 255 that depends only on the key.
            for (int i = 0; i < 256; i++) {
                j = (j + s[i] + k[i]) & 255;
                int t = s[i];
                s[i] = s[j];
                s[j] = t;
            }
            byte[] buffer = new byte[object.length];
            int i = 0;
            j = 0;
            // Each output byte is the input byte XORed with the next keystream byte, so output
            // length equals input length. The permutation is rebuilt on every call, so calls share
            // no state.
            for (int n = 0; n < object.length; n++) {
                i = (i + 1) & 255;
                j = (j + s[i]) & 255;
                int t = s[i];
                s[i] = s[j];
                s[j] = t;
                int u = s[(s[i] + s[j]) & 255];
                buffer[n] = (byte) (object[n] ^ u);
            }
            return buffer;
        }
    }

    private static byte[] swapEndBytes(byte[] response, byte[] emptyKeyAlt2) {
        byte[] b = rc4Process(response, emptyKeyAlt2);
        // Needs at least one byte; a one-byte result comes back unchanged, since its first and
        // last byte are the same.
        byte t = b[0];
        b[0] = b[b.length - 1];
        b[b.length - 1] = t;
        return b;
    }

    private static byte[] flipFirstByte(byte[] response, byte[] emptyKeyAlt2) {
        byte[] b = rc4Process(response, emptyKeyAlt2);
        byte first = 0x11;
        // XOR with 0x11 toggles bits 0 and 4, so 0x20 becomes 0x31; an empty result throws
        // ArrayIndexOutOfBoundsException here.
        b[0] ^= first;
        return b;
    }

    private static byte[] flipLastByte(byte[] response, byte[] emptyKeyAlt2) {
        byte[] b = rc4Process(response, emptyKeyAlt2);
        byte penultimate = (byte) 0xff;
        b[b.length - 1] ^= penultimate;
        return b;
    }

    private static byte[] flipSecondByte(byte[] response, byte[] emptyKeyAlt2) {
        byte[] b = rc4Process(response, emptyKeyAlt2);
        byte first = 0x11;
        // Needs at least two bytes, or indexing b[1] throws ArrayIndexOutOfBoundsException.
        b[1] ^= first;
        return b;
    }

    private static byte[] flipSecondToLastByte(byte[] response, byte[] emptyKeyAlt2) {
        byte[] b = rc4Process(response, emptyKeyAlt2);
        byte last = (byte) 0xff;
        // XOR with 0xff inverts every bit, so 0x0f becomes 0xf0; results shorter than two bytes
        // throw here.
        b[b.length - 2] ^= last;
        return b;

    }

    static byte[] rc4(byte[] object, byte[] key) {
        return rc4Process(object, key);
    }

    /**
     * 对字符串进行编码
     */
    public static String encodeString(String mode, byte[] input) {
        // The mode is matched ignoring case, the empty mode means RC4 only, and a null or unknown
        // mode leaves the bytes unchanged. The bytes become text in the platform default charset.
        if (mode != null) {
            if (mode.equalsIgnoreCase("gzip,rc4")) {
                input = GzipUtils.decompress(input);
                input = rc4(input, emptyKeyAltState);
            } else if (mode.equalsIgnoreCase("rc4,gzip")) {
                input = rc4(input, emptyKeyAltState);
                input = GzipUtils.decompress(input);
            } else if (mode.equalsIgnoreCase("gzip")) {
                input = GzipUtils.decompress(input);
            } else if (mode.equalsIgnoreCase("")) {
                input = rc4(input, emptyKeyAltState);
            }
        }
        return new String(input);
    }

    /**
     * 对字符串进行解码
     */
    public static String decodeString(String mode, byte[] input) {
        if (mode != null) {
            // Same mode table as encodeString, but the RC4 step uses the other key state.
            if (mode.equalsIgnoreCase("gzip,rc4")) {
                input = GzipUtils.decompress(input);
                input = decryptWithKeyA(input);
            } else if (mode.equalsIgnoreCase("rc4,gzip")) {
                input = decryptWithKeyA(input);
                input = GzipUtils.decompress(input);
            } else if (mode.equalsIgnoreCase("gzip")) {
                input = GzipUtils.decompress(input);
            } else if (mode.equalsIgnoreCase("")) {
                input = decryptWithKeyA(input);
            }
        }
        return new String(input);
    }

    public static byte[] transformByMode(byte[] response, byte[] emptyKeyAlt2, int mode) {

        byte[] result;
        // Mode 0 and any value outside 1 to 5 give the plain RC4 output; modes 1 to 5 each pass it
        // through one of the helpers above.
        switch (mode) {

            case 0:
                result = rc4Process(response, emptyKeyAlt2);
                break;
            case 1:
                result = swapEndBytes(response, emptyKeyAlt2);
                break;
            case 2:
                result = flipFirstByte(response, emptyKeyAlt2);
                break;
            case 3:
                result = flipLastByte(response, emptyKeyAlt2);
                break;
            case 4:
                result = flipSecondByte(response, emptyKeyAlt2);
                break;
            case 5:
                result = flipSecondToLastByte(response, emptyKeyAlt2);
                break;
            default:
                result = rc4Process(response, emptyKeyAlt2);
                break;
        }
        return result;
    }

    static final byte[] emptyKey = {};
    /**
     * Both key states are built once at class load by StringUtils.decode and shared by every call.
     */
    static final byte[] emptyKeyState = StringUtils.decode(emptyKey);
    static final byte[] emptyKeyAlt = {};
    private static final byte[] emptyKeyAltState = StringUtils.decode(emptyKeyAlt);

}
