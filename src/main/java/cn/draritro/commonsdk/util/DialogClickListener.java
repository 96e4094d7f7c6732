/*
 * Confirm-button handler for a notice dialog: it finishes the login for the user in loginInfo,
 * reports through the callback, and then closes the dialog.
 */
package cn.draritro.commonsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;

class DialogClickListener implements View.OnClickListener {
    private Activity activity;
    private CommonBackLoginInfo loginInfo;
    private CommonSdkCallBack callBack;
    private Dialog dialog;
    public DialogClickListener(Activity activity, Dialog dialog,
                               CommonBackLoginInfo loginInfo, CommonSdkCallBack commonSdkCallBack) {
        this.activity = activity;
        this.loginInfo = loginInfo;
        this.callBack = commonSdkCallBack;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        LoginHelper.completeLogin(activity, loginInfo.userId, loginInfo.userName, callBack);
        // dialog may be null or already closed; completeLogin has run by this point either way, so
        // only the dismissal is skipped.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
