/*
 * Turns a push message into navigation. Each start command carries a JSON payload in the "msg"
 * extra. For payloads with open_type 1, the service either launches WebActivity with the url and
 * target tab, or broadcasts the same data to a WebActivity that is already open. Which path runs
 * depends on the activity stack tracked by ScreenManager and on whether the app is in the
 * background.
 */
package com.yx129.jiankangyi.push;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.yx129.jiankangyi.activity.WebActivity;
import com.yx129.jiankangyi.activity.YxApplication;
import com.yx129.util.LogUtil;
import com.yx129.util.ScreenManager;
import com.yx129.util.StringUtils;
import com.yx129.util.YxJsonUtil;

import org.json.JSONObject;

public class PreMessageService  extends Service{
	/**
	 * Single binder returned to every client; getService is package-private, so only classes in
	 * this package can reach the service through it.
	 */
	public LocalBinder binder=new LocalBinder();
	private YxApplication mInstance;
	private Handler mHandler=new Handler();
	
	@Override//another component calls bindService 当第一次绑定Service时调用。
	public IBinder onBind(Intent intent) {
		return binder;
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try{
		String message=intent.getStringExtra("msg");
		pendingActivity(message);
		}catch(Exception e){
			LogUtil.d("", "", e);
		}
		return START_STICKY;
	}

	
	public class LocalBinder extends Binder{
		PreMessageService getService(){
			return PreMessageService.this;
		}
	}
	
	public void pendingActivity(String message){
		final Intent intent;
		mInstance=YxApplication.getInstance();
		try{
			if(StringUtils.isNotEmpty(message)){
				JSONObject json=new JSONObject(message);
				// Missing keys default to 0, so a payload without open_type is ignored and one
				// without target_type targets tab 0.
				int openType=YxJsonUtil.getInt(json, "open_type", 0);
				int targetType=YxJsonUtil.getInt(json, "target_type", 0);				
				// After whichever routing path runs, setTabUnread is called with the target tab
				// and 0.
				if(openType==1){
					String url=YxJsonUtil.getString(json, "url", "");
					intent=new Intent();
					// Required because the activity is started from a non-activity context.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("url", url);
					intent.putExtra("tabValue", targetType);
					// No tracked activities, so WebActivity is launched fresh with the url and
					// tab.
					if(ScreenManager.getActivities().size()==0){
						intent.setClass(mInstance, WebActivity.class);
						getApplicationContext().startActivity(intent);
					}else{
						//判断当前最后一个是否是webactivity，如果不是则先启动WebActivity
						if(!ScreenManager.getScreenManager().getCurrentActivity().getClass().getSimpleName().equals(WebActivity.class.getSimpleName())){
							intent.setClass(YxApplication.getInstance(), WebActivity.class);
							getApplicationContext().startActivity(intent);
						}else{
							//如果当前activity在后台，则先启动一个WebActivity将其放到UI栈中，再发送广播。
							if(ScreenManager.getScreenManager().isBackGround()){
								intent.setClass(mInstance, WebActivity.class);
								getApplicationContext().startActivity(intent);
								mHandler.postDelayed(new Runnable() {
									public void run() {
										intent.setAction("intent.push.message");
										intent.setPackage(getPackageName());
										sendBroadcast(intent);
									}
								}, 1000);
							}else{
								// A foreground WebActivity is on top, so no new activity starts;
								// only the package-restricted broadcast carrying url and tabValue
								// is sent.
								intent.setAction("intent.push.message");
								intent.setPackage(getPackageName());
								sendBroadcast(intent);
							}
						}
					}
					//标记页面
					YxApplication.getInstance().setTabUnread(targetType, 0);
				}
			}
		}catch(Exception e){
			LogUtil.d("", "", e);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
