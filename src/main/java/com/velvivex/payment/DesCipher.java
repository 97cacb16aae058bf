/*
 * Encrypts a string with single DES in ECB mode with PKCS5 padding and returns the ciphertext as
 * Base64 text. encryptString turns both the input and a fixed key literal into bytes using the
 * platform default charset. It builds a DES key from them, encrypts through encryptBytes (which
 * fixes the transformation) and encodes the result. Every JCE failure propagates as a checked
 * exception.
 */
package com.velvivex.payment;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {

    public static String encryptString(String input) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] inputBytes = input.getBytes();
        // DESKeySpec reads only the first 8 bytes of this array and throws InvalidKeyException
        // when fewer than 8 are present.
        byte[] keyBytes = "DES_KEY_PLACEHOLDER".getBytes();
        Key key = makeDesKey(keyBytes);
        byte[] cryptBytes = encryptBytes(inputBytes, key);
        // Base64.DEFAULT wraps long output into lines and adds a trailing newline, so receivers
        // must accept line breaks in the text.
        return Base64.encodeToString(cryptBytes, Base64.DEFAULT);
    }

    private static Key makeDesKey(byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        DESKeySpec desKeySpec = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        Key secretKey = keyFactory.generateSecret(desKeySpec);
        return secretKey;
    }

    public static byte[] encryptBytes(byte[] input, Key key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] output = encryptBytesWithTransform(input, key, "DES/ECB/PKCS5Padding");
        return output;
    }

    public static byte[] encryptBytesWithTransform(byte[] input, Key key, String transform) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] output;
        Cipher cipher = Cipher.getInstance(transform);
        // ECB needs no IV, so init takes only the key. PKCS5 padding always adds 1 to 8 bytes: 5
        // input bytes become 8, and 8 become 16.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        output = cipher.doFinal(input);
        return output;
    }
}
