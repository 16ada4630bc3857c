/*
 * A single instance is made lazily and shared. encrypt gives Base64 text without line breaks, and
 * decrypt reverses it. Each call gets its own Cipher, so callers on different threads never share
 * cipher state.
 */
package com.webapp.hbkj.Utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the kept H5 values. The same text always gives the same cipher text, so an encrypted
 * key can be looked up.
 */
public class AesCipherUtil {
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static AesCipherUtil instance;
	/**
	 * The key is fixed for the app, so values encrypted in one run decrypt in the next.
	 */
	private final SecretKeySpec key = new SecretKeySpec("hbjk.prefs.key16".getBytes(StandardCharsets.UTF_8), "AES");

	public static synchronized AesCipherUtil getInstance() {
		if (instance == null) {
			instance = new AesCipherUtil();
		}
		return instance;
	}

	public String encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// A null text throws NullPointerException inside the try. Like any cipher failure, it
			// is wrapped as IllegalStateException.
			return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Text that was not encrypted here comes back as it is.
	 */
	public String decrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Bad Base64, bad padding and a null text all land here, so null comes back as null.
			return text;
		}
	}
}
