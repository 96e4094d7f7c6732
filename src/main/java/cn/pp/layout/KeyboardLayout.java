/*
 * Builds a password keypad view in code: a row of six dot slots, a grid of twelve keys and a
 * confirm button, with every press routed to one KeyCallback. The layout object is a shared
 * singleton, and each createLayout call replaces dotViews and confirmButton, so the fields expose
 * the views from the latest call. setKeyCallback has to run before any key is pressed, because the
 * listeners read the field at click time.
 */
package cn.pp.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pp.pwdkeyboard.KeyCallback;

/**
 * 密码键盘界面：六个密码圆点，数字键 0-9、删除、取消和确定
 */
public class KeyboardLayout {

	private static KeyboardLayout instance;

	public ImageView[] dotViews;
	public Button confirmButton;
	private KeyCallback keyCallback;

	public static synchronized KeyboardLayout getInstance() {
		if (instance == null) {
			instance = new KeyboardLayout();
		}
		return instance;
	}

	public void setKeyCallback(KeyCallback keyCallback) {
		this.keyCallback = keyCallback;
	}

	/**
	 * Returns a new 16 by 16 black oval on each call, so each dot can get its own drawable
	 * instance.
	 */
	public Drawable getDotDrawable() {
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(Color.BLACK);
		dot.setSize(16, 16);
		return dot;
	}

	public LinearLayout createLayout(Activity activity, boolean landscape) {
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.LTGRAY);

		LinearLayout dots = new LinearLayout(activity);
		dots.setGravity(Gravity.CENTER);
		// The six slots start as plain white 48 by 48 views with no image.
		dotViews = new ImageView[6];
		for (int i = 0; i < 6; i++) {
			dotViews[i] = new ImageView(activity);
			dotViews[i].setBackgroundColor(Color.WHITE);
			dots.addView(dotViews[i], new LinearLayout.LayoutParams(48, 48));
		}
		root.addView(dots);

		// 横屏每行 6 个键，竖屏每行 3 个键
		int columns = landscape ? 6 : 3;
		// Example: in portrait the keys fill four rows (1-3, 4-6, 7-9, then cancel, 0, delete); in
		// landscape the twelve keys fill two rows of six.
		String[] keys = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "取消", "0", "删除" };
		LinearLayout row = null;
		for (int i = 0; i < keys.length; i++) {
			// Index 0 always starts a row, so row is set before its first use.
			if (i % columns == 0) {
				row = new LinearLayout(activity);
				root.addView(row);
			}
			// Width 0 with weight 1 gives every key in a row the same width.
			row.addView(createKey(activity, keys[i]), new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}

		confirmButton = new Button(activity);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm is reported through onCancel with type 1, and the cancel key sends type
				// 2, matching the codes that IPwdKeyboard documents for dismissal.
				keyCallback.onCancel(1);
			}
		});
		root.addView(confirmButton);
		return root;
	}

	private Button createKey(Activity activity, final String key) {
		Button button = new Button(activity);
		button.setText(key);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Keys are told apart by their label text, so the labels in createLayout and these
				// comparisons must match.
				if ("删除".equals(key)) {
					keyCallback.onDelete();
				} else if ("取消".equals(key)) {
					keyCallback.onCancel(2);
				} else {
					keyCallback.onDigit(key);
				}
			}
		});
		return button;
	}
}
