/*
 * A dialog where the user picks one of four amounts (1, 3, 5 or 10) and submits it. The amount
 * tabs, the submit and close views, and the confirm and cancel views of a second pay dialog all
 * share one DialogClickListener. startDonate shows a progress dialog and runs BuyRequestTask on a
 * new thread. showResult then posts DismissDialogTask to the Activity's UI thread.
 */
package com.sy.syvip.tool;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.callback.IntCallback;
import com.sy.syvip.prefs.AppDataStore;

public class CountdownTimer extends Dialog {

    TextView submitView;
	TextView closeView;
	TextView[] tabViews;
	/**
	 * Values in the same order as tabViews, item_1 to item_4.
	 */
	int[] amounts = {1, 3, 5, 10};
	int selectedIndex = 0;
	private TextView titleView;
	TextView confirmView;
	TextView cancelView;
	private Dialog payDialog;
	String title, message;
	Context context;
	IntCallback donateListener;
	ApiClient requester;
	AppDataStore prefs;
	ProgressDialog progressDialog;
	private View.OnClickListener clickListener = new DialogClickListener(this);

	public CountdownTimer(Context context_, String title_, String message_, IntCallback donateListener_) {
		super(context_, R.style.softwareExitTheme);
		context = context_;
		prefs = new AppDataStore(context);
		title = title_;
		message = message_;
		donateListener = donateListener_;
		requester = new ApiClient(context);
	}
	
	/**
	 * Highlights tabViews[selectedIndex] in the accent color and whites out the rest. It needs
	 * onCreate to have filled tabViews, and an index outside 0..3 leaves every tab white.
	 */
	final void refreshTabs() {
		for (int i = 0; i < 4; i++) {
			if (i == selectedIndex) {
				tabViews[i].setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
			} else {
				tabViews[i].setBackgroundColor(Color.WHITE);
			}
		}
	}
	
	final void showPayDialog() {
		// Cancels any pay dialog still showing, so repeated calls never stack two.
		dismissPayDialog();

		payDialog = new Dialog(context, R.style.softwareExitTheme);
		
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_button, null);
		titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText(R.string.paymoney);
		confirmView =  (TextView) view.findViewById(R.id.confirm);
        confirmView.setText(R.string.confirm);
		confirmView.setOnClickListener(clickListener);
		cancelView =  (TextView) view.findViewById(R.id.main_exit_sure);
        cancelView.setText(R.string.cancel);
		cancelView.setOnClickListener(clickListener);

        payDialog.setContentView(view);
		try {
			// Any exception from show() is printed, and the dialog stays hidden.
			payDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void dismissPayDialog () {
		if(payDialog != null && payDialog.isShowing()) {
			payDialog.cancel();
		}
	}
	
	final void startDonate() {
		// Not cancelable by the user, so it stays until code dismisses it.
		progressDialog = ProgressDialog.show(context, null, "打赏中......", false, false);
		new Thread(new BuyRequestTask(this)).start();
	}
	
	/**
	 * context must be an Activity for the cast.
	 */
	final void showResult() {
		((Activity) context).runOnUiThread(new DismissDialogTask(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_countdown_timer);
		
		tabViews = new TextView[4];
		tabViews[0] = (TextView) findViewById(R.id.item_1);
		tabViews[1] = (TextView) findViewById(R.id.item_2);
		tabViews[2] = (TextView) findViewById(R.id.item_3);
		tabViews[3] = (TextView) findViewById(R.id.item_4);
		tabViews[0].setOnClickListener(clickListener);
		tabViews[1].setOnClickListener(clickListener);
		tabViews[2].setOnClickListener(clickListener);
		tabViews[3].setOnClickListener(clickListener);
		// Each creation starts with the first amount selected.
		selectedIndex = 0;
		refreshTabs();
		
		submitView = (TextView) findViewById(R.id.submit);
		closeView = (TextView) findViewById(R.id.close);
		submitView.setOnClickListener(clickListener);
		closeView.setOnClickListener(clickListener);
	}
}
