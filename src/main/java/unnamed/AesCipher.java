/*
 * Decrypts the config's bytes with AES in CBC mode and strips the PKCS5 padding. Each call builds
 * its own Cipher, so calls share no cipher state.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding, the encryption of the config.
 */
public class AesCipher {
    /**
     * The IV used when the config gives none.
     */
    public static final byte[] DEFAULT_KEY = new byte[16];

    public static byte[] decrypt(byte[] content, byte[] key, byte[] iv) throws
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key must be 16, 24 or 32 bytes and the IV 16 bytes, or init throws. A wrong key or
        // IV usually surfaces as BadPaddingException from doFinal.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(content);
    }
}
