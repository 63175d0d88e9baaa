/*
 * Compresses and decompresses text with GZIP, optionally wrapping the bytes as unpadded Base64 so
 * that compressString and uncompressString form a UTF-8 round trip. Each method buffers everything
 * in memory and returns null for null or empty input. On an IOException it logs the error and
 * returns whatever bytes were produced before the failure.
 */
package cn.draritro.tools.encryption;

import android.text.TextUtils;
import android.util.Base64;

import cn.draritro.tools.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 字符串的压缩和解压
 */
public class GzipUtils {
	/**
	 * 压缩
	 * 
	 * @param input
	 *            要压缩的字符串
	 * @param encoding
	 *            字符编码
	 */
	public static byte[] compress(String input, String encoding) {
		byte[] result = null;
		if (input != null && input.length() != 0) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			GZIPOutputStream gzos;
			try {
				gzos = new GZIPOutputStream(baos);
				gzos.write(input.getBytes(encoding)); // can throw exception
				// Closing the GZIP stream writes the trailer into baos, so reading baos before
				// this would give an incomplete stream.
				gzos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// An unknown encoding throws UnsupportedEncodingException, which is an IOException, so
			// the result is then only the header bytes the GZIPOutputStream constructor already
			// wrote.
			result = baos.toByteArray();
		}
		return result;
	}

	/**
	 * 压缩后 Base64 编码
	 */
	public static String compressString(String input) {
		String result = null;
		if (input != null && input.length() != 0) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			GZIPOutputStream gzos;
			try {
				gzos = new GZIPOutputStream(baos);
				gzos.write(input.getBytes("utf-8"));
				gzos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// NO_PADDING matches the flag uncompressString uses when decoding.
			result = Base64.encodeToString(baos.toByteArray(), Base64.NO_PADDING);
		}
		return result;
	}

	/**
	 * 解压
	 */
	public static byte[] uncompress(byte[] input) {
		byte[] result = null;
		if (input != null && input.length != 0) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ByteArrayInputStream bais = new ByteArrayInputStream(input);

			GZIPInputStream ungzip = null;
			try {
				// 创建一个新的 GZIPInputStream，使用默认缓冲区大小
				ungzip = new GZIPInputStream(bais);
				byte[] buffer = new byte[256];
				int n;
				// 读取到 n 小于 0 时表示没有更多字节
				while ((n = ungzip.read(buffer)) >= 0) {
					baos.write(buffer, 0, n);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Also reached after a read error, so corrupt input yields the bytes inflated so far,
			// possibly an empty array rather than null.
			result = baos.toByteArray();
		}
		return result;
	}

	/**
	 * Base64 解码后解压
	 */
	public static String uncompressString(String input) {
		if (!TextUtils.isEmpty(input)) {
			byte[] bytes = Base64.decode(input, Base64.NO_PADDING);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);

			GZIPInputStream ungzip = null;
			try {
				// 创建一个新的 GZIPInputStream，使用默认缓冲区大小
				ungzip = new GZIPInputStream(bais);
				byte[] buffer = new byte[256];
				int n;
				// 读取到 n 小于 0 时表示没有更多字节
				while ((n = ungzip.read(buffer)) >= 0) {
					baos.write(buffer, 0, n);
				}
			} catch (IOException e) {
				LogUtils.e(e.getMessage());
			} finally {
				try {
					baos.close();
					if (ungzip != null) {
						ungzip.close();
					}
				} catch (IOException e) {
					LogUtils.e(e.getMessage());
				}
			}
			// Decoded as UTF-8 to mirror compressString; after a read error this still returns the
			// partial text.
			return new String(baos.toByteArray(), Charset.forName("utf-8"));
		} else {
			return null;
		}

	}
}
