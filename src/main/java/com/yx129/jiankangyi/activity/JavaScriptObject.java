/*
 * Bridges a WebView page and native Android: methods marked for JavaScript let the page set the
 * title, close or open screens, log out, start Alipay or WeChat payments, read push and version
 * data, launch another app and look up nearby hospitals. Calls that change views go through
 * MyHandler messages or posts to handler, so the UI work runs on the thread that built this object
 * rather than the WebView's bridge thread. The nested WebChromeClient and WebViewClient, installed
 * by two of the constructors, drive the progress bar, a load timeout, the error panel and cookie
 * reading, and share the loadFailed, timer and payFinished flags with the title-bar click
 * listener. Hospital lookup runs in a fixed order: appStartLocate requests fixes, the location
 * listener calls getHospital once, the POI search listener calls sendHospitals, and that pushes
 * JSON back into the page.
 */
package com.yx129.jiankangyi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yx129.jiankangyi.R;
import com.yx129.jiankangyi.alipay.AliPayEntry;
import com.yx129.jiankangyi.alipay.PayResult;
import com.yx129.jiankangyi.mode.SystemPro;
import com.yx129.util.LogUtil;
import com.yx129.util.SharePreferencesManager;
import com.yx129.util.YxJsonUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance serves one WebView and its hosting Activity, and holds all the per-screen state
 * used by the callbacks below.
 */
public class JavaScriptObject {
	
	private WebView mWebView;
	private Activity mContext;
	private TextView tvTitle,tvBack , tvRefresh,tvRight;
	private ProgressBar progress ;
	private View thisView;
	private View view;
	private PayReq req;
	/**
	 * Set from return_url on each WeChat pay request; this class only writes it.
	 */
	public String wx_return_url;
	private IWXAPI msgApi;
	/**
	 * Set after an Alipay success or a tvRight close; while true, the next tvBack press finishes
	 * the activity instead of asking the page to go back, and clears the flag.
	 */
	boolean payFinished=false;
	AliPayEntry alipayEntry =new AliPayEntry();
	/**
	 * A no-argument Handler binds to the Looper of the constructing thread, so this object must be
	 * built on a thread with a Looper, normally the main one.
	 */
	MyHandler myHandler=new MyHandler();
	private Timer timer;
	private TimeOutTask timeOutTask;
	/**
	 * Milliseconds a page may load before TimeOutTask swaps in the error panel.
	 */
	private long timeout=10000;
	/**
	 * Compared against "MAINTAB" when back is pressed and against "Main" when a title message
	 * arrives; the two-argument constructor leaves it empty.
	 */
	private String ActivityType="";
	private View rl_error;
	/**
	 * Set by the error callbacks and the not-found title; onPageFinished reads it to keep the
	 * error panel up after a failed load, and the back (MAINTAB) and refresh buttons clear it.
	 */
	boolean loadFailed = false;
	
	
	@SuppressWarnings("deprecation")
	public JavaScriptObject(WebView webview,Activity context,View view,String ActivityType){
		mWebView = webview;
		mContext = context;
		thisView = view;
		this.ActivityType = ActivityType;
		progress = thisView.findViewById( R.id.progress ); //获得刚才放置于布局文件的进度条
		rl_error = thisView.findViewById(R.id.rl_error);
		
		mWebView.setWebChromeClient(new YxWebChromeClient());
		mWebView.setWebViewClient(new YxWebViewClient());
		
		tvTitle = thisView.findViewById( R.id.tvTitle );
		tvBack = thisView.findViewById( R.id.tvBack );
		tvBack.setOnClickListener(onClickListener);
	}
	
	@SuppressWarnings("deprecation")
	public JavaScriptObject(WebView webview,Activity context,String ActivityType){
		mWebView = webview;
		mContext = context;
		this.ActivityType = ActivityType;
		
	}
	
	
	/**
	 * Created on the first appStartLocate and reused afterwards; several paths change its message
	 * or cancel it.
	 */
	private ProgressDialog dialog;
	public AMapLocation aMapLocation;
	/**
	 * Used to run TimeOutTask, LoadProgress, stopRunnable and dialog work on this object's Looper
	 * thread.
	 */
	Handler handler = new Handler();
	
	@SuppressWarnings("deprecation")
	public JavaScriptObject( WebView webview, Activity context) {
		mWebView = webview;
		mContext = context;
		tvTitle = mContext.findViewById( R.id.tvTitle );
		rl_error = mContext.findViewById(R.id.rl_error);
		tvRefresh = mContext.findViewById( R.id.tvRefresh );
		tvRefresh.setOnClickListener(onClickListener);
		tvBack = mContext.findViewById( R.id.tvBack );
		tvBack.setVisibility(View.VISIBLE);
		tvBack.setOnClickListener(onClickListener);
		tvRight = mContext.findViewById( R.id.tvRight );
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setOnClickListener(onClickListener);
		mWebView.setWebChromeClient( new YxWebChromeClient() );
		mWebView.setWebViewClient( new YxWebViewClient() );
		progress = mContext.findViewById( R.id.progress ); //获得刚才放置于布局文件的进度条
		view=mContext.getWindow().peekDecorView();
		msgApi = WXAPIFactory.createWXAPI(mContext, null);
	}
	
	/**
	 * Handles the three title-bar buttons; listeners are attached only to the buttons each
	 * constructor found.
	 */
	public View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvRight:
				// Hides the soft keyboard bound to the decor window before the activity closes.
				if(view!=null){
					InputMethodManager inputManager = (InputMethodManager) mContext
							.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				mContext.finish();
				payFinished=true;
				break;
			case R.id.tvBack:
				// On a main tab, back reloads the current page instead of navigating.
				if(ActivityType.equals("MAINTAB")){
					mWebView.reload();
					loadFailed=false;
				}else{
					if(payFinished){
						payFinished=false;
						mContext.finish();
						return;
					}
					if(view!=null){
						InputMethodManager inputManager = (InputMethodManager) mContext
								.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(
								view.getWindowToken(), 0);
					}
					
					// Asks the page to handle back; if the page defines no doGoBack, the resulting
					// ReferenceError reaches onConsoleMessage, which goes back in history or
					// closes the activity.
					mWebView.loadUrl("javascript:doGoBack()");
					if(tvRefresh != null){
						tvRefresh.setVisibility(View.VISIBLE);
					}
					
				}
				
				break;
			case R.id.tvRefresh:
				// Same fallback as back: a page without doRefresh triggers a native reload through
				// onConsoleMessage.
				mWebView.loadUrl("javascript:doRefresh();");
				loadFailed=false;
				break;
			default:
				break;

			}
			
		}
	};
	


	@JavascriptInterface
	public void appSetTitle(String title){
		Message msg = new Message();
		msg.what = 101;
		Bundle b=new Bundle();
		b.putString("title", title);
		msg.setData(b);
		myHandler.sendMessage(msg);
		Log.e("apptitle", title);
		
	}
	
	@JavascriptInterface
	public void appCloseView(){
		
		// Message 102 makes MyHandler finish the activity.
		Message msg = new Message();
		msg.what = 102;
		myHandler.sendMessage(msg);
		
	}
	
	@JavascriptInterface
	public void backToLogin(){
		// The user id is cleared right away on the calling thread; message 103 then restarts
		// MainWebActivity in a fresh task.
		YxApplication.getInstance().setUserId(null);
		Message msg = new Message();
		msg.what = 103;
		myHandler.sendMessage(msg);
	}
	
	@JavascriptInterface
	public void appGotoView(String url){
		Intent intent = new Intent();
		// A URL containing the tab-1 URL replaces this screen with MainTabActivity; any other URL
		// opens WebActivity on top and leaves this screen in place.
		if(url.contains(SystemPro.getInstance().getTab1Url())){
			intent.setClass(mContext, MainTabActivity.class);
			intent.putExtra("url", url);
			mContext.startActivity(intent);
			mContext.finish();
		}else{
			intent.setClass(mContext, WebActivity.class);
			intent.putExtra("url", url);
			mContext.startActivity(intent);
		}
	}
	
	@JavascriptInterface
	public void appLoginGoView(String url){
		Intent intent = new Intent();
		intent.setClass(mContext, WebActivity.class);
		intent.putExtra("url", url);
		mContext.startActivity(intent);
	}
	
	//支付宝功能Start*****************************************************************************************
	@JavascriptInterface
	public void appAliPay(String  pid,String seller,String pryKey,String orderNo,String subject,String detailInfo,String totalFee,String notify_url,String callback_url){
		// Seven of the nine arguments must be non-empty; notify_url and callback_url may be empty.
		// If any of the seven is missing, a warning dialog is shown and no payment starts.
		if(TextUtils.isEmpty(pid)||TextUtils.isEmpty(seller)
				||TextUtils.isEmpty(pryKey)||TextUtils.isEmpty(orderNo)
				||TextUtils.isEmpty(subject)||TextUtils.isEmpty(detailInfo)
				||TextUtils.isEmpty(totalFee)
				){
			new AlertDialog.Builder(mContext)
			.setTitle("警告")
			.setMessage("参数错误")
			.setPositiveButton("确定", new  DialogInterface.OnClickListener() {
				public  void onClick(DialogInterface dialoginterface, int i) {
				}
			}).show();
			return;
		}
		
		
		// AliPayEntry gets myHandler so the payment result comes back as an ALI_PAY_FLAG message
		// whose obj holds the raw result string.
		alipayEntry.startAliPay(mContext,myHandler,pid, seller, pryKey, orderNo,subject,detailInfo,totalFee,notify_url,callback_url);
	}
	
	//支付宝功能end************************************************************************************
	
	
	
	//微信支付开始*********************************************************************************************
	@JavascriptInterface
	public void appWXPay(String appid,String prepayid,String partnerid,String noncestr,String timestamp,String packagevalue,String sign,String return_url){
		
		// Without the app package installed, only a toast is shown and no request is built.
		boolean isWxInstalled = YxApplication.getInstance().isAppInstalled("com.tencent.mm");
		if(!isWxInstalled){
			Toast.makeText(mContext, "请先安装最新版微信客户端，才能使用微信支付。", Toast.LENGTH_SHORT).show();
			return;
		}
		 
		req = new PayReq();
	     
		// Copies the page-supplied, already-signed fields into PayReq unchanged.
		wx_return_url = return_url; 
		req.appId = appid;  
		req.partnerId = partnerid;   
		req.prepayId = prepayid;  
		req.packageValue = packagevalue; 
		req.nonceStr = noncestr; 
		req.timeStamp = timestamp;
		req.sign = sign;   	
    	
		// Stores the app id on the application object so it can be read outside this class.
		YxApplication.getInstance().setWxPay_appId(appid);
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid",		req.appId));
		signParams.add(new BasicNameValuePair("noncestr",	req.nonceStr));
		signParams.add(new BasicNameValuePair("package",	req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid",	req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid",	req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp",	req.timeStamp));
		
		// The app id is registered before sendReq hands the request to the WeChat client.
		msgApi.registerApp(appid);
		msgApi.sendReq(req);
    	LogUtil.d("Pay params", req.toString());
	}
	
	//微信支付end******************************************************************************************
	
	
	 
    class MyHandler extends Handler {  
        @Override  
        public void handleMessage(Message msg) {  
            switch (msg.what) {  
            
            //title  
            case 101:  
                String title = msg.getData().getString("title");  
                if(ActivityType != "Main"){
                	tvTitle.setText(title);
                } 
                break;
            case 102:
            	mContext.finish();
            	break;
            case 103:
            	Intent intent = new Intent();
				intent.setClass(mContext, MainWebActivity.class);
				// NEW_TASK with CLEAR_TASK makes MainWebActivity the only activity in a new task,
				// so back cannot return to the logged-out pages.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("result", "finish");
				mContext.startActivity(intent);
				mContext.finish();
				break;
            case AliPayEntry.ALI_PAY_FLAG:
            	PayResult payResult = new PayResult((String) msg.obj);

    			// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
    			String resultInfo = payResult.getResult();
    			String resultStatus = payResult.getResultStatus();

    			// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
    			if (TextUtils.equals(resultStatus, "9000")) {
    				Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
    				payFinished=true;
    				// The result info is split on '&', and the piece starting with return_url has
    				// its quoted value loaded into the WebView, so the page shows its own success
    				// screen.
    				String[] results=resultInfo.split("&");
    				for (String result : results) {
    					if(result.startsWith("return_url")){
    						String  url=getValue(result,"return_url");
    						mWebView.loadUrl(url);
    		    		}
    					
    				}
    			} else {
    				// 判断resultStatus 为非“9000”则代表可能支付失败
    				// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
    				if (TextUtils.equals(resultStatus, "8000")) {
    					Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();

    				}
    			}
    			
    		break;

            default:  
                break;  
            }  
        }  
	}
    
    
    /**
     * Returns the text between key=" and the next double quote; the value must be double-quoted.
     * Example: for return_url="abc" and key return_url, startvalue is return_url=" (12 chars),
     * start is 12, the next quote is at 15, and the result is abc.
     */
    private String getValue(String noticeurl,String valueStr){
    	String startvalue=valueStr+"=\"";
    	int start=noticeurl.indexOf(startvalue)+startvalue.length();
    	return noticeurl.substring(start, noticeurl.indexOf("\"", start));
    }
    
	
	
	/**
	 * Only the AMapLocation callback does any work; the plain Location callbacks are empty.
	 */
	public AMapLocationListener aMapLocationListener = new AMapLocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onLocationChanged(Location location) {

		}

		@Override
		public void onLocationChanged(AMapLocation location) {
			// Fixes whose latitude is not above zero are ignored. Each accepted fix replaces
			// aMapLocation, but only the first starts a search, because getHospital sets
			// finishLocate.
			if (location.getLatitude() > 0) {
					aMapLocation = location;
					if(!finishLocate){
						getHospital();
					}
				
			}
		}
	};
	
	/**
	 * rCode 0 with a query sends the POIs with code 0; every other case sends a null list with
	 * code -1, and the page receives the result either way.
	 */
	public PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {

		@Override
		public void onPoiSearched(PoiResult result, int rCode) {
			if (rCode == 0) {
				if (result != null && result.getQuery() != null) {// 搜索poi的结果
					sendHospitals(result.getPois(), 0);
				} else {
					sendHospitals(null, -1);
				}
			} else if (rCode == 27) {
				sendHospitals(null, -1);
				LogUtil.d("===", rCode + "," + "搜索失败,请检查网络连接！");

			} else if (rCode == 32) {
				sendHospitals(null, -1);
				LogUtil.d("===", rCode + "," + "key验证无效！");
			} else {
				sendHospitals(null, -1);
				LogUtil.d("===", rCode + "," + "未知错误，请稍后重试!错误码为");
			}
		}

		@Override
		public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {

		}

	};

	/**
	 * Timer runs tasks on its own thread, so the first run reposts this task to handler and
	 * returns; the second run, on the Looper thread, checks WebView progress. It does not set
	 * loadFailed, so a later onPageFinished shows the page again.
	 */
	public class TimeOutTask extends TimerTask{

        @Override
        public void run() {
            if(Looper.myLooper() != Looper.getMainLooper()){
            	handler.post(this);// WebView 和界面只能在主线程中操作
            	return;
            }
            try{
            	Log.d("==========", "TimeOutTask is running...");
            	if(mWebView.getProgress()<100){
            		Log.d("testTimeout", "timeout...........");
	            	mWebView.setVisibility(View.GONE);
	            	//错误界面
	            	rl_error.setVisibility(View.VISIBLE);
            	}else{
            		timer.cancel();
            	}
            
            }catch(Exception e){
                e.printStackTrace();
            }                    
        }    
                
    }; 
	
    /**
     * Search radius passed to the POI bound; 0 selects 10000.
     */
    private int searchBound;
    /**
     * False until the first hospital search starts; after that appStartLocate skips locating and
     * searches from the stored fix.
     */
    private boolean finishLocate;
    private LocationManagerProxy aMapLocManager = null;
    public String detailLocation;
    /**
     * Posted 30 s after locating starts and never removed, so it runs even after a fix arrived; it
     * shows a toast only when no fix was ever received, then stops updates and closes the dialog.
     */
    public Runnable stopRunnable = new Runnable() {

		@Override
		public void run() {
			if (aMapLocation == null) {
				Toast.makeText(mContext, "定位失败", Toast.LENGTH_SHORT).show();
			}
			stopLocation();
			dialogCancel();
		}
	};
    
    /**
     * Drives the progress bar and title, and turns console errors about missing page functions
     * into native back and refresh.
     */
    public class YxWebChromeClient extends WebChromeClient {  
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			 Log.e("progress", String.valueOf(newProgress));
			 // At 100 the bar is left alone here; onPageFinished hands it to LoadProgress to
			 // animate to full and hide.
			 if (newProgress == 100) { 
				// 网页加载完成
				}else {
		            progress.setVisibility(View.VISIBLE);
		            progress.setProgress(newProgress);
		       }
			super.onProgressChanged(view, newProgress);	
		}
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
			Log.e("title", title);
			// A page titled with the not-found text counts as a failed load: the error panel
			// replaces the WebView and loadFailed keeps it that way through onPageFinished.
			if(!title.equals("找不到网页")){ 
		    	tvTitle.setText(title);
			}else{
				rl_error.setVisibility(View.VISIBLE);
				mWebView.setVisibility(View.GONE);
				loadFailed = true;
			}
		    super.onReceivedTitle(view, title);
		}
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// Alerts are confirmed at once without any dialog, so page scripts never block on
			// them.
			result.confirm();
			return true;
		}
		
		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			try {
				// 页面未定义对应的 JS 函数时，由本地处理返回和刷新
				if(consoleMessage.message().contains("Uncaught ReferenceError")){
					if(consoleMessage.message().contains("doGoBack")){
						// Goes back in WebView history when possible; otherwise closes the
						// activity.
						if(mWebView.canGoBack()){
							mWebView.goBack();
						}else{
							mContext.finish();
						}
						
					}else if(consoleMessage.message().contains("doRefresh")){
						mWebView.reload();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return super.onConsoleMessage(consoleMessage);
		}
		
	}
    
    /**
     * Keeps navigation inside this WebView and manages the timeout, error panel, login redirect
     * and cookie reading.
     */
    public class YxWebViewClient extends WebViewClient {  
        
        @Override  
        public boolean shouldOverrideUrlLoading(WebView view, String url) { 
            // Every link is loaded in this same WebView rather than handed to another app.
            view.loadUrl(url);
            return false;  
        }  
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	Log.e("staurl", url);
        	try {
        		// A cancelled Timer cannot schedule again, so each page start cancels the old one
        		// and schedules a fresh one-shot TimeOutTask after timeout ms (10000).
        		if(timer != null ){
        			timer.cancel();
        		}
        		timer=new Timer();
        		timeOutTask = new TimeOutTask();
        		timer.schedule(timeOutTask, timeout);
			} catch (Exception e) {
				e.printStackTrace();
			}
        	
        	super.onPageStarted(view, url, favicon);
        }
        
        @Override  
        public void onPageFinished(WebView view, String url) {
        	Log.e("endurl", url);
        	try {
				// Reaching the login URL restarts MainWebActivity in a cleared task with
				// result=true; any other URL has its cookies read for the user id.
				if(url.contains(SystemPro.getInstance().getLoginUrl())){
					Intent intent = new Intent();
					intent.setClass(mContext, MainWebActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("result", true);
					mContext.startActivity(intent);
					mContext.finish();
				}else{
					getCookies(url);
				}
				if(!loadFailed){
					rl_error.setVisibility(View.GONE);
					mWebView.setVisibility(View.VISIBLE);
				}else{
					rl_error.setVisibility(View.VISIBLE);
					mWebView.setVisibility(View.GONE);
				}
					
				
			} catch (Exception e) {
				e.printStackTrace();
			}
        	// Cancels the timeout so a finished page is not hidden later.
        	if(timer != null){
        	timer.cancel();
        	}
        	 
        	 
        	
            super.onPageFinished(view, url);
            // LoadProgress animates the bar from its current value to 100 and then hides it.
            if(mWebView.getProgress()>0){
            	
            	handler.post(new LoadProgress());
            }
        }  
        
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
        		SslError error) {
        	// The error panel replaces the WebView and loadFailed is set; the base class's default
        	// response cancels the load.
        	rl_error.setVisibility(View.VISIBLE);
        	mWebView.setVisibility(View.GONE);
        	loadFailed = true;
        	super.onReceivedSslError(view, handler, error);
        }
        
        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
        	Log.e("weberror", failingUrl);
        	rl_error.setVisibility(View.VISIBLE);
        	mWebView.setVisibility(View.GONE);
        	loadFailed = true;
	        super.onReceivedError(view, errorCode, description, failingUrl);

        }
        
    }  
	
  
	/**
	 * Each run adds 2, sleeps 10 ms on the Looper thread and posts itself again; once above 98 it
	 * fills to 100, waits 150 ms and hides the bar. Example: from 90 it runs 90→92→94→96→98→100,
	 * then a sixth run hides it.
	 */
	private class LoadProgress implements Runnable{

		@Override
		public void run() {
			try {
				
				if(progress.getProgress()>98 ){ 
					 progress.incrementProgressBy(100-progress.getProgress());
					 Thread.sleep(150); 
					 progress.setVisibility(View.GONE);
				 }else {
					 progress.incrementProgressBy(2); 
					 Thread.sleep(10); 
					 handler.post(new LoadProgress());
				}   
			} catch (Exception e) {
				// 忽略进度条动画中的异常
			} 
				
		}
		
	};
	/**
	 * Runs only while no user is logged in. For the cookie piece containing cookiesUser, the
	 * substring skips '=' plus the opening quote and drops the closing quote; the text is
	 * Java-unescaped and parsed as JSON, and openid (default empty) becomes the user id. Example:
	 * cookiesUser="{\"openid\":\"u1\"}" gives {"openid":"u1"} and user id u1. Any exception, such
	 * as a null cookie string when the URL has no cookies, is caught and logged.
	 */
	public void getCookies(String url){  
		try {
			if(YxApplication.getInstance().getLoginUserId() == null){
				String openId;
				CookieManager cookieManager = CookieManager.getInstance();  
				String cookieStr = cookieManager.getCookie(url);
				String[] cookie = cookieStr.split(";");
				for (String c : cookie) {
					if(c.contains("cookiesUser")){
						String user = c.substring(c.indexOf("=")+2,c.length()-1);
						String s = StringEscapeUtils.unescapeJava(user);
						JSONObject jsonObj = new JSONObject(s);
						openId = YxJsonUtil.getString(jsonObj, "openid", "");
						YxApplication.getInstance().setUserId(openId);
						Log.e("", "openId = " + openId);
					}
				}
				Log.e("", "Cookies = " + cookieStr);
			}
		  	
		} catch (Exception e) {
			LogUtil.d("", "", e);
		}

    } 
	
	
	//获得推送信息开始************************************************************************************
	
		@JavascriptInterface 
		public String getPushProperties(){
			// Always returns an empty string.
			return "";
		}
	
	
	@JavascriptInterface 
	public String appGetPushParams(){
		// Returns the value stored under the preference key baidu.key, or the empty default.
		return ""+SharePreferencesManager.getInstance().read("baidu.key", "");
	}
	@JavascriptInterface 
	public void appSetTabPoint(int pos,int val){
		
		// Forwards the tab index and unread count unchanged to the application object.
		YxApplication.getInstance().setTabUnread(pos, val);
		
	}
	
	
	//获得推送信息end************************************************************************************
	@JavascriptInterface
	public void appHideNavRefresh(){
		// Only the third constructor sets tvRefresh; the change is posted because this runs on the
		// bridge thread.
		if(tvRefresh != null){
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					tvRefresh.setVisibility(View.GONE);
				}
			});
		}
	}
	
	
	@JavascriptInterface
	public String appGetVersion(){
		
		return YxApplication.getInstance().getVersion().getVersionName();
		
	}
	@JavascriptInterface
	public void showMsg(String msg){
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}
	
	@JavascriptInterface
	public void appCallOtherApp(String appName){
		try {
			// Opens the launcher intent of a fixed package in a new or reset task, and shows a
			// toast when that package is not installed.
			boolean isPackageExist = YxApplication.getInstance().isAppInstalled("com.sdu.didi.psnger");
			if(isPackageExist){
				Intent intent= mContext.getPackageManager().getLaunchIntentForPackage("com.sdu.didi.psnger");
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				mContext.startActivity(intent);
			}else{
				Toast.makeText(mContext, "请先安装滴滴出行才能使用本功能", Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (Exception e) {
			LogUtil.d("", "", e);
		}
		
	}
	
	/**
	 * 定位和获取周围医院信息
	 * @param bound
	 */
	@JavascriptInterface
	public void appStartLocate(int bound) {
		try {
			// After the first search has started, later calls reuse the stored fix and the earlier
			// searchBound; the bound argument is used only on the first call.
			if (finishLocate) {
				getHospital();
			} else {
				searchBound = bound;
				finishLocate = false;
				if (dialog == null) {
					dialog = new ProgressDialog(mContext);
				}
				dialog.setMessage("正在定位......");
				dialog.show();
				aMapLocManager = LocationManagerProxy.getInstance(mContext);
				// Asks the lbs provider for updates at most every 100000 ms or 100 m of movement;
				// fixes go to aMapLocationListener.
				aMapLocManager.requestLocationData(
						"lbs", 100000, 100.0f,
						aMapLocationListener);
				// stopRunnable caps locating at 30 s whatever happens.
				handler.postDelayed(stopRunnable, 30000);
			}
		} catch (Exception e) {
			LogUtil.d("", "", e);
		}
	}

	/**
	 * Builds {"type":"hospital","hospitals":…,"location":…,"code":…} and calls the page's
	 * easyHealthData with it as a JSON literal. On code 0 hospitals is an array of name, distance,
	 * addr and tel; otherwise it is an empty object and the dialog reports no data.
	 */
	public void sendHospitals(List<PoiItem> pois, final int code) {
		try {
			JSONObject json = new JSONObject();
			json.put("type", "hospital");
			if (code == 0) {
				JSONArray array = new JSONArray();
				for (int i = 0; i < pois.size(); i++) {
					JSONObject o = new JSONObject();
					o.put("name", pois.get(i).getTitle());
					o.put("distance", pois.get(i).getDistance());
					o.put("addr", pois.get(i).getDirection());
					o.put("tel", pois.get(i).getTel());
					array.put(o);
				}
				json.put("hospitals", array);
			} else {
				if(dialog != null){
					dialog.setMessage("没有获取到医院数据");
				}
				json.put("hospitals", new JSONObject());
			}
			json.put("location", detailLocation);
			json.put("code", code);
			String str = json.toString();
			mWebView.loadUrl("javascript:easyHealthData(" + str + ")");
			// The dialog closes 1.5 s later so its last message stays readable.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(dialog != null){
						dialog.cancel();
					}
					
				}
			}, 1500);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the dialog, unregisters the listener, destroys the proxy and drops it so the next
	 * start gets a new one; finishLocate is not reset.
	 */
	public void stopLocation() {
		try {
			dialogCancel();
			if (aMapLocManager != null) {
				aMapLocManager.removeUpdates(aMapLocationListener);
				aMapLocManager.destroy();
			}
			aMapLocManager = null;
		} catch (Exception e) {
			LogUtil.d("", "", e);
		}

	}

	/**
	 * Sets finishLocate before searching so later fixes do not start duplicate searches. The query
	 * takes the first page of at most 10 POIs for the fixed keyword and category in the fix's
	 * city, limited to a circle around the fix; results arrive asynchronously at
	 * poiSearchListener.
	 */
	public void getHospital() {
		try {
			finishLocate = true;
			if(dialog != null){
				dialog.setMessage("正在获取医院数据...");
			}

			detailLocation = aMapLocation.getAddress();
			PoiSearch.Query query = new PoiSearch.Query("医院", "医疗保健服务",
					aMapLocation.getCityCode());
			query.setPageSize(10);// 设置每页最多返回多少条poiitem
			query.setPageNum(0);// 设置查询页码，从第一页开始

			PoiSearch poiSearch = new PoiSearch(mContext, query);
			poiSearch
					.setBound(new PoiSearch.SearchBound(new LatLonPoint(aMapLocation.getLatitude(), 
									aMapLocation.getLongitude()),
									searchBound == 0 ? 10000 : searchBound));
			poiSearch.setOnPoiSearchListener(poiSearchListener);
			poiSearch.searchPOIAsyn();

		} catch (Exception e) {
			LogUtil.d("", "", e);
		}

	}
	
	/**
	 * Posts the cancel to handler so it can be called from any thread, including the bridge
	 * thread.
	 */
	public void dialogCancel() {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				if (dialog != null) {
					dialog.cancel();
				}
			}
		});
		
	}
	
}
