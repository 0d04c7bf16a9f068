/*
 * Small HTTP and file helpers: a GET-style request that parses a numeric reply, a JSON PUT that
 * returns the response text, and line-based files under DATA_DIR that store "name|value" pairs.
 * Every method catches its I/O errors and logs them instead of throwing.
 */
package com.calvidor.appoffer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class NetUtil {

	String host;
	String body;
	String cookie;
	String token;
	String path;
	String label;

	public NetUtil() {
	}

	public NetUtil(AdwoAppOffer offer) {
	}

	/**
	 * Returns the number the server answers with, 1 if it sends no line and
	 * 0 if the request or parsing fails.
	 */
	protected static int requestStatusCode(final String uri) {
		BufferedReader in = null;
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		int statusCode = 1;
		try {
			URL url = new URL(uri);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.connect();
			inputStream = conn.getInputStream();
			in = new BufferedReader(new InputStreamReader(inputStream));
			// Only the first line is parsed; a non-numeric line throws NumberFormatException,
			// which the catch turns into CODE_ER.
			String json = in.readLine();
			if (json != null) {
				statusCode = Integer.parseInt(json);
			}

		} catch (Exception e) {
			e.printStackTrace();
			statusCode = CODE_ER;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return statusCode;
	}

	/**
	 * The Content-Length header is computed from the same default-charset bytes that are written,
	 * so the two agree. The response is read one byte at a time and decoded as UTF-8. Malformed
	 * URLs, protocol errors and I/O errors return "", while runtime exceptions, such as a null
	 * json, propagate.
	 */
	protected static String putJson(String uri, String json) {
		InputStream inputStream = null;
		ByteArrayOutputStream outputStream = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(uri);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setRequestMethod("PUT");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("Content-Length",
					Integer.toString(json.getBytes().length));
			OutputStream requestStream = conn.getOutputStream();
			requestStream.write(json.getBytes());
			requestStream.close();
			inputStream = conn.getInputStream();
			int len = 0;
			outputStream = new ByteArrayOutputStream();
			while ((len = inputStream.read()) != -1) {
				outputStream.write(len);
			}
			return new String(outputStream.toByteArray(), "utf-8");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(inputStream);
			closeQuietly(outputStream);
			if (conn != null) {
				conn.disconnect();
			}
		}
		return "";
	}

	/**
	 * Returns a raw List of BasicNameValuePair, empty when the file is missing. Each line is split
	 * at its first "|", so "a|b|c" gives name "a" and value "b|c". Lines without "|", or starting
	 * with it, are skipped. An IOException partway through returns the pairs read so far.
	 */
	protected static List readPairsFromFile(String fileName) {
		List result = new ArrayList();
		String filePath = AppConfig.DATA_DIR + fileName;
		File file = new File(filePath);
		if (file.exists()) {
			InputStream is = null;
			InputStreamReader isr = null;
			try {
				is = new FileInputStream(filePath);
				isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String content = "";
				while ((content = br.readLine()) != null) {
					BasicNameValuePair pair = null;
					int index = content.indexOf("|");
					String name = "";
					String value = "";
					if (index > 0) {
						name = content.substring(0, index);
						value = content.substring(index + 1, content.length());
						pair = new BasicNameValuePair(name, value);
					}
					if (pair != null) {
						result.add(pair);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				closeQuietly(is);
				closeQuietly(isr);
			}
		}
		return result;
	}

	/**
	 * Always appends content plus "\n". PrintWriter does not throw on write errors, so false means
	 * only that the file could not be opened.
	 */
	protected static boolean appendLine(String fileName, String content,
			boolean isTrunc) {
		String filePath = AppConfig.DATA_DIR + fileName;
		File logFile = null;
		FileWriter fw = null;
		PrintWriter pw = null;
		boolean result = true;
		try {
			// mkdir creates only the last directory level, so DATA_DIR's parent must already
			// exist.
			File fe = new File(AppConfig.DATA_DIR);
			if (!fe.exists()) {
				fe.mkdir();
			}
			logFile = new File(filePath);
			fw = new FileWriter(logFile, true);
			pw = new PrintWriter(fw);
			pw.write(content + "\n");
			pw.flush();
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		} finally {
			closeQuietly(fw);
			closeQuietly(pw);
		}
		return result;
	}

	/**
	 * Accepts null and logs, rather than throws, any IOException from close.
	 */
	static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Value returned by requestStatusCode when the request or parsing throws.
	 */
	private static final int CODE_ER = 0;
}
