package Decoder;

import java.io.IOException;
import java.util.Base64;

/**
 * Replacement for the third-party Decoder.BASE64Decoder jar (no registry serves it), handing on
 * to java.util.Base64. Line breaks in the text are skipped.
 */
public class BASE64Decoder {

	public byte[] decodeBuffer(String text) throws IOException {
		return Base64.getMimeDecoder().decode(text);
	}
}
