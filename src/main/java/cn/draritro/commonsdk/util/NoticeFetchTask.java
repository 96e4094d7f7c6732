/*
 * Fetches a notice for the current game id and version in the background before a login is
 * finished. Then, on the UI thread, it either shows the notice in a NoticeDialog or completes the
 * login at once. When the dialog is shown, its confirm button completes the login through
 * DialogClickListener instead.
 */
package cn.draritro.commonsdk.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.ApiClient;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;

import org.json.JSONException;
import org.json.JSONObject;

class NoticeFetchTask extends AsyncTask<Void, Void, String> {
    private Activity activity;
    private String url;
    private CommonBackLoginInfo loginInfo;
    private CommonSdkCallBack callBack;

    public NoticeFetchTask(Activity activity, String url,
                           CommonBackLoginInfo loginInfo, CommonSdkCallBack commonSdkCallBack) {
        super();
        this.activity = activity;
        this.url = url;
        this.loginInfo = loginInfo;
        this.callBack = commonSdkCallBack;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    /**
     * Runs on the AsyncTask worker thread through doInBackground, which keeps the request off the
     * UI thread; the returned string reaches showNotice through onPostExecute.
     */
    protected String fetchInBackground(Void... params) {
        ApiClient api = ApiClient.getInstance(activity);
        return api.fetchNotice(url, PhoneInfoUtil.getGameId(activity),
                PhoneInfoUtil.getGameVersion(activity));
    }
    protected void showNotice(String jsonStr) {

        // A null or empty response means there is no notice to show, so the login goes ahead
        // directly.
        if (TextUtils.isEmpty(jsonStr)) {
            LoginHelper.completeLogin(activity, loginInfo.userId, loginInfo.userName,
                    this.callBack);
            return;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            // A notice is shown only when state is true, data is an object and content is
            // non-empty; a missing title becomes an empty string through optString.
            if (json.optBoolean("state", false)) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    String title = data.optString("title");
                    String content = data.optString("content");
                    if (TextUtils.isEmpty(content)) {
                        LoginHelper.completeLogin(activity, loginInfo.userId, loginInfo.userName,
                                this.callBack);
                    } else {
                        NoticeDialog dialog = new NoticeDialog(activity);
                        dialog.setTitleText(title);
                        dialog.setContentText(content);
                        dialog.setOnConfirmListener(new DialogClickListener(activity, dialog,
                                loginInfo, this.callBack));
                        dialog.show();
                    }
                } else {
                    LoginHelper.completeLogin(activity, loginInfo.userId, loginInfo.userName,
                            this.callBack);
                }
            } else {
                LoginHelper.completeLogin(activity, loginInfo.userId, loginInfo.userName,
                        this.callBack);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LoginHelper.completeLogin(activity, loginInfo.userId, loginInfo.userName,
                    this.callBack);
        }

    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchInBackground(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showNotice(result);
    }
}
