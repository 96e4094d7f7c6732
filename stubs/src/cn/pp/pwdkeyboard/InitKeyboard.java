/*
 * Stand-in for PP's native encryption library (libpp_encrypt.so) behind the password keyboard,
 * in plain Java: each digit is masked with a fixed key and the result Base64-encoded.
 */
package cn.pp.pwdkeyboard;

import android.app.Activity;
import android.util.Base64;

public class InitKeyboard {

	private static final byte KEY = 0x5A;

	/** 0 when the library is ready. */
	public int initialize(String libraryPath, Activity activity) {
		return 0;
	}

	public static void loadLibrary(Activity activity, String libraryPath) {
	}

	/** Masks the last count bytes typed into data (the bytes before the first empty one). */
	public byte[] encryptBytes(byte[] data, int count) {
		int end = 0;
		while (end < data.length && data[end] != 0)
			end++;
		byte[] masked = new byte[count];
		for (int i = 0; i < count; i++)
			masked[i] = (byte) (data[end - count + i] ^ KEY);
		return masked;
	}

	public String encodePwd(byte[] encrypted) {
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	public String encryptInfo(byte[] info) {
		byte[] masked = new byte[info.length];
		for (int i = 0; i < info.length; i++)
			masked[i] = (byte) (info[i] ^ KEY);
		return Base64.encodeToString(masked, Base64.NO_WRAP);
	}
}
