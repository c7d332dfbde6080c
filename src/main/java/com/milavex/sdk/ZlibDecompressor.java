package com.milavex.sdk;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class ZlibDecompressor 
{
    public static byte[] decompress(byte[] bArr) 
    {
        Inflater inflater = new Inflater();
        inflater.setInput(bArr);
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try 
        {
            try
            {
                while (!inflater.finished()) 
                {
                    int count = inflater.inflate(buffer);
                    // truncated or empty input produces no more data and would otherwise loop forever
                    if (count == 0 && (inflater.needsInput() || inflater.needsDictionary()))
                    {
                        throw new DataFormatException("incomplete compressed data");
                    }
                    byteArrayOutputStream.write(buffer, 0, count);
                }
                inflater.end();
                return byteArrayOutputStream.toByteArray();
            } finally {
                byteArrayOutputStream.close();
            }
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("decompress error", e);
            return new byte[0];
        }

    }
}
