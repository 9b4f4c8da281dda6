/*
 * Hashes bytes with MD5 and returns the digest as lower-case hex.
 */
package component.toolkit.utils.encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Utils {

    private MD5Utils() {
    }

    /**
     * The MD5 of the bytes as 32 lower-case hex digits.
     */
    public static String md5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits, so 0x0a gives "0a". A negative byte prints
                // unsigned, so -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this is not expected to throw.
            throw new IllegalStateException(e);
        }
    }
}
