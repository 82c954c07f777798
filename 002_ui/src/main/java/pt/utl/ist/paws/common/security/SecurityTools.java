package pt.utl.ist.paws.common.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way encoding of passwords: only its result is stored in a person.
 */
public class SecurityTools {

	/**
	 * The SHA-256 digest of the UTF-8 bytes of the password, as 64 lowercase hex characters. A
	 * null password gives null.
	 */
	public static String encryptPassword(String plain) {
		if (plain == null) {
			return null;
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(plain.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
