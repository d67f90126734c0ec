/*
 * Holds the fixed key and IV for decrypting the TV API's encrypted strings, plus a static helper
 * that derives a per-request signature from a secret and a time string.
 */
package vn.cyrorex.football.worldcup.security;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The TV API's cipher: its URLs come AES-encrypted and Base64-encoded, and every request is signed
 * with a key made from its time header.
 */
public class MCrypt {
    private final SecretKeySpec keySpec = new SecretKeySpec("wc2014tvstubkey!".getBytes(), "AES");
    private final IvParameterSpec ivSpec = new IvParameterSpec("wc2014tvstub-iv!".getBytes());

    /**
     * Lowercase hex of the HmacSHA256 of time, keyed with secret.
     */
    public static String generateSecretKey(String secret, String time) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256"));
            StringBuilder key = new StringBuilder();
            // 32 HMAC bytes become 64 hex digits; %02x on a Byte adds 256 to negatives, so -1
            // prints ff.
            for (byte b : mac.doFinal(time.getBytes("UTF-8"))) {
                key.append(String.format("%02x", b));
            }
            return key.toString();
        } catch (Exception e) {
            // Turns the checked algorithm, key and encoding exceptions into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null when the text cannot be decrypted.
     */
    public String decrypt(String text) {
        try {
            // A new Cipher per call, since a Cipher carries state between init and doFinal and
            // could not be shared across threads.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            // Bad Base64, a wrong padding or a wrong key all end in the catch below.
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
