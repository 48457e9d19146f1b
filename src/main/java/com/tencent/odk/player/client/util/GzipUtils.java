package com.tencent.odk.player.client.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

/**
 * GZIP unpacking of a report's data.
 */
public class GzipUtils {

    /**
     * The unpacked bytes; input that is no GZIP data is logged and returned as it is.
     */
    public static byte[] decompress(byte[] input) {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(input))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream(input.length * 2);
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            Logger.error("decompress", e);
            return input;
        }
    }
}
