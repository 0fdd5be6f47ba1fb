package com.pritenix.MT;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows the purchase results that IAPListener sends as a toast.
 */
public class IAPHandler extends Handler {
	private Context context;

	public IAPHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.obj != null) {
			Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
