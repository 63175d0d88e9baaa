/*
 * Converts strings to and from Base64 text that holds a raw zlib stream. zipString deflates at
 * best compression and then encodes without padding, and unzipString reverses both steps,
 * returning null when the data cannot be inflated.
 */
package cn.draritro.tools.encryption;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class DeflaterUtils {
   
	// Base64 解码后解压缩
	public static String unzipString(String unziped) {
		byte[] bUnzip = Base64.decode(unziped, Base64.NO_PADDING);
		Inflater inflater = new Inflater();
		inflater.setInput(bUnzip);
		byte[] buffer = new byte[256];
		ByteArrayOutputStream outStream = new ByteArrayOutputStream(256);
		try {
			// Each pass inflates at most 256 bytes. A DataFormatException from corrupt input leads
			// to null, and end() in finally frees the inflater on every path.
			while (!inflater.finished()) {
				// inflate returns 0 when it needs more input or a preset dictionary: truncated or
				// dictionary-based data cannot be unpacked, like malformed data.
				int count = inflater.inflate(buffer);
				if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					return null;
				}
				outStream.write(buffer, 0, count);
			}
			
		} catch (DataFormatException e) {
			e.printStackTrace();
			return null;
		} finally {
			inflater.end();
		}
		return outStream.toString();
	}

	// 压缩后 Base64 编码
	public static String zipString(String unzip) {
		Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
		deflater.setInput(unzip.getBytes());
		// finish() marks the input as complete so deflate emits the final block; only then does
		// finished() turn true and end the loop.
		deflater.finish();
		final byte[] bytes = new byte[256];
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream(256);
		while (!deflater.finished()) {
			int count = deflater.deflate(bytes);
			outputStream.write(bytes, 0, count);
		}
		deflater.end();
		return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_PADDING);
	}
}
