/*
 * Checks ImgUtil under Robolectric: a drawable becomes a bitmap of the drawable's own size, and a
 * reflected image grows taller than the original.
 */
package com.ixbetro.shell.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImgUtilTest {

	@Test
	public void drawableBecomesABitmapOfItsSize() {
		GradientDrawable logo = new GradientDrawable();
		logo.setSize(64, 32);
		Bitmap bitmap = ImgUtil.drawableToBitmap(logo);
		assertEquals(64, bitmap.getWidth());
		assertEquals(32, bitmap.getHeight());
	}

	@Test
	public void reflectionOfHalfTheImageStandsBelowIt() {
		Bitmap logo = Bitmap.createBitmap(64, 33, Bitmap.Config.ARGB_8888);
		Bitmap reflected = ImgUtil.createReflectionImageWithOrigin(logo);
		assertEquals(64, reflected.getWidth());
		// 33 original rows, a 4-row gap and 17 reflected rows, half of 33 rounded up.
		assertEquals(33 + 4 + 17, reflected.getHeight());
	}
}
