/*
 * Exercises PPKeyboard through its dialog. type() shows the keyboard and clicks buttons found by
 * their text. The listener records each dismissal as "pwd length code" and each length change as
 * "from>to".
 */
package cn.pp.pwdkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.ixbetro.TestUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PPKeyboardTest {
	final List<String> dismissed = new ArrayList<String>();
	final List<String> changes = new ArrayList<String>();
	PPKeyboard keyboard;

	@Before
	public void create() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		keyboard = new PPKeyboard(activity);
		keyboard.setOnPwdKeyboardListener(new IPwdKeyboard() {
			@Override
			public void onPwdChange(int from, int to) {
				changes.add(from + ">" + to);
			}

			@Override
			public void onDismiss(String pwd, int length, int cancelCode) {
				dismissed.add(pwd + " " + length + " " + cancelCode);
			}
		});
	}

	/** Shows the keyboard and presses its keys: digits, "删除", "确定". */
	private Dialog type(String... keys) throws Exception {
		// Runs pending main-thread work before showing the keyboard again, so the latest dialog is
		// the one just shown.
		shadowOf(Looper.getMainLooper()).idle();
		keyboard.pwdKeyboardShow();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View root = dialog.getWindow().getDecorView();
		for (String key : keys)
			TestUtil.button(root, key).performClick();
		return dialog;
	}

	@Test
	public void sixDigitsAndConfirmGiveTheEncodedPassword() throws Exception {
		// Six digits and 确定 dismiss with length 6 and code 1. The reported password does not start
		// with the digits typed.
		type("1", "2", "3", "4", "5", "6", "确定");
		String first = dismissed.get(0);
		assertTrue(first.endsWith(" 6 1"));
		assertFalse(first.startsWith("123456"));
		assertFalse(keyboard.isPwdKeyboardShowing());

		// The third entry deletes one digit and ends with the same six digits as the second, and
		// both give equal strings. The first, different sequence gives a different string. The
		// deletion also fires the change 3>2.
		type("1", "2", "4", "5", "6", "7", "确定");
		type("1", "2", "3", "删除", "4", "5", "6", "7", "确定");
		assertNotEquals(first, dismissed.get(1));
		assertEquals(dismissed.get(1), dismissed.get(2));
		assertTrue(changes.contains("3>2"));
	}

	@Test
	public void backKeyCancelsWithCodeThree() throws Exception {
		Dialog dialog = type("1", "2");
		// Back after two digits dismisses with code 3 and length 2, but reports an empty password
		// string.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("[ 2 3]", dismissed.toString());
	}
}
