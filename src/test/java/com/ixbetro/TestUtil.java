package com.ixbetro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/** Helpers the tests share. */
public class TestUtil {

	/** The button showing text inside view, or null. */
	public static Button button(View view, String text) {
		// Depth-first in child order. The first button whose text matches exactly wins.
		if (view instanceof Button && text.equals(((Button) view).getText().toString()))
			return (Button) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = button(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		}
		// Callers click the result directly, so a missing button shows up as a
		// NullPointerException.
		return null;
	}
}
