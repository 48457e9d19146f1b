/*
 * Inflates a gzip byte array fully into memory, returning null instead of throwing when the input
 * is empty or cannot be decoded.
 */
package com.tencent.qqlivebroadcast.net.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GzipUtil
{
    public static byte[] decompress(byte[] data)
    {
        // Null or empty input yields null, the same value a decoding failure produces.
        if ((data == null) || (data.length == 0))
            return null;
        ByteArrayInputStream input = new ByteArrayInputStream(data);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        GZIPInputStream gzipInput = null;
        try
        {
            gzipInput = new GZIPInputStream(input);
            byte[] buffer = new byte[8192];
            int read;
            // Copies at most 8192 bytes per read until read returns -1 at end of stream.
            while ((read = gzipInput.read(buffer, 0, 8192)) != -1)
                output.write(buffer, 0, read);
            gzipInput.close();
            output.flush();
            byte[] result = output.toByteArray();
            output.close();
            // Nulling the references after closing tells the finally block there is nothing left
            // to close on the success path.
            gzipInput = null;
            output = null;
            input.close();
            input = null;
            return result;
        }
        catch (IOException e)
        {
            // Non-gzip or corrupt input makes the GZIPInputStream constructor or a read throw,
            // ending here.
            return null;
        }
        finally
        {
            // close whatever is still open after a failure
            try
            {
                if (gzipInput != null)
                    gzipInput.close();
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            }
            catch (IOException closeException)
            {
            }
        }
    }
}
