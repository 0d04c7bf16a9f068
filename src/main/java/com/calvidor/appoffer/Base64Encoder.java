/*
 * Turns a byte array into 4-byte groups, one entry of the 64-entry alphabet per 6 bits of input,
 * padding a short last group. encodeToString is the only public entry point and builds its String
 * with the platform default charset.
 */
package com.calvidor.appoffer;

import java.util.Arrays;

public final class Base64Encoder {
	private static byte[] alphabet = { 65, 66, 67, 68, 69, 70, 71, 72, 73, 74,
			75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97,
			98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111,
			112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50,
			51, 52, 53, 54, 55, 56, 57, 43, 47 };

	private static byte[] decodeTable = new byte[255];

	static {
		Arrays.fill(decodeTable, (byte) -1);
		for (int i = 0; i < alphabet.length; ++i)
			decodeTable[alphabet[i]] = (byte) i;
	}

	private static byte[] encode(byte[] data) {
		byte[] copy = new byte[data.length];
		System.arraycopy(data, 0, copy, 0, data.length);
		data = copy;

		// Empty input returns the empty copy, so encodeToString gives an empty string.
		if (data.length == 0)
			return data;

		// Each started group of three input bytes yields four output bytes: 4 input bytes give 4 *
		// ((4 - 1) / 3 + 1) = 8.
		int output_length = 4 * ((data.length - 1) / 3 + 1);
		byte[] encoded_data = new byte[output_length];
		int ptr = 0;

		for (int i = 0; i < data.length;) {
			if (i + 3 <= data.length) {
				// Packs three bytes into one 24-bit value, then splits it into four 6-bit alphabet
				// indexes from the top bits down.
				int r = (data[(i++)] & 0xFF) << 16 | (data[(i++)] & 0xFF) << 8
						| data[(i++)] << 0 & 0xFF;

				encoded_data[(ptr++)] = alphabet[((r & 0xFC0000) >> 18)];
				encoded_data[(ptr++)] = alphabet[((r & 0x3F000) >> 12)];
				encoded_data[(ptr++)] = alphabet[((r & 0xFC0) >> 6)];
				encoded_data[(ptr++)] = alphabet[(r & 0x3F)];
			} else {
				int r;
				// Two leftover bytes fill three indexes plus one pad byte 61; a single leftover
				// byte fills two indexes plus two pad bytes.
				if (data.length - i == 2) {
					r = (data[(i++)] & 0xFF) << 16 | (data[(i++)] & 0xFF) << 8;

					encoded_data[(ptr++)] = alphabet[((r & 0xFC0000) >> 18)];
					encoded_data[(ptr++)] = alphabet[((r & 0x3F000) >> 12)];
					encoded_data[(ptr++)] = alphabet[((r & 0xFC0) >> 6)];
					encoded_data[(ptr++)] = 61;
				} else {
					if (data.length - i != 1)
						continue;
					r = (data[(i++)] & 0xFF) << 16;

					encoded_data[(ptr++)] = alphabet[((r & 0xFC0000) >> 18)];
					encoded_data[(ptr++)] = alphabet[((r & 0x3F000) >> 12)];
					encoded_data[(ptr++)] = 61;
					encoded_data[(ptr++)] = 61;
				}
			}
		}

		return encoded_data;
	}

	public static final String encodeToString(byte[] data) {
		return new String(encode(data));
	}
}
