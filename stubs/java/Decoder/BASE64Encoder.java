package Decoder;

import java.util.Base64;

/**
 * Replacement for the third-party Decoder.BASE64Encoder jar (no registry serves it), handing on
 * to java.util.Base64.
 */
public class BASE64Encoder {

	public String encode(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}
}
