/*
 * Receives callbacks from the mm purchase SDK and relays them to the ProjectA activity. The init
 * result is posted to the IAPHandler as message 10000 with readable text. Billing, unsubscribe and
 * query results pass their raw status code to ProjectA.sendResult and then dismiss the activity's
 * progress dialog. Billing and query also build a description from the SDK's detail map and print
 * it to standard output.
 */
package com.pritenix.MT;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener{
	private final String TAG = "IAPListener";
	private IAPHandler iapHandler;
	private ProjectA context;
	public IAPListener(Context context, IAPHandler iapHandler) {
		// The cast throws ClassCastException for any other Context; it is needed because
		// dismissProgressDialog belongs to ProjectA.
		this.context = (ProjectA)context;
		this.iapHandler = iapHandler;
	}
	//初始化结果回调
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		Message msg = iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + Purchase.getReason(code);
		msg.obj = result;
		msg.sendToTarget();
	}

	//计费结果回调
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：";
		Message msg = iapHandler.obtainMessage(10001);
		// Codes 102 and 104 both count as a successful order here, but ProjectA.sendResult grants
		// the item only for 102.
		if (code == 102 || code == 104) {
			result = result + "订购成功";
			// Each detail is appended only when present and not blank, so a map holding just
			// OrderId "A1" yields "订购结果：订购成功,OrderID: A1".
			if (arg1 != null) {
				String LeftDay = (String) arg1.get("LeftDay");
				if (LeftDay != null && LeftDay.trim().length() != 0) {
					result = result + "," + "剩余时间：" + LeftDay;
				}
				String OrderID = (String) arg1.get("OrderId");
				if (OrderID != null && OrderID.trim().length() != 0) {
					result = result + "," + "OrderID: " + OrderID;
				}
				String Paycode = (String) arg1.get("Paycode");
				if (Paycode != null && Paycode.trim().length() != 0) {
					result = result + "," + "Paycode:" + Paycode;
				}
				String TradeID = (String) arg1.get("TradeID");
				if (TradeID != null && TradeID.trim().length() != 0) {
					result = result + "," + "tradeID:" + TradeID;
				}
				String OrderType = (String) arg1
						.get("OrderType");
				if (OrderType != null && OrderType.trim().length() != 0) {
					result = result + "," + "ORDERTYPE:" + OrderType;
				}

			}
		} else {
			result = result + Purchase.getReason(code);
		}
		// The dialog is dismissed whatever the code, so failed and cancelled orders also clear the
		// spinner that ProjectA.order shows.
		ProjectA.sendResult(code);
		context.dismissProgressDialog();
		System.out.println(result);
	}

	//退订结果回调
	public void onUnsubscribeFinish(int code) {
		String result = "退订结果:" + Purchase.getReason(code);
		System.out.println(result);
		ProjectA.sendResult(code);
		context.dismissProgressDialog();
	}

	/**
	 * The download and apply stage hooks are left empty, so the listener takes no action at these
	 * stages.
	 */
	public void onAfterApply() {
		
		
	}

	public void onAfterDownload() {
		
		
	}

	public void onBeforeApply() {
		
		
	}

	public void onBeforeDownload() {
		
		
	}

	//查询结果回调
	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
		Message msg = iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";
		// Only code 101 means the item is already owned; any other code replaces the whole text
		// with the SDK's reason.
		if(code == 101){
            if(arg1 != null){
                String LeftDay = (String) arg1.get("LeftDay");
                if (LeftDay != null && LeftDay.trim().length() != 0 ) {
                    result = result + "," + "剩余时间 " + LeftDay;
                }
                String OrderID = (String)arg1.get("OrderId");
                if(OrderID != null && OrderID.trim().length() != 0){
                    result = result + "," + "OrderID: " + OrderID;
                }
                String Paycode = (String)arg1.get("Paycode");
                if(Paycode != null && Paycode.trim().length() != 0){
                    result = result + "," + "Paycode:" + Paycode;
                }
                
            }
		}else{
			result = "查询结果" + Purchase.getReason(code);
		}
		ProjectA.sendResult(code);
		System.out.println(result);
		context.dismissProgressDialog();
	}
}
