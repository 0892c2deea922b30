/*
 * Recharge screen. The user picks one of four payment options and an amount, either from six
 * preset buttons or typed in. Confirming clamps the amount to 10..5000 and starts a background
 * order request through requestPay. The reply goes to handleResponse, which dispatches on the
 * payment type to payRequester, payWithWePay or PaySdkLauncher. Results come back through
 * payCallback, the WePay activity result, or task, which refreshes FragmentOwn and opens the
 * success dialog. progressDialog is shared: requestPay opens it, and cancelLoading,
 * dismissProgress and showDialog close it.
 */
package com.sy.syvip.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.syvip.R;
import com.umeng.analytics.MobclickAgent;
import com.wangyin.wepay.TradeInfo;
import com.wangyin.wepay.TradeResultInfo;
import com.wangyin.wepay.WePay;
import com.sy.syvip.fragment.FragmentOwn;
import com.sy.syvip.paysdk.AlipayRequest;
import com.sy.syvip.paysdk.PayHttpClient;
import com.sy.syvip.prefs.AppDataStore;
import com.sy.syvip.tool.DeviceInfo;
import com.sy.syvip.tool.LoginHelper;
import com.seldalio.main.BundleReceiver;
import com.seldalio.main.ResourceIds;
import com.seldalio.main.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyActivity extends BaseActivity{
	private ResourceIds resourceHelper;
	private DeviceInfo deviceInfo;
	int selectedPrice;
	RelativeLayout payOption1Layout;
	Button[] priceButtons;
RelativeLayout payOption2Layout;
RelativeLayout payOption4Layout;
RelativeLayout payOption3Layout;
	ImageView zf1CheckImage;
	ImageView zf4CheckImage;
	ImageView zf3CheckImage;
	/**
	 * 0 means no option is chosen and blocks confirm. 1 is payoption_2, 2 is payoption_1, and 3
	 * and 4 match their own option ids. onCreate starts it at 1, and handleResponse dispatches on
	 * the same values.
	 */
	int selectedPayType;
	ImageView zf2CheckImage;
Dialog dialog;
	private TextView countText;
	PayHttpClient payManager;
	ProgressDialog progressDialog;
/**
 * Set in onCreate to the most recently created screen; clickListener2 uses it as the context to
 * start a fresh BuyActivity.
 */
public static BuyActivity instance;
EditText otherPriceInput;
	LoginHelper jsonHelper;
private AppDataStore userPrefs;
/**
 * Payment result receiver. Only result code "0000" reloads the user info.
 */
private BundleReceiver payCallback=new BuyLoginCallback(this);
	 Button okButton;
	    Button leftButton;
	    Button rightButton;

	ImageView backImage;

	Button confirmPayButton;
	private AlipayRequest payRequester;
	/**
	 * Read from the "state" extra, and Bundle.getInt gives 0 when the key is absent. Only the
	 * value 1 makes the back arrow open StartActivity before finishing.
	 */
	private int state;
	/**
	 * Highlights the button at index and gives the other five the outlined style. An index outside
	 * 0..5, such as -1, leaves all six outlined. priceButtons must already be filled by onCreate.
	 */
	final void selectPriceButton(int index) {
		for (int i = 0; i < 6; i++) {
			if (i==index) {
				priceButtons[i].setTextColor(Color.WHITE);
				priceButtons[i].setBackgroundResource(R.drawable.red_rectangle_bg);
			}else{
				priceButtons[i].setTextColor(getResources().getColor(R.color.color_red));
				priceButtons[i].setBackgroundResource(R.drawable.bg_rec_red);
			}
		}
	}
	/**
	 * The first argument is the amount text, such as "50", which buildPayParams stores under
	 * "amount". When called from a click on the UI thread, runOnUiThread runs at once, so
	 * cancelLoading closes any earlier progress dialog before the new one is shown. The order
	 * request itself runs on its own thread.
	 */
	final void requestPay(final String token, final int payType) {
		cancelLoading();
		progressDialog = ProgressDialog.show(BuyActivity.this, null,
				"正在加载", false, true);
		new Thread(new ChargeOrderRunnable(this, token, payType)).start();
	}
	private void handleXml(String xml){
	}
	private View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Each option click clears all four marks through resetPayOptions, then marks only the
			// tapped one, so exactly one option looks chosen.
			if (id==R.id.payoption_2) {
				selectedPayType=1;
				resetPayOptions();
				zf2CheckImage.setBackgroundResource(R.drawable.bg_checked);
		        zf2Text.setTextColor(getResources().getColor(R.color.color_red));
			}else if (id==R.id.payoption_1) {
				selectedPayType=2;
				resetPayOptions();
				zf1CheckImage.setBackgroundResource(R.drawable.bg_checked);
				zf1Text.setTextColor(getResources().getColor(R.color.color_red));

			}else if (id==R.id.payoption_3) {
				selectedPayType=3;
				resetPayOptions();
				zf3CheckImage.setBackgroundResource(R.drawable.bg_checked);
				zf3Text.setTextColor(getResources().getColor(R.color.color_red));
			}else if (id==R.id.payoption_4) {
				selectedPayType=4;
				resetPayOptions();
				zf4CheckImage.setBackgroundResource(R.drawable.bg_checked);
				zf4Text.setTextColor(getResources().getColor(R.color.color_red));
			}else if (id==R.id.recharge_other_price ) {
				otherPriceInput.requestFocus();
			}else if (id==R.id.recharge_confirm_pay) {
				if (selectedPayType==0) {
					ToastUtils.showToast(BuyActivity.this, "请选择一种支付方式");
					return;
				}
				// An empty field ends the click with no toast and no order.
				String otherPrice=otherPriceInput.getText()+"";
				if (TextUtils.isEmpty(otherPrice)) {
				return;
				}
				// Out-of-range amounts are corrected, not rejected: 6000 becomes 5000 and 3
				// becomes 10, each with a toast, and the request below still goes out with the
				// corrected text.
				int pp=Integer.parseInt(otherPrice);
				if (pp>5000) {
					otherPriceInput.setText("5000");
					otherPriceInput.setSelection(otherPriceInput.length());
					ToastUtils.showToast(BuyActivity.this, "超过了最大充值金额5000元");
				}else if (pp<10) {
					otherPriceInput.setText("10");
					otherPriceInput.setSelection(otherPriceInput.length());
					ToastUtils.showToast(BuyActivity.this, "请输入10元以上的充值金额");
				}
				requestPay(otherPriceInput.getText()+"",selectedPayType);
			}else if (id==R.id.price1) {
				selectPriceButton(0);
				otherPriceInput.setText("10");
			}else if (id==R.id.price2) {
				selectPriceButton(1);
				otherPriceInput.setText("20");
			}else if (id==R.id.price3) {
				selectPriceButton(2);
				otherPriceInput.setText("50");
			}else if (id==R.id.price4) {
				selectPriceButton(3);
				otherPriceInput.setText("100");
			}else if (id==R.id.price5) {
				selectPriceButton(4);
				otherPriceInput.setText("300");
			}else if (id==R.id.price6) {
				selectPriceButton(5);
				otherPriceInput.setText("500");
			}
			else if (id==R.id.left_btn) {
				if (dialog!=null&&dialog.isShowing()) {
					dialog.cancel();
					dialog=null;
				}
				finish();
			}
			else if (id==R.id.right_btn) {
				Intent intent = new Intent(BuyActivity.this, MyCollectActivity.class);
				intent.putExtra("join", "buy");
				startActivity(intent);
			}
			else if (id==R.id.buy_return) {
				if (state==1) {
					startActivity(new Intent(getApplicationContext(), StartActivity.class));
				}
				finish();
			}
		}
	};
	/**
	 * Success path after a payment: it clears the progress dialog, asks FragmentOwn to reload when
	 * that screen exists, closes any open dialog and shows the success dialog. It touches views,
	 * so it must run on the UI thread; handler, created on that thread in onCreate, can post it.
	 */
	Runnable task=new Runnable() {

		@Override
		public void run() {
			cancelLoading();
			if (FragmentOwn.instance!=null) {
				FragmentOwn.instance.reloadData(true);
			}
			if(dialog!=null&&dialog.isShowing()){
				dialog.dismiss();
			}
			showDialog(true);
		}
	};

	Handler handler;
	TextView zf3Text;
	TextView zf4Text;
	TextView zf2Text;
	TextView zf1Text;
	/**
	 * true inflates the success layout, with the VIP count read fresh from a new AppDataStore;
	 * false inflates the failure layout with a single ok button. Both send clicks to
	 * clickListener2. Each call creates a new Dialog and stores it in dialog, replacing the
	 * reference to the earlier one.
	 */
	final void showDialog(boolean state) {
		dismissProgress();
		 dialog=new Dialog(this,R.style.CustomDialog);
if (state) {
	 View view= LayoutInflater.from(this).inflate(R.layout.buy_vip_result_dialog, null);
	    countText = (TextView)view.findViewById(R.id.my_vip_count);
	    countText.setText(String.format(getResources().getString(R.string.remaining_vip_count), new AppDataStore(this).getVip()));
	    leftButton = (Button)view.findViewById(R.id.left_btn);
	    leftButton.setOnClickListener(clickListener2);
	    rightButton = (Button)view.findViewById(R.id.right_btn);
	    rightButton.setOnClickListener(clickListener2);
	    dialog.setContentView(view);
	    
}else {
View view= LayoutInflater.from(this).inflate(R.layout.buy_vip_false_dialog, null);
okButton = (Button)view.findViewById(R.id.ok_btn);
okButton.setOnClickListener(clickListener2);
dialog.setContentView(view);

}
// If show throws, the exception is printed and the screen carries on without a dialog.
try {
	dialog.show();
} catch (Exception e) {
	e.printStackTrace();
}
    
	}
/**
 * Buttons inside the result dialog. left_btn restarts this screen through instance with state -1,
 * so its back button will not open StartActivity. ok_btn closes the dialog.
 */
private View.OnClickListener clickListener2 = new View.OnClickListener() {
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.left_btn){
        Intent intent = new Intent(instance,BuyActivity.class);
        intent.putExtra("state", -1);
        instance.startActivity(intent);
        }else if (id==R.id.right_btn) {
        Intent intent=new Intent(instance,MyCollectActivity.class);
        intent.putExtra("join", "buy");
        startActivity(intent);
        }else if (id==R.id.ok_btn) {
		dialog.dismiss();
		}
    }
};
	/**
	 * Copies the order fields from the server data into a TradeInfo and launches the payment with
	 * request code 1, which onActivityResult handles. token is optional. A tradeAmount that is not
	 * an integer, such as "9.9", falls back to 1. Any other missing field throws, is printed, and
	 * no payment starts.
	 */
	private void payWithWePay(JSONObject json){
		try {
			TradeInfo info = new TradeInfo();
			if (json.has("token")) {
				info.token = json.getString("token");
			}
			info.merchantNum = json.getString("merchantNum");
			info.tradeNum = json.getString("tradeNum");
			info.tradeName = json.getString("tradeName");
			info.tradeDescription = json.getString("tradeDescription");
			info.tradeTime = json.getString("tradeTime");
			try {
				info.tradeAmount =Integer.valueOf(json.getString("tradeAmount"));
			} catch (Exception e) {
				info.tradeAmount =1;
			}
			info.currency = json.getString("currency");
			info.notifyUrl = json.getString("notifyUrl");
			info.merchantSign = json.getString("merchantSign");
   // A non-empty returned string is shown to the user as a long toast.
   String requestJson = WePay.pay(BuyActivity.this, info, 1);
   if (!TextUtils.isEmpty(requestJson)) {
	   ToastUtils.showLongToast(this, requestJson);
   }
   
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	
	}
	/**
	 * Puts all four options back to the unchecked look. It leaves selectedPayType alone, so
	 * callers set that themselves.
	 */
	final void resetPayOptions() {
		zf2CheckImage.setBackgroundResource(R.drawable.bg_unchecked);
		zf1CheckImage.setBackgroundResource(R.drawable.bg_unchecked);
		zf3CheckImage.setBackgroundResource(R.drawable.bg_unchecked);
		zf4CheckImage.setBackgroundResource(R.drawable.bg_unchecked);
		zf2Text.setTextColor(getResources().getColor(R.color.color_text_unselected));
		zf1Text.setTextColor(getResources().getColor(R.color.color_text_unselected));
		zf3Text.setTextColor(getResources().getColor(R.color.color_text_unselected));
		zf4Text.setTextColor(getResources().getColor(R.color.color_text_unselected));
	}

	/**
	 * Wraps the order data in a PaySdkLauncher and runs it through runOnUiThread, so the launch
	 * happens on the UI thread whichever thread calls this.
	 */
	private void applyData(JSONObject data) {
		PaySdkLauncher paySdkLauncher = new PaySdkLauncher(BuyActivity.this, data);
		runOnUiThread(paySdkLauncher);
	}
	/**
	 * Parses the order reply and dispatches on type when the code check passes. 1 hands data and
	 * payCallback to payRequester, 2 reads an "xml" string, 3 goes to payWithWePay and 4 to
	 * applyData; other types do nothing. A null reply or a rejected code shows a failure toast,
	 * and malformed JSON is only printed.
	 */
	final void  handleResponse(String result,int type,String payid) {
		try {
			if (result!=null) {
				JSONObject jsonObject = new JSONObject(result);
				String code = jsonObject.getString("code");
				if ("0000".endsWith(code)) {
					if (type==1) {
						payRequester.pay(jsonObject.getJSONObject("data"),payCallback);
					}else if (type==2) {
						String xml = jsonObject.getString("xml");
						handleXml(xml);
					}else if (type==3) {
						payWithWePay(jsonObject.getJSONObject("data"));
					}else if (type==4) {
						applyData(jsonObject.getJSONObject("data"));
					}
				} else {
				ToastUtils.showToast(BuyActivity.this, "加载失败");
				}
			} else {
			ToastUtils.showToast(BuyActivity.this, "加载失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	   /**
	    * Refreshes the user info on a worker thread through BuyRefreshRunnable. onActivityResult
	    * and reload both use it.
	    */
	   final void fetchUserInfo() {
		   new Thread(new BuyRefreshRunnable(this)).start();
	}
	/**
	 * Builds the order request body from the device id, the stored u_id and sign, the amount, the
	 * pay type and the jd_token saved by onActivityResult. JSONObject.put drops a key whose value
	 * is null, so a missing stored value is simply left out. A failed put is printed, and the
	 * partly filled object is still returned.
	 */
	final JSONObject buildPayParams(String token,int type){
		JSONObject object = new JSONObject();
		try {
			object.put("imei", deviceInfo.getDeviceId2());
			object.put("u_id", userPrefs.readData("u_id"));
			object.put("sign", userPrefs.readData("sign"));
			object.put("amount", token);
			object.put("type", type);
			object.put("jd_token", userPrefs.getSessionValue("jd_token"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return object ;
	}

	   /**
	    * Posts dismissProgress to the UI thread, so worker threads such as the order request can
	    * call it.
	    */
	   final void cancelLoading() {
		   runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				dismissProgress();
			}
		});
	}
	   /**
	    * On the UI thread, cancels the progress dialog only while it is showing, then clears the
	    * field.
	    */
	   final void dismissProgress() {
		    runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					  if (progressDialog!=null&&progressDialog.isShowing()) {
						  progressDialog.cancel();
						  progressDialog=null;
					}
				}
			});
		 
	}
	/**
	 * Public entry to fetchUserInfo for code outside this class.
	 */
	public void reload() {
	   fetchUserInfo();
   }
	/**
	 * Only request code 1, the one payWithWePay uses, is handled. The result is read only when
	 * resultCode is RESULT_CANCELED and extras exist. Status 1 refreshes the user info, and the
	 * saved token is what buildPayParams sends with the next order.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1: {
			if (resultCode == Activity.RESULT_CANCELED && data != null && data.getExtras() != null) {
				
				TradeResultInfo  reslutInfo=(TradeResultInfo)data.getExtras().getSerializable("payResult");
				if(reslutInfo!=null){
					//交易成功
					if(reslutInfo.resultStatus==1){
						fetchUserInfo();
					}
					
					if(reslutInfo.token!=null){
						//记录下Token，下次支付的时候使用
						userPrefs.setSessionValue("jd_token", reslutInfo.token);
					}
				}
			}
		}
		}
	}
	/**
	 * Creates the helpers before any listener can fire, sets instance, and starts with option 2
	 * (selectedPayType 1) and the first preset chosen, matching the amount field's "10". The
	 * default option uses bg_hook and color_red_deep, while a later click uses bg_checked and
	 * color_red.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getIntent().getExtras()!=null){
			state = getIntent().getExtras().getInt("state");
		}
			
		jsonHelper = new LoginHelper(this);
		resourceHelper = new ResourceIds(this);
		deviceInfo=new DeviceInfo(this);
		payRequester=new AlipayRequest(this);
		userPrefs=new AppDataStore(this);
		payManager=new PayHttpClient();
		priceButtons=new Button[6];
		handler=new Handler();
		instance=this;
		setContentView(R.layout.activity_buy);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	
		backImage= (ImageView) findViewById(R.id.buy_return);
		backImage.setOnClickListener(clickListener);
		payOption2Layout=(RelativeLayout) findViewById(R.id.payoption_2);
		payOption2Layout.setOnClickListener(clickListener);
		payOption1Layout=(RelativeLayout) findViewById(R.id.payoption_1);
		payOption1Layout.setOnClickListener(clickListener);
		payOption3Layout=(RelativeLayout) findViewById(R.id.payoption_3);
		payOption3Layout.setOnClickListener(clickListener);
		payOption4Layout=(RelativeLayout) findViewById(R.id.payoption_4);
		payOption4Layout.setOnClickListener(clickListener);
		
		
		zf1Text = (TextView)findViewById(R.id.zf_1_text);
		zf2Text = (TextView)findViewById(R.id.zf_2_text);
		zf3Text = (TextView)findViewById(R.id.zf_3_text);
		zf4Text = (TextView)findViewById(R.id.zf_4_text);
		
		
		zf1Text.setTextColor(getResources().getColor(R.color.color_text_unselected));
		zf2Text.setTextColor(getResources().getColor(R.color.color_red_deep));
		zf3Text.setTextColor(getResources().getColor(R.color.color_text_unselected));
		zf4Text.setTextColor(getResources().getColor(R.color.color_text_unselected));
		
		
		// The check images, confirm button, amount field and price buttons are looked up by name
		// through resourceHelper instead of R.id constants.
		zf2CheckImage = (ImageView) findViewById(resourceHelper.getIdId("zf2_cb"));
		zf2CheckImage.setBackgroundResource(R.drawable.bg_hook);
		selectedPayType=1;
		zf1CheckImage = (ImageView) findViewById(resourceHelper.getIdId("zf1_cb"));
		zf1CheckImage.setBackgroundResource(R.drawable.bg_unchecked);
		zf3CheckImage = (ImageView) findViewById(resourceHelper.getIdId("zf3_cb"));
		zf3CheckImage.setBackgroundResource(R.drawable.bg_unchecked);
		zf4CheckImage = (ImageView) findViewById(resourceHelper.getIdId("zf4_cb"));
		zf4CheckImage.setBackgroundResource(R.drawable.bg_unchecked);
		confirmPayButton= (Button)findViewById(resourceHelper.getIdId("recharge_confirm_pay"));
		confirmPayButton.setOnClickListener(clickListener);
		
		
		otherPriceInput = (EditText) findViewById(resourceHelper.getIdId("recharge_other_price"));
		otherPriceInput.setText("10");
		otherPriceInput.setSelection(otherPriceInput.length());
		otherPriceInput.setOnClickListener(clickListener);	
		priceButtons[0]=(Button) findViewById(resourceHelper.getIdId("price1"));
		priceButtons[0].setText("￥10");
		priceButtons[0].setTextColor(Color.WHITE);
		priceButtons[0].setBackgroundResource(R.drawable.red_rectangle_bg);
		priceButtons[0].setOnClickListener(clickListener);	
		priceButtons[1]=(Button) findViewById(resourceHelper.getIdId("price2"));
		priceButtons[1].setText("￥20");
		priceButtons[1].setOnClickListener(clickListener);	
		priceButtons[2]=(Button) findViewById(resourceHelper.getIdId("price3"));
		priceButtons[2].setText("￥50");
		priceButtons[2].setOnClickListener(clickListener);	
		priceButtons[3]=(Button) findViewById(resourceHelper.getIdId("price4"));
		priceButtons[3].setText("￥100");
		priceButtons[3].setOnClickListener(clickListener);	
		priceButtons[4]=(Button) findViewById(resourceHelper.getIdId("price5"));
		priceButtons[4].setText("￥300");
		priceButtons[4].setOnClickListener(clickListener);	
		priceButtons[5]=(Button) findViewById(resourceHelper.getIdId("price6"));
		priceButtons[5].setText("￥500");
		priceButtons[5].setOnClickListener(clickListener);	
	}
	/**
	 * Closes any progress dialog still open when the screen goes away.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissProgress();
	}
	/**
	 * Analytics sessions pause and resume together with the screen.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		}

		@Override
		protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		}
	}
