/*
 * Checks MiscUtil's rounding division and the corner radii and alpha that GradientHelper gives its
 * drawables.
 */
package cn.draritro.commonsdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiscUtilTest {

	@Test
	public void divisionRoundsHalfUp() {
		assertEquals(6.0, MiscUtil.divide(600, 100.0), 0);
		// divide keeps ten decimals, so 10/3 gives 3.3333333333. divideWithScale rounds half up,
		// so 2/3 at scale 2 gives 0.67 and 0.125 gives 0.13.
		assertEquals(3.3333333333, MiscUtil.divide(10, 3), 0);
		assertEquals(0.67, MiscUtil.divideWithScale(2, 3, 2), 0);
		assertEquals(0.13, MiscUtil.divideWithScale(0.125, 1, 2), 0);
	}

	@Test(expected = IllegalArgumentException.class)
	public void negativeScaleIsRefused() {
		MiscUtil.divideWithScale(1, 3, -1);
	}

	@Test
	public void gradientCornersFollowTheRoundType() {
		// Round type 7 gives all eight radii 12. Type 2 leaves the top two corners at 0 and rounds
		// the bottom two. The last argument becomes the alpha, here 128.
		GradientDrawable all = GradientHelper.createGradientDrawable(0xFFFFFFFF, 0xFFEEEEEE, 7, 0);
		assertArrayEquals(new float[] { 12, 12, 12, 12, 12, 12, 12, 12 }, all.getCornerRadii(), 0);
		GradientDrawable bottom = GradientHelper.createGradientDrawable(0xFFFF8800, 0xFFCC6600, 2, 128);
		assertArrayEquals(new float[] { 0, 0, 0, 0, 12, 12, 12, 12 }, bottom.getCornerRadii(), 0);
		assertEquals(128, bottom.getAlpha());
	}
}
