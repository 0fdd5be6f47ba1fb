/*
 * Cocos2d-x activity that links the native game with billing SDKs, analytics and an exit dialog. A
 * call to the static buy posts a BUY message to the Handler built in onCreate. The handler runs
 * Payss, which stores the item number in sss, maps it to a billing index and starts
 * GameInterface.doBilling. On success, payCallback calls mmpayok, which reports back through the
 * native buyEnd, or buyEnd2 for item 7. Static fields hold the activity, handler and dialog, so
 * the static entry points need onCreate to have run first.
 */
package com.pritenix.MT;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ProjectA extends Cocos2dxActivity{
    
    private static final String APPID = "YOUR_MM_APP_ID";
    private static final String APPKEY = "YOUR_MM_APP_KEY";
    
	private static ProgressDialog mProgressDialog;
	public static Purchase purchase;
	private IAPListener mListener;
	private static Context mContext;
	private static ArrayList<String> mPayCodeList =  new ArrayList<String>();
    private static Handler mHandler;
    private static final int BUY = 1;
    
	static {
        // This runs in the static initializer, so the native buyEnd and buyEnd2 are linked before
        // any instance exists.
        System.loadLibrary("game");
    }
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		mContext = this;
		MobclickAgent.setDebugMode(true);
		// The Handler is bound to the thread running onCreate, so Payss and the billing dialog run
		// there even when buy is called from another thread.
		mHandler = new Handler(new Handler.Callback() {
		    
            @Override
            public boolean handleMessage(Message msg) {
                int msgId = msg.what;
                switch (msgId) {
                    case BUY:
                        int itemid = (Integer) msg.obj;
                        Payss(itemid);
                        break;

                    default:
                        break;
                }
                return true;
            }
        });
		GameInterface.initializeApp(this);
	}
    
    private void initMM(){
        IAPHandler iapHandler = new IAPHandler(this);
        purchase = Purchase.getInstance();
        mListener = new IAPListener(this, iapHandler);
          try {
                purchase.setAppInfo(APPID, APPKEY);
                purchase.init(this, mListener);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }   
          mPayCodeList.add("YOUR_PAYCODE_01");
          mPayCodeList.add("YOUR_PAYCODE_02");
          mPayCodeList.add("YOUR_PAYCODE_03");
          mPayCodeList.add("YOUR_PAYCODE_04");
          mPayCodeList.add("YOUR_PAYCODE_05");
          mPayCodeList.add("YOUR_PAYCODE_06");
    }
    
    /**
     * paycode is a zero-based index into mPayCodeList, so 0 to 5 are valid after initMM; the
     * progress dialog is shown after ordering and dismissed by IAPListener.
     */
    private void order(final int paycode){
        ((Activity)mContext).runOnUiThread(new Runnable() {
            public void run(){

                try {
                    purchase.order(mContext, mPayCodeList.get(paycode), 1,false, mListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }      
                showProgressDialog();
            }
        });
    }
    
    /**
     * Item numbers 1 to 6 shift up by one (3 gives "004"), 7 gives "001", 0 and 8 to 14 keep their
     * own number, and anything else returns an empty string.
     */
    public static String getIndexByNumber(int number){
        String proIndex = "";
        if(number == 1){
            proIndex = "002";
        }else if(number == 2){
            proIndex = "003";
        }else if(number == 3){
            proIndex = "004";
        }else if(number == 4){
            proIndex = "005";
        }else if(number == 5){
            proIndex = "006";
        }else if(number == 6){
            proIndex = "007";
        }else if(number == 7){
            proIndex = "001";
        }else if(number == 8){
            proIndex = "008";
        }else if(number == 9){
            proIndex = "009";
        }else if(number == 10){
            proIndex = "010";
        }else if(number == 11){
            proIndex = "011";
        }else if(number == 12){
            proIndex = "012";
        }else if(number == 0){
            proIndex = "000";
        }else if(number == 13){
            proIndex = "013";
        }else if(number == 14){
            proIndex = "014";
        }
        return proIndex;
    }
	
    /**
     * Holds the item number of the latest Payss call for payCallback; a second purchase started
     * before the first result overwrites it.
     */
    static int sss;
    
    final static GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
        
        @Override
        public void onResult(int resultCode, String billingIndex, Object obj) {
            String result = "";
            // Code 1 is success and 2 is failure; every other code is shown as cancelled, and only
            // success reports to native code.
            switch (resultCode) {
                case 1:
                    result = "购买道具：[" + billingIndex + "] 成功！";
                    mmpayok(sss,1);
                    break;
                case 2:
                    result = "购买道具：[" + billingIndex + "] 失败！";
                    break;
                default:
                    result = "购买道具：[" + billingIndex + "] 取消！";
                   
                    break;
            }
            Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
        }
    };
    
    private static void Payss(int msgId){
        // For example, buy(7) stores 7 and requests index "001", and a success then runs
        // mmpayok(7,1), which calls buyEnd2(0).
        sss = msgId;
        String id = getIndexByNumber(msgId);
        GameInterface.doBilling(mContext, true, true, id, null,
                payCallback);

    }

    /**
     * Only state 1 reaches native code, always with the value 0.
     */
    public static void mmpayok(int id,int state){

    		if(id == 7){
    		    if(state == 1){
		    		buyEnd2(0);
		    	}
    		}else{
    		    if(state == 1){
		    		buyEnd(0);
    		    }
    		}
    }
    

	
    /**
     * Posting a message instead of calling Payss moves billing onto the handler's thread; this
     * throws NullPointerException if onCreate has not yet set mHandler.
     */
    public static void buy(int paycode){
        Message msg = new Message();
        msg.what = BUY;
        msg.obj = paycode;
        mHandler.sendMessage(msg);
    }
    
    private static native void buyEnd(int state);
    
    private static native void buyEnd2(int state);
	
	/**
	 * Only 102 grants the item through buyEnd(0); every other code, including the 104 that
	 * IAPListener treats as success, is only logged.
	 */
	public static void sendResult(int errorCode) {
		System.out.println("Send Result");
		if(errorCode==102){
            buyEnd(0);
		}else{
			Log.e("purchase", "" + errorCode);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/**
	 * The dialog is created once and reused, and the isShowing check keeps repeated orders from
	 * showing it twice.
	 */
	private static void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍后");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}
	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			System.out.println("Hide dismiss program");
			mProgressDialog.dismiss();
		}
	}
	public static boolean musicEnabled(){
        return GameInterface.isMusicEnabled();
    }
	public static void gameExit(){
	    ((ProjectA)mContext).exitGame();
	}
	private void exitGame() {
        GameInterface.exit(this, new GameInterface.GameExitCallback() {
            
            @Override
            public void onConfirmExit() {
                // Finishing the activity and then calling System.exit ends the whole process,
                // native game state included.
                ProjectA.this.finish();
                System.exit(0);
            }
            
            @Override
            public void onCancelExit() {
                Toast.makeText(ProjectA.this, "取消退出", Toast.LENGTH_SHORT).show();
            }
        });
    }
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The back key always opens the exit dialog instead of closing the activity, while other
	    // keys keep default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        exitGame();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
    }
}
