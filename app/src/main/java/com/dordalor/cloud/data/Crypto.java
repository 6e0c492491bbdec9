package com.dordalor.cloud.data;

import com.dordalor.cloud.SeafException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Client-side encryption of a library with enc_version 2. The password key is PBKDF2-HMAC-SHA256
 * of the password, salted with the library id; the library's magic is the hex HMAC-SHA256 of the
 * library id under that key; random_key is the library's file key encrypted with the password key;
 * blocks are encrypted with the file key. Encryption is AES-GCM, a random 12-byte IV before the
 * cipher text.
 */
public final class Crypto {
    private static final SecureRandom random = new SecureRandom();

    private Crypto() {
    }

    /** The library's file key; a password that does not give the library's magic fails with 400. */
    public static byte[] fileKey(SeafRepo repo, String password) throws SeafException {
        try {
            // 256 bits, so one derived key serves both as the HMAC key and as the AES-256 key. The
            // library id is the salt, so one password gives a different key in each library.
            byte[] passwordKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(
                    password.toCharArray(), repo.id.getBytes(StandardCharsets.UTF_8), 10000, 256)).getEncoded();
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(passwordKey, "HmacSHA256"));
            // hex() gives lower-case digits, so repo.magic must be lower-case hex to match.
            if (!hex(mac.doFinal(repo.id.getBytes(StandardCharsets.UTF_8))).equals(repo.magic)) {
                throw new SeafException(400, "Wrong password");
            }
            // The password key is needed only here; the caller keeps the decrypted file key, not
            // the password key.
            return aes(Cipher.DECRYPT_MODE, passwordKey, unhex(repo.encKey));
        } catch (GeneralSecurityException e) {
            throw new SeafException(0, "Cannot decrypt the library's key: " + e.getMessage());
        }
    }

    /** With DECRYPT_MODE, data is IV + cipher text; with ENCRYPT_MODE, that is what comes back. */
    public static byte[] aes(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // On decrypt, the first 12 bytes of data are the IV. On encrypt, this copy only sizes the
        // array, and random bytes then overwrite it.
        byte[] iv = Arrays.copyOf(data, 12);
        if (mode == Cipher.ENCRYPT_MODE) {
            random.nextBytes(iv);
        }
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        if (mode == Cipher.DECRYPT_MODE) {
            // doFinal checks the 128-bit GCM tag at the end. With the wrong key or altered data it
            // throws AEADBadTagException, which is a GeneralSecurityException.
            return cipher.doFinal(data, 12, data.length - 12);
        }
        // The output holds the 12 IV bytes, the cipher text and a 16-byte tag. For example, 100
        // plain bytes give 128 bytes.
        byte[] out = Arrays.copyOf(iv, 12 + cipher.getOutputSize(data.length));
        cipher.doFinal(data, 0, data.length, out, 12);
        return out;
    }

    public static String sha1(byte[] data) throws GeneralSecurityException {
        return hex(MessageDigest.getInstance("SHA-1").digest(data));
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte gives two lower-case digits, so 0x0a becomes "0a" and 32 bytes give 64
            // characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static byte[] unhex(String hex) {
        // Each byte takes two hex digits; the length is halved and rounded down, so an odd last
        // digit is ignored.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
