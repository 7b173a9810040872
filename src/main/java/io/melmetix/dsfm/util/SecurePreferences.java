package io.melmetix.dsfm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shared preferences whose keys and values are stored encrypted. The AES key is the SHA-256 of
 * the secret given to create; keys are stored as their HMAC under that key, so a lookup finds
 * them, and values as AES/CBC with a random IV. A value that doesn't decrypt (e.g. written
 * under another secret) reads as the default.
 */
public class SecurePreferences {
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private final SharedPreferences mPreferences;
    private final SecretKeySpec mKey;
    private final SecureRandom mRandom = new SecureRandom();

    private SecurePreferences(SharedPreferences preferences, SecretKeySpec key) {
        mPreferences = preferences;
        mKey = key;
    }

    /**
     * Opens the preferences file name, encrypted with a key made from secret.
     */
    public static SecurePreferences create(Context context, String name, String secret) {
        try {
            // SHA-256 gives 32 bytes, an AES-256 key. The same secret always gives the same key,
            // so values written earlier still decrypt.
            byte[] key = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
            return new SecurePreferences(context.getSharedPreferences(name, Context.MODE_PRIVATE), new SecretKeySpec(key, "AES"));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getString(String key, String defaultValue) {
        // The HMAC is deterministic, so the same key always maps to the same stored name.
        String stored = mPreferences.getString(hashKey(key), null);
        if (stored == null) {
            return defaultValue;
        }
        try {
            byte[] data = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(CIPHER);
            // The first 16 bytes are the IV that encrypt put in front of the cipher text.
            cipher.init(Cipher.DECRYPT_MODE, mKey, new IvParameterSpec(data, 0, IV_LENGTH));
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return defaultValue;
        }
    }

    public long getLong(String key, long defaultValue) {
        String value = getString(key, null);
        // A stored value that isn't a decimal number, e.g. one written with putString, throws
        // NumberFormatException here.
        return value != null ? Long.parseLong(value) : defaultValue;
    }

    public SecurePreferencesEditor edit() {
        return new SecurePreferencesEditor(this, mPreferences.edit());
    }

    /** The stored form of a key: its HMAC-SHA256, Base64 encoded. */
    String hashKey(String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The HMAC key is the same 32 bytes as the AES key.
            mac.init(new SecretKeySpec(mKey.getEncoded(), "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(key.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored form of a value: a random IV followed by the cipher text, Base64 encoded. */
    String encrypt(String value) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh IV for every write, so the same value is stored as different text each time.
            mRandom.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, mKey, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // Layout: a 16-byte IV, then the cipher text. E.g. "42" pads to one 16-byte block, so
            // 32 bytes, or 44 Base64 characters.
            byte[] data = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, data, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
