package com.galdefen.apps.bitopimobile.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * String settings kept encrypted in a named SharedPreferences file.
 *
 * Values are encrypted with AES (CBC, PKCS5 padding) under a key made from secureKey by SHA-256;
 * each value gets a fresh random IV that is stored in front of its cipher text, and the whole is
 * kept as Base64. When encryptKeys is set the keys are encrypted too, but with a fixed IV derived
 * from secureKey, so the same key always encrypts to the same stored name and can be looked up.
 */
public class SecurePreferences {

    private static final String TAG = "SecurePreferences";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private final SharedPreferences preferences;
    private final boolean encryptKeys;
    private final SecretKeySpec secretKey;
    private final IvParameterSpec keyIv;

    public SecurePreferences(Context context, String name, String secureKey, boolean encryptKeys) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.encryptKeys = encryptKeys;

        byte[] keyBytes = sha256(secureKey.getBytes(StandardCharsets.UTF_8));
        this.secretKey = new SecretKeySpec(keyBytes, "AES");

        // The IV for keys comes from a second digest, so it is not the AES key itself.
        byte[] ivSource = sha256(keyBytes);
        this.keyIv = new IvParameterSpec(Arrays.copyOf(ivSource, IV_LENGTH));
    }

    /**
     * Stores value under key and writes it to disk before returning. A null value removes the
     * key.
     */
    public void put(String key, String value) {
        String storedKey = toStoredKey(key);
        if (value == null) {
            preferences.edit().remove(storedKey).commit();
        } else {
            preferences.edit().putString(storedKey, encryptValue(value)).commit();
        }
    }

    /**
     * The value stored under key, or null when there is none. A stored value that cannot be
     * decrypted (written with another secureKey, or damaged) also reads as null.
     */
    public String getString(String key) {
        String stored = preferences.getString(toStoredKey(key), null);
        if (stored == null) {
            return null;
        }
        return decryptValue(stored);
    }

    private String toStoredKey(String key) {
        if (!encryptKeys) {
            return key;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, keyIv);
            byte[] encrypted = cipher.doFinal(key.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Could not encrypt preference key", e);
        }
    }

    private String encryptValue(String value) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));

            byte[] stored = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, stored, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, stored, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(stored, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Could not encrypt preference value", e);
        }
    }

    private String decryptValue(String stored) {
        try {
            byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
            if (bytes.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(bytes, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.w(TAG, "Could not decrypt preference value", e);
            return null;
        }
    }

    private static byte[] sha256(byte[] input) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("SHA-256 is not available", e);
        }
    }
}
