/*
 * One static SecureRandom serves every call; each call fills a fresh array and encodes it.
 */
package com.brameria.smartaircondition.chat.chart;

import java.security.SecureRandom;

/**
 * Makes the secret that a QR share code is tied to: 16 random bytes as 32 lowercase hex
 * characters. A new secret makes the share codes given out before it invalid.
 */
public final class SecretGenerator {

	private static final SecureRandom RANDOM = new SecureRandom();

	public static String generateSecret() {
		byte[] bytes = new byte[16];
		RANDOM.nextBytes(bytes);
		StringBuilder secret = new StringBuilder(32);
		for (byte b : bytes) {
			// Each byte gives two digits, high nibble first. Masking with 0xf drops the sign bits,
			// so byte 0xAB (-85) gives "a" then "b".
			secret.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return secret.toString();
	}
}
