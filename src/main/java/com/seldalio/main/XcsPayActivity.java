/*
 * Shows the product and price from the Intent and collects the payment choice through shared click
 * and checkbox listeners. startCharge and startPayTask each open a non-cancelable progress dialog
 * and start ChargeTask or BuyProductTask on a new thread. buildChargeJson supplies the request
 * body: the app id plus the stored u_id and sign from DataStore. Replies go to handleResponse. A
 * non-"0000" code shows the server message. Type 3 hands the reply's data object to AlipayPayer on
 * the UI thread. Any other type switches to the success view through PayedViewSetupTask.
 * finishWithResult returns code "0000" and the amount to the caller.
 */
package com.seldalio.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * The SDK's pay screen. A game starts it with the extras "amount" (price in yuan, int) and "name"
 * (product name) after the user has logged in through SdkLoginManager. Coupon, balance and
 * third-party (Alipay) are exclusive choices; a price of 0 needs none and buys the product at once.
 * A completed payment shows xcs_payed_vertical, and the result bundle goes back to the caller.
 */
public class XcsPayActivity extends BaseActivity {
    ProgressDialog progressDialog;
    DataStore statsReporter;
    ApiClient urlProvider;
    Handler handler;
    Runnable refreshRunnable;
    Button confirmButton;
    ImageView backButton;
    ImageView closeImage;
    /**
     * The price in yuan from the "amount" extra; it is 0 when the extra is absent.
     */
    int payAmount;
    CompoundButton cbCoupon;
    CompoundButton cbBalance;
    CompoundButton cbThird;
    CompoundButton cbDj;
    ResourceIds sdkManager;
    /**
     * Time of the latest onResume, in milliseconds.
     */
    long resumeTime;

    /** buyProduct request; productIndex is the 0/1 "dj" flag. */
    static JSONObject buildPayJson(XcsPayActivity activity, int productIndex) {
        // Builds a charge body with type 0 and then removes "type". The buyProduct request
        // therefore carries appid, u_id, sign, amount as a string ("6" for payAmount 6), dj and
        // name.
        JSONObject json = activity.buildChargeJson(activity.payAmount + "", 0, productIndex);
        json.remove("type");
        return json;
    }

    /** buyProduct answer: a paid order shows the success page, an unpaid one goes to Alipay. */
    static void handleXmlResult(XcsPayActivity activity, String resp) {
        // xml stays "" when the reply is not JSON. Such a reply then goes down the type-3 path,
        // where handleResponse's own parse fails and shows "连接错误".
        String xml = "";
        try {
            xml = new JSONObject(resp).optString("xml");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is a plain substring test on the xml text, so any occurrence of the paid status tag
        // counts as paid.
        activity.handleResponse(resp, xml.contains("<status>paid</status>") ? 2 : 3);
    }

    static void startPayTask(XcsPayActivity activity, int dj) {
        // The last two arguments make the dialog non-indeterminate and non-cancelable, so the user
        // cannot dismiss it with Back.
        activity.progressDialog = ProgressDialog.show(activity, null, "正在支付...", false, false);
        new Thread(new BuyProductTask(activity, dj)).start();
    }

    /** chargeFormSDK request: amount in yuan, type 1 coupon / 2 balance / 3 third party. */
    final JSONObject buildChargeJson(String amount, int payType, int dj) {
        JSONObject json = new JSONObject();
        try {
            json.put("appid", statsReporter.getAppId());
            json.put("u_id", statsReporter.readData("u_id"));
            json.put("sign", statsReporter.readData("sign"));
            // The amount is sent as the string it was passed, not as a number.
            json.put("amount", amount);
            json.put("type", payType);
            json.put("dj", dj);
            // If the "name" extra is missing, put with a null value drops the key instead of
            // sending null.
            json.put("name", getIntent().getStringExtra("name"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /** Runs on the worker thread: coupon and balance are paid at once, third party goes to Alipay. */
    final void handleResponse(String res, int payType) {
        try {
            JSONObject json = new JSONObject(res);
            // A reply with no "code" makes getString throw. That is caught below and shows "连接错误".
            if (!"0000".equals(json.getString("code"))) {
                ToastUtils.showToast(this, json.optString("msg"));
            } else if (payType == 3) {
                // Declared final so the UI-thread runnable can use it. A missing "data" object
                // throws and is reported as "连接错误".
                final JSONObject data = json.getJSONObject("data");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlipayPayer(XcsPayActivity.this).pay(data, new LoginDoneListener(XcsPayActivity.this));
                    }
                });
            } else {
                runOnUiThread(new PayedViewSetupTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "连接错误");
        }
    }

    final void startCharge(String amount, int payType, int dj) {
        progressDialog = ProgressDialog.show(this, null, "正在支付...", false, false);
        new Thread(new ChargeTask(this, amount, payType, dj)).start();
    }

    final void refreshPriceDisplay() {
        TextView price = (TextView) findViewById(sdkManager.getIdId("ts2"));
        // For payAmount 6 with cbDj checked, the text is "需支付：6元（使用代金券抵扣）". The figure stays
        // payAmount whether or not the voucher is checked.
        price.setText("需支付：" + payAmount + "元" + (cbDj.isChecked() ? "（使用代金券抵扣）" : ""));
    }

    final void finishWithResult() {
        // The result is set before finish() so that the caller receives it.
        buildResultBundle();
        finish();
    }

    final Bundle buildResultBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("code", "0000");
        bundle.putInt("amount", payAmount);
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        return bundle;
    }

    /** Opens the game box when it is installed, otherwise its download page. */
    final void launchGameOrDownload() {
        try {
            // Returns null when the package has no launchable activity, which selects the download
            // page instead.
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.sy.syvip");
            if (intent == null) {
                intent = new Intent("android.intent.action.VIEW", Uri.parse("http://game.example/"));
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resource ids are looked up through sdkManager, so it must exist before setContentView
        // and every findViewById below.
        sdkManager = new ResourceIds(this);
        statsReporter = new DataStore(this);
        urlProvider = new ApiClient();
        handler = new Handler();
        refreshRunnable = new DialogDismissTask(this);
        payAmount = getIntent().getIntExtra("amount", 0);
        setContentView(sdkManager.getLayoutId("xcs_pay_vertical"));
        ((TextView) findViewById(sdkManager.getIdId("ts1"))).setText(getIntent().getStringExtra("name"));
        // Confirm, back and help share one listener, which tells them apart by view.
        PayClickListener clickListener = new PayClickListener(this);
        confirmButton = (Button) findViewById(sdkManager.getIdId("pay_view"));
        confirmButton.setOnClickListener(clickListener);
        backButton = (ImageView) findViewById(sdkManager.getIdId("recharge_button_back"));
        backButton.setOnClickListener(clickListener);
        closeImage = (ImageView) findViewById(sdkManager.getIdId("xcs_help"));
        closeImage.setOnClickListener(clickListener);
        // The coupon, balance and third-party boxes share one listener; cbDj gets its own.
        PayMethodExclusiveListener exclusiveListener = new PayMethodExclusiveListener(this);
        cbCoupon = (CompoundButton) findViewById(sdkManager.getIdId("checkBox_coupon"));
        cbCoupon.setOnCheckedChangeListener(exclusiveListener);
        cbBalance = (CompoundButton) findViewById(sdkManager.getIdId("checkBox_balance"));
        cbBalance.setOnCheckedChangeListener(exclusiveListener);
        cbThird = (CompoundButton) findViewById(sdkManager.getIdId("platform"));
        cbThird.setOnCheckedChangeListener(exclusiveListener);
        cbDj = (CompoundButton) findViewById(sdkManager.getIdId("checkBox_dj"));
        cbDj.setOnCheckedChangeListener(new PayCheckChangeListener(this));
        // This runs only after cbDj is found, because the price text reads its checked state.
        refreshPriceDisplay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }
}
