/*
 * Shows message in a long, centered toast built from the xcs_tost layout, looking up the layout
 * and view ids by name through ResourceIds. Unlike ShortToastRunnable, it does not update
 * ToastUtils.lastToastTime, so long toasts never start the short-toast quiet window.
 */
package com.seldalio.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

final class LongToastRunnable implements Runnable {
	final Context context;
	final String message;

	LongToastRunnable(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		ResourceIds ids = new ResourceIds(context);
		Toast toast = new Toast(context);
		View toastView = LayoutInflater.from(context).inflate(ids.getLayoutId("xcs_tost"), null);
		TextView messageView = (TextView)toastView.findViewById(ids.getIdId("textView1"));
		messageView.setText(message);
		toast.setView(toastView);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(17, 0, 0);
		toast.show();
	}
}
