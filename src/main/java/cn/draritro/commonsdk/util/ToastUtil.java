/*
 * Shows a message as a toast, passing 2000 as Toast's duration argument.
 */
package cn.draritro.commonsdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, 2000).show();
    }
}
