/*
 * Hosts the MDKMomo login and the MDKTrade H5 payment for a caller that sets the static callBack
 * first. onCreate reads requestId: 0 starts login with the shared loginListener, and 1 starts
 * payment from the serialized "info" extra. Payment results arrive under request code 0X110 and
 * are mapped to chargeSuccess or chargeCancel, each of which reports and finishes. Results for
 * request code 122 go back into MDKMomo.loginWithAuth. The static isActive flag, flipped in
 * onResume and onStop, means appBecomeActive and appBecomeBackgroud are each called only when the
 * flag actually changes.
 */
package cn.draritro.commonsdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonBackChargeInfo;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.util.LogUtil;

import com.immomo.gamesdk.api.LoginListener;
import com.immomo.gamesdk.api.MDKMomo;
import com.immomo.gamesdk.bean.MDKPersional;
import com.immomo.gamesdk.trade.MDKTrade;

import java.util.List;

public class MoMoActivity extends Activity {

    private final String channel = "momo";
    public static CommonSdkCallBack callBack;
    private CommonSdkChargeInfo chargeInfo;
    /**
     * Read once in onCreate to choose login or payment.
     */
    private int requestId;
    private static String immomoUrl = "http://www.immomo.com";
    MDKPersional persionalInfo;
    String checkUrl = "https://game-api.immomo.com/game/2/server/app/check";
    /**
     * Built during field initialization with this activity, so the initial login call and the
     * loginWithAuth result path share one listener.
     */
    private LoginListener loginListener = new MoMoLoginCallback(this);

    private void startPay(CommonSdkChargeInfo info) {
        String productId = info.getProductId();
        String orderId = info.getOrderId();
        // Only the product id and order id reach MDKTrade; the amount is not passed here.
        Intent forresult = new MDKTrade().getH5Intent(productId, orderId, MoMoActivity.this);
        // 0X110 (272 decimal) is the request code onActivityResult matches for payment.
        startActivityForResult(forresult, 0X110);

    }

    private void login() {
        MDKMomo.defaultMDKMomo().login(loginListener, this);
    }

    /**
     * Reports status -2 and closes the activity. chargeSuccess and finishLogin also finish after
     * reporting.
     */
    protected void chargeCancel() {
        CommonBackChargeInfo backChargeInfo = new CommonBackChargeInfo();
        backChargeInfo.statusCode = -2;
        backChargeInfo.desc = "充值流程未完成";
        callBack.chargeOnFinish(backChargeInfo.toString(), backChargeInfo.statusCode);
        finish();
    }


    void finishLogin(int code) {
        CommonBackLoginInfo callBackLoginInfo = CommonBackLoginInfo.getInstance();
        callBackLoginInfo.timestamp = "" + System.currentTimeMillis();
        callBackLoginInfo.statusCode = code;
        callBack.loginOnFinish(callBackLoginInfo.toString(), callBackLoginInfo.statusCode);
        finish();
    }

    protected void chargeSuccess() {
        CommonBackChargeInfo backChargeInfo = new CommonBackChargeInfo();
        backChargeInfo.statusCode = 0;
        backChargeInfo.desc = "充值流程完成";
        callBack.chargeOnFinish(backChargeInfo.toString(), backChargeInfo.statusCode);
        finish();
    }

    /**
     * Static, so it tracks the app's state across all instances rather than one activity's state.
     */
    public static boolean isActive = false;

    /**
     * Scans the running processes for one whose name equals this app's package name and whose
     * importance is IMPORTANCE_FOREGROUND. A null process list counts as not in the foreground.
     */
    public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0X110) {
            if (resultCode == Activity.RESULT_OK) {
                // Logs the trade_number extra before reporting success.
                LogUtil.log(" " + "支付成功, 交易流水号: " + data.getStringExtra("trade_number"));
                chargeSuccess();

            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.d("GotoPayItem", "用户主动放弃了交易");
                chargeCancel();
            } else if (resultCode == 30210) {
                data.getStringExtra("product_id");
                data.getStringExtra("trade_number");
                data.getStringExtra("trade_extendnumber");
                chargeSuccess();
            } else if (resultCode == 40500) {
                chargeCancel();
            } else if (resultCode == 40323) {
                // When iep is "-1", only a toast is shown and no charge callback is sent before
                // the activity finishes. Any other iep value is reported as cancel.
                String iep = data.getStringExtra("iep");
                if (iep.equals("-1")) {
                    Toast.makeText(this, "等待好友支付结果", Toast.LENGTH_LONG).show();
                } else {
                    chargeCancel();
                }
            } else {
                // Any other result code shows the SDK's emsg text when an intent came back, or a
                // generic toast otherwise, and then reports cancel.
                if (data != null) {
                    Toast.makeText(this, data.getStringExtra("emsg"), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                }
                chargeCancel();

            }
        } else if (requestCode == 122) {
            // Results for request 122 are passed with loginListener back into
            // MDKMomo.loginWithAuth, so login completion arrives through that listener.
            MDKMomo.defaultMDKMomo().loginWithAuth(requestCode, resultCode, data, loginListener, this);
        }
        // Runs for every request code, including unknown ones, so the activity never outlives a
        // result.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 0, which starts login.
        requestId = getIntent().getIntExtra("requestId", 0);
        if (requestId == 0) {
            login();

        } else if (requestId == 1) {
            chargeInfo = (CommonSdkChargeInfo) getIntent().getSerializableExtra("info");
            startPay(chargeInfo);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume after a background transition notifies MDKMomo. Later resumes see
        // isActive already true.
        if (!isActive) {
            MDKMomo.defaultMDKMomo().appBecomeActive();
            System.out.println("进入前台isActive==" + isActive);
            isActive = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is cleared only when no foreground process of this package remains. Switching
        // between this app's own activities therefore keeps isActive true.
        if (!isAppInForeground()) {
            isActive = false;
            System.out.println("推到后台isActive==" + isActive);
            MDKMomo.defaultMDKMomo().appBecomeBackgroud();
        }

    }



}
