/*
 * Builds an Alipay mobile-securitypay order string from the values passed to startAliPay, signs it
 * through SignUtils with the supplied private key, and runs the SDK's PayTask on a new thread. The
 * payment result string goes back to the caller's Handler as a Message whose what is ALI_PAY_FLAG.
 * The order and signing helpers read the instance fields, so startAliPay must store them before
 * calling those helpers.
 */
package com.yx129.jiankangyi.alipay;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.yx129.jiankangyi.activity.YxAlertDialogBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AliPayEntry {
	/**
	 * Message code that the caller's Handler checks to tell a payment result apart from its other
	 * messages.
	 */
	public final static int ALI_PAY_FLAG=2088;
	
	String m_pid;
	String m_seller;
	String m_rsa_private;
	String m_out_trade_no;
	String m_subject;
	String m_body;
	String m_price;
	String m_notify_url;
	String m_return_url;
	
	Handler m_handler;
	Activity m_activity;
	
	/**
	 * Runs these steps in order: store the arguments, build the order string, sign it, URL-encode
	 * the signature, then start the pay thread. The thread starts only when signing returned a
	 * value; a null signature shows the error dialog instead, and no payment starts.
	 */
	public void startAliPay(Activity activity, Handler h, String pid, String seller,
			String rsa_private, String out_trade_no, String subject, String body,
			String price, String notify_url,String return_url){
		m_activity = activity;
		m_pid = pid;
		m_seller = seller;
		m_rsa_private = rsa_private;
		m_out_trade_no= out_trade_no;
		m_subject = subject;
		m_body = body;
		m_price = price;
		m_notify_url = notify_url;
		m_return_url = return_url;
		
		m_handler = h;
		String orderInfo = getOrderInfo(m_subject, m_body, m_price);
        String sign = sign(orderInfo);
        
        
        try {
        	// The signature is URL-encoded so that its characters survive inside the &-joined
        	// payInfo string.
        	if( sign != null )
            	sign = URLEncoder.encode(sign, "UTF-8");
        	else if( sign == null )
        		showErrorDialog();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only orderInfo was signed, so the sign_type pair appended after the signature is not
        // covered by it.
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + getSignType();

        // PayTask.pay blocks until the user finishes or leaves the payment, so it runs off the UI
        // thread. The result string is then posted through m_handler for the caller to handle.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(m_activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);
                Message msg = new Message();
                msg.what = AliPayEntry.ALI_PAY_FLAG;
                msg.obj = result;
                m_handler.sendMessage(msg);
            }
        };
        // 在子线程中发起支付，签名失败时不启动
        Thread payThread = new Thread(payRunnable);
        if( sign != null )
        	payThread.start();
	}
	
	/**
	 * Shows a one-button notice over m_activity; the negative button has a null label and an empty
	 * listener. Exceptions and OutOfMemoryError thrown while building the dialog are only logged,
	 * so startAliPay still returns normally.
	 */
	public void showErrorDialog() {
    	try
        {
        	new YxAlertDialogBuilder(m_activity).setTitle("提示")
        		    .setMessage("支付宝帐号异常")
        		    .setPositiveButton("确定",  new DialogInterface.OnClickListener() {
        		    public void onClick(DialogInterface dialoginterface, int i)
        		    	{						
        		    	 dialoginterface.cancel();
        		    	}})
        		    	         
        	.setNegativeButton(null, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
        		    })   
        	.create().show();
        }
		catch (Exception e)
		{
			Log.d("TAG", "", e);
		}
    	catch (OutOfMemoryError e){
    		Log.d("TAG", "", e);
    	}
	}
	
	/**
	 * Joins key="value" pairs with & in a fixed order, taking the values from the fields stored by
	 * startAliPay. The service, payment_type, _input_charset and it_b_pay values are constants,
	 * with it_b_pay set to 30m. A null field appears as the text null inside the quotes.
	 */
	public String getOrderInfo(String subject, String body, String price) {

        String orderInfo = "partner=" + "\"" + m_pid + "\"";

        orderInfo += "&seller_id=" + "\"" + m_seller + "\"";

        orderInfo += "&out_trade_no=" + "\"" + m_out_trade_no + "\"";

        orderInfo += "&subject=" + "\"" + m_subject + "\"";

        orderInfo += "&body=" + "\"" + m_body + "\"";

        orderInfo += "&total_fee=" + "\"" + m_price + "\"";

        orderInfo += "&notify_url=" + "\"" + m_notify_url + "\"";

        orderInfo += "&service=\"mobile.securitypay.pay\"";

        orderInfo += "&payment_type=\"1\"";

        orderInfo += "&_input_charset=\"utf-8\"";

        orderInfo += "&it_b_pay=\"30m\"";

        orderInfo += "&return_url=\"" + m_return_url + "\"";

        return orderInfo;
    }
	
	/**
	 * Delegates to SignUtils with the key held in m_rsa_private; startAliPay treats a null return
	 * as a signing failure.
	 */
	public String sign(String content){
		return SignUtils.sign(content, m_rsa_private);
	}
	
	public String getSignType() {
        return "sign_type=\"RSA\"";
    }
}
