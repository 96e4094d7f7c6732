/*
 * Builds two-colour rectangle backgrounds whose colours run top to bottom, with a code that picks
 * which corners are rounded. Each call makes a new drawable and also stores it in the static
 * field, so that field holds only the latest one.
 */
package cn.draritro.commonsdk.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class GradientHelper extends View {

    public static GradientDrawable sharedDrawable;

    public GradientHelper(Context context) {
        super(context);
    }

    public static GradientDrawable createGradientDrawable(int beginColor,
                                                          int endColor, int orientationId, int alpha) {

        sharedDrawable = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
            beginColor, endColor});

        sharedDrawable.setShape(GradientDrawable.RECTANGLE);


        sharedDrawable.setGradientRadius((float) (60 * Math.sqrt(2)));

        float radius = 12.0F;


        // orientationId picks which corners get a 12-pixel radius: 1 top, 2 bottom, 3 right, 4
        // left, 5 top-left and bottom-right, 6 top-right and bottom-left, 7 all; any other value
        // leaves square corners.
        if (orientationId == 1) {
            sharedDrawable = applyCornerRadii(sharedDrawable, radius, radius, 0, 0);
        }
        if (orientationId == 2) {
            sharedDrawable = applyCornerRadii(sharedDrawable, 0, 0, radius, radius);
        }
        if (orientationId == 3) {
            sharedDrawable = applyCornerRadii(sharedDrawable, 0, radius, radius, 0);
        }
        if (orientationId == 4) {
            sharedDrawable = applyCornerRadii(sharedDrawable, radius, 0, 0, radius);
        }
        if (orientationId == 5) {
            sharedDrawable = applyCornerRadii(sharedDrawable, radius, 0, radius, 0);
        }
        if (orientationId == 6) {
            sharedDrawable = applyCornerRadii(sharedDrawable, 0, radius, 0, radius);
        }
        if (orientationId == 7) {
            sharedDrawable = applyCornerRadii(sharedDrawable, radius, radius, radius, radius);
        }

        // An alpha of 0 leaves the drawable's own alpha in place rather than making it
        // transparent.
        if (alpha != 0) {
            sharedDrawable.setAlpha(alpha);
        }
        return sharedDrawable;
    }

    static GradientDrawable applyCornerRadii(GradientDrawable drawable,
                                             float tl, float tr, float br, float bl) {

        // setCornerRadii takes an x and a y radius for each corner, clockwise from top-left, so
        // each value is repeated.
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        return drawable;
    }
}
