/*
 * Encrypts and decrypts text with Triple DES (DESede) under one fixed key. The static initializer
 * builds a shared encrypt Cipher and a shared decrypt Cipher once, when the class loads, and both
 * methods reuse them. Text is converted with the GBK charset in both directions, so decrypt
 * restores what encrypt took in.
 */
package com.app.jianguyu.jiangxidangjian.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
    private static Cipher encryptCipher;
    private static Cipher decryptCipher;
    // 24-byte DESede key
    private static final String strDefaultKey = "YOUR-24-BYTE-DESEDE-KEY!";
    static {
        // The key bytes use the platform default charset, and init raises InvalidKeyException if
        // DESede rejects their length.
        byte[] arrB = getKey().getBytes();
        SecretKeySpec deskey = new SecretKeySpec(arrB, "DESede");
        try {
            // Without a mode or padding, "DESede" takes the provider's default transformation;
            // both ciphers use the same string, so they agree.
            encryptCipher = Cipher.getInstance("DESede");
            encryptCipher.init(Cipher.ENCRYPT_MODE, deskey);
            decryptCipher = Cipher.getInstance("DESede");
            decryptCipher.init(Cipher.DECRYPT_MODE, deskey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
    }
    public static final byte[] encrypt(String plainText) {
        // Null or empty text yields null instead of ciphertext.
        if ((plainText == null) || (plainText.equals(""))) {
            return null;
        }
        try {
            byte[] arrB = plainText.getBytes("GBK");
            return encryptCipher.doFinal(arrB);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        // A caught failure also returns null, so a null result covers both empty input and failed
        // encryption.
        return null;
    }
    /**
     * Unlike encrypt, cipher errors are rethrown; for example, input whose length is not a
     * multiple of the block size raises IllegalBlockSizeException.
     */
    public static final String decrypt(byte[] cipherBytes) throws GeneralSecurityException {
        if ((cipherBytes == null) || (cipherBytes.length == 0)) {
            return null;
        }
        try {
            byte[] plainByte = decryptCipher.doFinal(cipherBytes);
            return new String(plainByte, Charset.forName("GBK"));
        } catch (IllegalBlockSizeException e) {
            throw e;
        } catch (BadPaddingException e) {
            throw e;
        }
    }
    protected static String getKey() {
        return strDefaultKey;
    }
}
