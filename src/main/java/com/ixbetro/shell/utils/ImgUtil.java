/*
 * Converts drawables into bitmaps and builds a copy of a bitmap with a fading, vertically mirrored
 * reflection of its lower half beneath it.
 */
package com.ixbetro.shell.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class ImgUtil {

	public static Bitmap drawableToBitmap(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// ARGB_8888 keeps the alpha of non-opaque drawables; opaque ones use the smaller RGB_565.
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 原图下方加上渐隐的倒影
	 */
	public static Bitmap createReflectionImageWithOrigin(Bitmap bitmap) {
		final int gap = 4;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);
		// For height 101 this mirrors rows 50 to 100, so an odd middle row goes to the reflection.
		Bitmap reflection = Bitmap.createBitmap(bitmap, 0, height / 2, width, height - height / 2, matrix, false);
		// With height 100 the result is 100 + 4 + 50 = 154 rows: original, transparent gap,
		// reflection.
		Bitmap result = Bitmap.createBitmap(width, height + gap + reflection.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.drawBitmap(reflection, 0, height + gap, null);

		Paint paint = new Paint();
		paint.setShader(new LinearGradient(0, height, 0, result.getHeight(), 0x70ffffff, 0x00ffffff,
				Shader.TileMode.CLAMP));
		// DST_IN keeps the drawn pixels but scales their alpha by the gradient's, fading the
		// reflection from 0x70 at its top to 0.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height, width, result.getHeight(), paint);
		return result;
	}
}
