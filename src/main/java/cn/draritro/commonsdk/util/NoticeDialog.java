/*
 * Builds a notice dialog in code: a vertical layout with a centered title, a scrolling content
 * text and a confirm button. Callers set the title, content and confirm listener after
 * construction. The button has no listener of its own, so closing the dialog is left to the
 * listener that is set.
 */
package cn.draritro.commonsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 登录后的平台公告框：标题、内容和确定按钮
 */
public class NoticeDialog extends Dialog {

	private final TextView titleView;
	private final TextView contentView;
	private final Button confirmButton;

	public NoticeDialog(Activity activity) {
		super(activity);
		// Must come before setContentView, which the constructor calls at its end.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back presses and outside taps do not close the dialog.
		setCancelable(false);

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundDrawable(GradientHelper.createGradientDrawable(Color.WHITE, 0xFFEEEEEE, 7, 0));

		titleView = new TextView(activity);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(18);
		titleView.setPadding(20, 20, 20, 10);
		root.addView(titleView);

		ScrollView scroll = new ScrollView(activity);
		contentView = new TextView(activity);
		contentView.setPadding(20, 10, 20, 20);
		scroll.addView(contentView);
		// Height 0 with weight 1 makes the scroll area take the space left after the title and
		// button, so long text scrolls instead of pushing the button off screen.
		root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		confirmButton = new Button(activity);
		confirmButton.setText("确定");
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setBackgroundDrawable(MiscUtil.createStateDrawable(activity, 0xFFFF8800, 0xFFCC6600, 2));
		root.addView(confirmButton);

		setContentView(root);
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void setContentText(String content) {
		contentView.setText(content);
	}

	public void setOnConfirmListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}
}
