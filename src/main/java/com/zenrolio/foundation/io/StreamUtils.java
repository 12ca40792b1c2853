/*
 * Copies an input stream to an output stream in chunks of up to 8192 bytes until read returns -1,
 * leaving both streams open.
 */
package com.zenrolio.foundation.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
	
	public static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[8192];
		while (true)
		{
			int read = in.read(buffer);
			if (-1 == read)
			{
				break;
			}
			out.write(buffer, 0, read);
		}
	}
}
