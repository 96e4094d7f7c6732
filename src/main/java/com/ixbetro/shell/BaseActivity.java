/*
 * Cocos2d-x activity that hosts the game shell. At start-up it wires delegates, shell listeners,
 * the screen observer and install/start-up statistics. onCreate shows a splash of three logos,
 * each chained to the next by alpha animations. The last logo pulses until closeLogoView sets a
 * flag, then fades out and notifies the game with LogoClosed. showView keeps at most one top view
 * in framelayout. finish and onDestroy cancel alarms and tear down the listener registry and
 * helper service.
 */
package com.ixbetro.shell;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixbetro.components.stat.InstalledStat;
import com.ixbetro.components.stat.StepStat;
import com.ixbetro.shell.delegate.CommonDelegate;
import com.ixbetro.shell.delegate.LoginDelegate;
import com.ixbetro.shell.delegate.PayDelegate;
import com.ixbetro.shell.listener.ToCallGame;
import com.ixbetro.shell.listener.ToCallShell;
import com.ixbetro.shell.listener.ToCallShellListenerRegister;
import com.ixbetro.shell.listener.impl.GetConfigListener;
import com.ixbetro.shell.listener.impl.OpenWebViewListener;
import com.ixbetro.shell.services.AlarmReceiver;
import com.ixbetro.shell.services.ScreenObserverService;
import com.ixbetro.shell.utils.AlarmUtil;
import com.ixbetro.shell.utils.ImgUtil;
import com.ixbetro.shell.utils.Log;
import com.ixbetro.shell.utils.NotifyUtil;
import com.ixbetro.util.StringUtil;
import com.mofang.api.MofangAPI;

import java.util.concurrent.atomic.AtomicInteger;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class BaseActivity extends Cocos2dxActivity {
	
	/**
	 * Cancels the scheduled alarms and asks the game for its local notification data. It then
	 * blocks the calling thread for 100 ms before finishing. onDestroy is invoked directly after
	 * super.finish, so listeners and the helper service are released at once.
	 */
	@Override
	public void finish() {
		AlarmUtil.cancelAllAlarm(IxbetroHelper.getActivity(), AlarmReceiver.class, "com.ixbetro.shell.services.alarmaction");
		IxbetroCom.callGameFunction(ToCallGame.GetLocalNotificationData.getValue(),"");
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		super.finish();
		onDestroy();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	// 游戏参数数据
	protected String uId = "";
	/**
	 * Kept as a numeric string because getServerId parses it with Integer.valueOf. A non-numeric
	 * value makes that call throw NumberFormatException.
	 */
	protected String serverId = "0";
	protected String identityId = "";

	// 当前是否已经打开了web页面
	protected boolean isOpenWeb = false;
	// 最上层的当前界面
	private View mCurrentView = null;
	// logoView
	private LinearLayout mLogoView = null;
	// logoimg
	private ImageView imgLogo = null;
	// 统一Handler
	private Handler mHandler = new Handler();

	// 关闭logo信号
	private Boolean _closeLogoSignal = false;

	// 主activity对锁屏解锁的广播事件监听
	private ScreenObserverService observer = new ScreenObserverService(this);

	// 是否是cocos2dx落地activity
	private boolean isCocos2dx = false;

	// 是否显示默认logo
	protected boolean isShowDefaultLogo = true;

	// 是否显示退出默认界面
	protected boolean isShowDefaultExitView = true;
	
	public Handler getHandler() {
		return mHandler;
	}

	public ScreenObserverService getScreenObserverService() {
		return observer;
	}

	/**
	 * Tracks a single top view. The previous one is removed from framelayout before v is added, so
	 * showing the same view again removes it and adds it back.
	 */
	public void showView(View v) {
		if (mCurrentView != null) {
			framelayout.removeView(mCurrentView);
		}
		v.setVisibility(View.VISIBLE);
		framelayout.addView(v);
		mCurrentView = v;
	}

	/**
	 * Only hides the view; it stays attached to the layout. The current reference is cleared only
	 * when it matches, so a later showView will not remove it.
	 */
	public void hideView(View v) {
		if (v != null) {
			if (mCurrentView == v) {
				mCurrentView = null;
			}
			v.setVisibility(View.GONE);
		}
	}

	public View getLogoView() {
		return mLogoView;
	}

	/**
	 * 检测屏幕高度是否不小于700像素
	 */
	private boolean checkPixels() {
		// Uses heightPixels in the current orientation. For example, 720 passes and 480 fails, and
		// a failure makes _showLogo3 show the forbid dialog.
		boolean flag = false;
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		int maxPixels = dm.heightPixels;
		if (maxPixels >= 700) {
			// 满足最基本的像素
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// OpenWebView is registered before the splash starts. Alarms and notifications left from
		// an earlier run are then cleared.
		ToCallShellListenerRegister.registerToCallShell(
				ToCallShell.OpenWebView, new OpenWebViewListener(this));
		showLogoView();
		AlarmUtil.cancelAllAlarm(this, AlarmReceiver.class,
				"com.ixbetro.shell.services.alarmaction");
		NotifyUtil.clearAllNotification(this);
	}

	@Override
	protected void onCreating(Bundle savedInstanceState) {
		// Delegates are set on MofangAPI before the listeners are registered and before
		// IxbetroHelper is initialised.
		MofangAPI.setCommonDelegate(new CommonDelegate());
		MofangAPI.setLoginDelegate(new LoginDelegate());
		MofangAPI.setPayDelegate(new PayDelegate());
		// 注册接口
		ToCallShellListenerRegister.registerAll();
		// 游戏帮助类
		IxbetroHelper.init(this);
		// 设置界面加锁打开监听
		observer.registerScreenListener(new ScreenObserverService.ScreenStatusListener() {
			
			@Override
			public void on() {
				// 什么都不要做
				Log.d("ScreenStatusListener", "俺解屏了！！！！");
			}
			
			@Override
			public void off() {
				Log.d("ScreenStatusListener", "俺锁屏了！！！！");
			}
		});
		// 启动统计是否已经保存
		String version = IxbetroHelper.getVersion();
		// When InstalledStat reports no saved record for this uuid, game key, channel key and
		// version, a record is saved. stepType is 1 when no older version is stored and 3 when one
		// is, as on an upgrade.
		if (!InstalledStat.isSaved(this, Config.instance().uuid, Config.instance().Game_Key, Config.instance().QD_Key, version)) {
			String oldVersion = InstalledStat.getOldVersion(this);
			int stepType = 1;
			if(!StringUtil.isEmpty(oldVersion))
				stepType = 3;	
			InstalledStat.save(Config.instance().Service_Url, this, Config.instance().uuid, Config.instance().Game_Key, Config.instance().QD_Key, version, stepType,oldVersion);
		}
		// 统计开始启动游戏
		IxbetroHelper.statStepOfStartUp(StepStat.StepType.StartUpGame);
		// 获取游戏名字
		int gameNameId = getResources().getIdentifier("gameName", "string", getPackageName());
		// The cast relies on registerAll having registered a GetConfigListener under GetConfig. A
		// gameNameId of 0 means there is no string resource named gameName, so no name is put.
		GetConfigListener getConfigListener = (GetConfigListener)ToCallShellListenerRegister.getCallShell(ToCallShell.GetConfig);
		if (gameNameId != 0) {
			getConfigListener.putGameName(getString(gameNameId));
		}
	}

	@Override
	protected void onResume() {
		// 清理所有的通知
		NotifyUtil.clearAllNotification(this);
		// isCocos2dx becomes true only in _showLogoView. Without the default logo, the parent's
		// _onResume and _onPause variants are used instead.
		if(!isCocos2dx){
			super._onResume();
		}else{
			super.onResume();
		}
	}
	@Override
	protected void onPause(){
		if(!isCocos2dx){
			super._onPause();
		}else{
			// In the Cocos2d-x case the UI thread sleeps 300 ms before the parent pause runs.
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			super.onPause();
		}
	}

	/**
	 * 关闭logoView
	 */
	private void _closeLogoView() {
		// Does nothing unless the close signal is set. The teardown is posted to the helper's
		// handler, which drops the logo views and imgLogo and then tells the game the logo has
		// closed.
		if (_closeLogoSignal) {
			IxbetroHelper.getHandler().post(new Runnable() {
				public void run() {
					Log.d("IxbetroCom", "_closeLogoView");
					mLogoView.setVisibility(View.GONE);
					mLogoView.clearAnimation();
					IxbetroHelper.getActivity().hideView(mLogoView);
					mLogoView.removeAllViews();
					imgLogo = null;
					Log.d("IxbetroCom", "hideLogoView");
					IxbetroCom.callGameFunction(
							ToCallGame.LogoClosed.getValue(), "");
				}
			});
		}
	}

	/**
	 * logo显示结束设定关闭信号
	 */
	public void closeLogoView() {
		// Only sets the flag. It is polled when the logo-3 fade-in ends and at each repeat
		// boundary of the pulse, so closing can lag by up to one 1000 ms cycle.
		_closeLogoSignal = true;
	}

	/**
	 * 显示logoView
	 */
	private void showLogoView() {
		Log.d("BaseActivity", "showLogoView");
		// Preloading and the update check run even when isShowDefaultLogo is false.
		PreLoad.exe();
		IxbetroUpdate.checkUpdateServices();
		if (isShowDefaultLogo) {
			_showLogoView();
		}
	}

	/**
	 * 进入离开logo1
	 */
	protected void _showLogo1() {
		// Sequence: logo 1 fades in, then out, then logo 2 fades in and out, then logo 3 fades in.
		// Each step is started from the previous animation's onAnimationEnd. fillAfter keeps the
		// final alpha between the chained animations.
		Log.i("BaseActivity", "_showLogo1");
		// 设置logo图片
		int logo1 = getContext().getResources().getIdentifier("ixbetro_logo1",
				"drawable", getPackageName());
		imgLogo.setImageResource(logo1);
		// The reflection is built from the drawable just set, then replaces it. Logos 1 and 2 get
		// this treatment; logo 3 does not.
		Bitmap originalImage = ImgUtil.drawableToBitmap(imgLogo.getDrawable());
		Bitmap bitmap = ImgUtil.createReflectionImageWithOrigin(originalImage);
		imgLogo.setImageBitmap(bitmap);
		// 显示logo1
		showView(mLogoView);
		final AlphaAnimation animOut = new AlphaAnimation(1F, 0F);
		animOut.setStartTime(500);
		animOut.setDuration(1000);
		animOut.setFillEnabled(true);
		animOut.setFillAfter(true);
		animOut.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
				Log.i("BaseActivity", "1 out start");
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				Log.i("BaseActivity", "1 out end");
				_showLogo2();
			}
		});
		AlphaAnimation animIn = new AlphaAnimation(0F, 1F);
		animIn.setStartTime(500);
		animIn.setDuration(1000);
		animIn.setFillEnabled(true);
		animIn.setFillAfter(true);
		animIn.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
				Log.i("BaseActivity", "1 in start");
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				Log.i("BaseActivity", "1 in end");
				// Fade-out starts only after fade-in completes, and its end hands off to logo 2.
				mLogoView.startAnimation(animOut);
			}
		});
		mLogoView.startAnimation(animIn);
	}

	/**
	 * 进入离开logo2
	 */
	private void _showLogo2() {
		Log.i("BaseActivity", "_showLogo2");
		// 设置logo图片
		int logo2 = getContext().getResources().getIdentifier("ixbetro_logo2",
				"drawable", getPackageName());
		imgLogo.setImageResource(logo2);
		Bitmap originalImage = ImgUtil.drawableToBitmap(imgLogo.getDrawable());
		Bitmap bitmap = ImgUtil.createReflectionImageWithOrigin(originalImage);
		imgLogo.setImageBitmap(bitmap);
		// 显示logo2
		final AlphaAnimation animOut = new AlphaAnimation(1F, 0F);
		animOut.setStartTime(500);
		animOut.setDuration(1000);
		animOut.setFillEnabled(true);
		animOut.setFillAfter(true);
		animOut.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
				Log.i("BaseActivity", "2 out start");
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				Log.i("BaseActivity", "2 out end");
				// Logo 2's fade-out end hands off to logo 3.
				_showLogo3();
			}
		});
		AlphaAnimation animIn = new AlphaAnimation(0F, 1F);
		animIn.setDuration(1000);
		animIn.setFillEnabled(true);
		animIn.setFillAfter(true);
		animIn.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				Log.i("BaseActivity", "2 in start");
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				Log.i("BaseActivity", "2 in end");
				mLogoView.startAnimation(animOut);
			}
		});
		mLogoView.startAnimation(animIn);
	}

	/**
	 * 进入离开logo3
	 */
	private void _showLogo3() {
		Log.i("BaseActivity", "_showLogo3");
		// 设置logo图片
		int logo3 = getContext().getResources().getIdentifier("ixbetro_logo3",
				"drawable", getPackageName());
		imgLogo.setImageResource(logo3);
		// 显示logo3
		AlphaAnimation animIn = new AlphaAnimation(0F, 1F);
		animIn.setDuration(1000);
		animIn.setFillEnabled(true);
		animIn.setFillAfter(true);
		animIn.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
				Log.i("BaseActivity", "3 in start");
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				Log.i("BaseActivity", "3 in end");
				// 检测像素
				if (checkPixels()) {
					// 检测关闭信号
					if (_closeLogoSignal) {
						_showLogo3End(1F);
					} else {
						_showLogo3InFade();
					}
				} else {
					IxbetroHelper.showForbidDialog();
				}
			}
		});
		mLogoView.startAnimation(animIn);
	}

	/**
	 * 显示logo3界面的时候，等待关闭信号
	 */
	private void _showLogo3InFade() {
		// Pulses between alpha 1 and 0.5 in 1000 ms legs, reversing each repeat, for up to 10000
		// repeats.
		final AlphaAnimation animInFade = new AlphaAnimation(1F, 0.5F);
		// A final AtomicInteger is used so the anonymous listener can mutate the counter.
		final AtomicInteger repeatIndex = new AtomicInteger(0);
		animInFade.setDuration(1000);
		animInFade.setRepeatMode(Animation.REVERSE);
		animInFade.setRepeatCount(10000);
		animInFade.setFillEnabled(true);
		animInFade.setFillAfter(true);
		animInFade.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				Log.i("BaseActivity", "3 in fade start");
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				repeatIndex.addAndGet(1);
				Log.i("BaseActivity",
						"3 in fade repeat repeatIndex=" + repeatIndex.get());
				// 检测关闭信号
				if (_closeLogoSignal) {
					animInFade.cancel();
					Log.i("BaseActivity",
							"3 in fade cancel repeatIndex=" + repeatIndex.get());
					// The parity gives the alpha at this boundary. After repeat 1 the pulse sits
					// at 0.5 and is turning back up, so the fade-out starts from 0.5. After repeat
					// 2 it is back at 1, so it starts from 1. This avoids a visible jump.
					if (repeatIndex.get() % 2 == 0) {
						_showLogo3End(1F);
					} else {
						_showLogo3End(0.5F);
					}
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.i("BaseActivity", "3 in fade end");
			}
		});
		mLogoView.startAnimation(animInFade);
	}

	/**
	 * logo3结束
	 *
	 */
	private void _showLogo3End(float from) {
		Log.i("BaseActivity", "_showLogo3End");
		// from must match the alpha currently shown. The end of this fade triggers _closeLogoView.
		AlphaAnimation animOut = new AlphaAnimation(from, 0F);
		animOut.setDuration(1000);
		animOut.setFillEnabled(true);
		animOut.setFillAfter(true);
		animOut.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
				Log.i("BaseActivity", "3 ed start");
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				Log.i("BaseActivity", "3 ed end");
				_closeLogoView();
			}
		});
		mLogoView.startAnimation(animOut);
	}

	/**
	 * 显示logo
	 */
	protected void _showLogoView() {
		// 设置状态
		isCocos2dx = true;
		// Resources are resolved by name, so the package must contain the layout ixbetro_logo_view
		// with a view whose id is imgLogo.
		int idLogoView = this.getContext().getResources().getIdentifier("ixbetro_logo_view", "layout", getPackageName());
		int idImgLogo = getContext().getResources().getIdentifier("imgLogo", "id", getPackageName());
		mLogoView = (LinearLayout) getLayoutInflater().inflate(idLogoView, null);
		imgLogo = (ImageView) mLogoView.findViewById(idImgLogo);
		_showLogo1();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the screen listener, clears every registered shell listener and closes the
		// helper service.
		super.onDestroy();
		getScreenObserverService().unregisterScreenListener();
		// 清理接口注册
		ToCallShellListenerRegister.clearListener();
		IxbetroHelper.closeService();
	}

	public int getServerId() {
		// Integer.valueOf throws NumberFormatException if serverId is not numeric; the default "0"
		// yields 0.
		return Integer.valueOf(serverId);
	}

	public String getIdentityId() {
		return identityId;
	}

	/**
	 * 展示退出的view
	 */
	public void showExitView() {

	}

	/**
	 * 设置web打开状态
	 *
	 * @param isOpenWeb
	 */
	public void setOpenWeb(boolean isOpenWeb) {
		this.isOpenWeb = isOpenWeb;
	}

	public boolean isShowDefaultExitView() {
		return isShowDefaultExitView;
	}

	/**
	 * 回复默认状态
	 */
	public void reset() {
		// Restores the field defaults, so getServerId returns 0 afterwards.
		uId = "";
		identityId = "";
		serverId = "0";
	}
}
