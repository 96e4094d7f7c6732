/*
 * Static helpers: division rounded through BigDecimal, pressed/selected/enabled button backgrounds
 * built with GradientHelper, and a random ten-character string of digits and lower-case letters.
 */
package cn.draritro.commonsdk.util;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;

import java.math.BigDecimal;
import java.util.Random;

public class MiscUtil
{


    //默认除法运算精度
    private static final int DEF_DIV_SCALE = 10;


    /**
     *
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，精确到小数点以后10位，
     *
     * 以后的数字四舍五入。
     *
     *
     * @param v1
     *            被除数
     * @param v2
     *            除数
     * @return 两个参数的商
     *
     */
    public static double divide(double v1, double v2) {
        return divideWithScale(v1, v2, DEF_DIV_SCALE);
    }




    /**
     *
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     *
     * 定精度，以后的数字四舍五入。
     *
     *
     * @param dividend
     *            被除数
     * @param divisor
     *            除数
     * @param scale
     *            表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     *
     */
    public static double divideWithScale(double dividend, double divisor, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                "The scale must be a positive integer or zero");
        }

        // Going through Double.toString uses each double's shortest decimal form, so 0.1 becomes
        // exactly 0.1 and not its binary expansion; a zero divisor makes divide throw
        // ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(dividend));
        BigDecimal b2 = new BigDecimal(Double.toString(divisor));
        // Example: divideWithScale(1, 3, 2) gives 0.33 and divideWithScale(2, 3, 2) gives 0.67
        // under half-up rounding.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }




    public static StateListDrawable createStateDrawable(Context context,
                                                 int enableColor, int pressColor, int roundType) {

        // StateListDrawable uses the first state set that matches, so pressed and selected are
        // added before enabled; an enabled button that is pressed therefore shows the pressed
        // drawable.
        StateListDrawable listSelector = new StateListDrawable();


        // Pressed and selected swap the colours so that pressColor sits at the top, the reverse of
        // the enabled look; alpha 0 leaves opacity unchanged.
        listSelector.addState(new int[]{android.R.attr.state_pressed},

            GradientHelper.createGradientDrawable(pressColor, enableColor, roundType, 0));


        listSelector.addState(new int[]{android.R.attr.state_selected},

            GradientHelper.createGradientDrawable(pressColor, enableColor, roundType, 0));


        listSelector.addState(new int[]{android.R.attr.state_enabled},

            GradientHelper.createGradientDrawable(enableColor, pressColor, roundType, 0));


        return listSelector;

    }




    //生成字符串
    public static String randomString() {
        String rString = null;
        try {
            char[] digit_letter = {'0', 'a', 'q', '1', 'b', 's', '2', 'r',
                    'c', '3', 't', 'd', '4', 'u', 'e', '5', 'g', 'v',
                    '6', 'f', 'p', '7', 'h', 'w', '8', 'o', 'x', '9', 'i', 'j', 'k', 'l', 'm',
                    'n', 'y', 'z'};

            // 36 symbols: the ten digits and the 26 lower-case letters, each appearing once.
            int len = digit_letter.length;
            System.out.println("数字长度:" + len);
            Random rd = new Random();
            int max_pw_len = 10;//生成的字符串长度
            rString = "";//清空randomString
            // Each pass appends one uniformly chosen symbol, so the loop runs exactly ten times.
            for (; rString.length() < max_pw_len; ) {
                int index=rd.nextInt(len);//随机生成范围为0到len-1
                rString+=digit_letter[index];
            }
        } catch (Exception e) {
            e.printStackTrace();
            rString = null;
        }
        return rString;
    }

}
