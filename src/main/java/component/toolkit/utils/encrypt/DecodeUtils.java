package component.toolkit.utils.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Decodes a value that the server sent encoded for one user: Base64 of the UTF-8 text XORed
 * with the user's id, repeated over its length.
 */
public class DecodeUtils {

    private final String key;
    private final String cipherText;

    public DecodeUtils(String key, String cipherText) {
        this.key = key;
        this.cipherText = cipherText;
    }

    /**
     * The plain text, or "" when there is nothing to decode.
     */
    public String decode() {
        // Missing text or key returns "" before decoding, which also keeps the modulo below from
        // dividing by zero.
        if (cipherText == null || cipherText.isEmpty() || key == null || key.isEmpty()) {
            return "";
        }
        // Malformed Base64 throws IllegalArgumentException.
        byte[] data = Base64.decode(cipherText, Base64.NO_WRAP);
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            // The key repeats: with a 3-byte key, byte 3 uses key byte 0 (3 % 3).
            data[i] ^= k[i % k.length];
        }
        return new String(data, StandardCharsets.UTF_8);
    }
}
