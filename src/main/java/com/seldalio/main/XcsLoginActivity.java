/*
 * Runs a phone-number login page and a register or reset-password page inside one ViewSwitcher. It
 * starts LoginRunnable, GetCodeTask or RegisterRunnable on new threads behind a progress dialog,
 * and hands the userData Bundle to SdkLoginManager's listener in onDestroy. onCreate must build
 * the helpers before the two init methods inflate the pages, so the login page is child 0 and the
 * register page child 1. state records which page is up: switchPage moves forward and the back key
 * moves back. The login and register response handlers write a result code into userData and, on
 * success, save u_id, sign and the phone number in DataStore.
 */
package com.seldalio.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.seldalio.device.DeviceInfo;
import com.seldalio.test.R;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class XcsLoginActivity extends BaseActivity {

    /**
     * Starts at 0 and becomes STATE_MAIN in onCreate. STATE_REGISTER and STATE_FORGOT share the
     * register page; STATE_FORGOT changes its labels, the code request tag, the loading message
     * and the toasts.
     */
    int state = 0;
    final private int STATE_MAIN = 1;
    final private int STATE_REGISTER = 2;
    final private int STATE_FORGOT = 3;

    private View loginView;
    private View registerView;

    private EditText loginPhoneEdit;
    private EditText loginCodeEdit;
    private EditText registerPhoneEdit;
    private EditText registerPasswordEdit;
    private EditText registerCodeEdit;

    private TextView registerTitle;
    private TextView warmPromptText;

    ImageView loginBackButton;
    Button loginButton;
    Button switchToRegisterButton;
    TextView forgotPasswordLink;
    TextView loginDisclaimerText;
    ImageView registerBackButton;
    CheckBox loginExplainBox;

    Button registerCodeButton;
    Button registerSubmitButton;
    TextView registerDisclaimerText;
    CheckBox registerExplainBox;
    ViewSwitcher viewSwitcher;

    /**
     * Result passed to the SDK listener in onDestroy. Its "code" entry starts as "0004", and the
     * login and register handlers overwrite it: "0000" on success, "0001" for a null response,
     * "0002" for a rejection without msg, "0003" for a JSON error.
     */
    private Bundle userData;
    private long startTime;
    Context context;
    DataStore localStore;
    ResourceIds resourceHelper;
    private DeviceInfo deviceInfo;
    ApiClient extraInfo;
    Handler handler;
    ProgressDialog progressDialog;
    /**
     * While it is above zero, validateInput(true) refuses a new code request. Both success
     * handlers reset it to 0.
     */
    int countdown;

    private View.OnClickListener backClickListener = new LoginViewClickListener(this);
    /**
     * The same loginClickListener instance is attached to five views across both pages.
     */
    private View.OnClickListener loginClickListener = new LoginButtonListener(this);
    private View.OnClickListener registerClickListener = new SubmitButtonListener(this);
    private TextView.OnEditorActionListener registerEditorListener = new SubmitEditorListener(this);
    private TextView.OnEditorActionListener loginEditorListener = new LoginEditorListener(this);
    Runnable countdownRunnable = new CountdownRunnable(this);

    /**
     * Relabels the register page for the target: STATE_FORGOT gets the query-code title and the
     * send button, and any other value gets the register labels. The three register fields are
     * cleared so that earlier input is not resubmitted. showNext moves from child 0 to child 1, so
     * it expects the login page to be showing.
     */
    void switchPage(int targetState) {
        setState(targetState);
        if (targetState == STATE_FORGOT) {
            registerTitle.setText(resourceHelper.getStringId("xcs_query_code_title1"));
            registerSubmitButton.setText(resourceHelper.getStringId("xcs_send_button"));
        } else {
            registerTitle.setText(resourceHelper.getStringId("xcs_register_button"));
            registerSubmitButton.setText(resourceHelper.getStringId("xcs_register_button"));
        }
        registerPhoneEdit.setText(null);
        registerPasswordEdit.setText(null);
        registerCodeEdit.setText(null);
        viewSwitcher.showNext();
    }

    public static boolean isValidPhone(String phone) {
        // Eleven digits in all: a 1, one character from the class, one digit, then eight digits.
        // "13812345678" matches; "12812345678" fails at the second character, and a 10-digit
        // number fails on length.
        String pattern = "^(1[3,4,5,7,8][0-9])\\d{8}$";
        return Pattern.compile(pattern).matcher(phone).matches();
    }

    /**
     * With isCodeOnly true (the get-code path) it checks that the phone is present, that the phone
     * is well formed, then that the password field has at least 6 characters. With false it adds a
     * non-empty verification code and a password of at most 16 characters, so a full submit needs
     * 6 to 16. It stops at the first failure and shows one toast.
     */
    private boolean validateInput(boolean isCodeOnly) {
        // A running countdown blocks code requests silently, with no toast.
        if (isCodeOnly && countdown > 0) {
            return false;
        }
        if (registerPhoneEdit.getText() == null || registerPhoneEdit.getText().length() == 0) {
            ToastUtils.showToast(context, getResources().getString(
                    resourceHelper.getStringId("xcs_error_phone_null")));
            return false;
        }
        if (!isValidPhone(registerPhoneEdit.getText().toString())) {
            ToastUtils.showToast(context, getResources().getString(
                    resourceHelper.getStringId("xcs_error_phone")));
            return false;
        }
        if (registerPasswordEdit.getText() == null || registerPasswordEdit.getText().length() < 6) {
            ToastUtils.showToast(context, getResources().getString(
                    resourceHelper.getStringId("xcs_error_code_null")));
            return false;
        }
        if (!isCodeOnly) {
            if (registerCodeEdit.getText() == null || registerCodeEdit.getText().length() == 0) {
                ToastUtils.showToast(context, getResources().getString(
                        resourceHelper.getStringId("xcs_error_incode_null")));
                return false;
            }
            if (registerPasswordEdit.getText().length() > 16) {
                ToastUtils.showToast(context, getResources().getString(
                        resourceHelper.getStringId("xcs_error_incode")));
                return false;
            }
        }
        return true;
    }

    void setState(int targetState) {
        state = targetState;
    }

    /**
     * On code "0000", the u_id and sign under data are copied into userData and DataStore, and the
     * login phone is saved as user_p, which initLoginView uses to prefill the field. A
     * JSONException anywhere in the outer block leaves code "0003". That includes a missing data
     * object after code was already set to "0000".
     */
    void handleLoginResponse(String response) {
        try {
            if (response != null) {
                JSONObject json = new JSONObject(response);
                if ("0000".equals(json.getString("code"))) {
                    ToastUtils.showToast(context, getResources().getString(
                            resourceHelper.getStringId("xcs_suc_login")));
                    userData.putString("code", "0000");
                    userData.putString("u_id", json.getJSONObject("data").getString("u_id"));
                    userData.putString("sign", json.getJSONObject("data").getString("sign"));
                    localStore.saveData("u_id", userData.getString("u_id"));
                    localStore.saveData("sign", userData.getString("sign"));
                    localStore.saveData("user_p", loginPhoneEdit.getText().toString());
                    // runOnUiThread runs FinishRunnable on the UI thread, whichever thread calls
                    // this handler.
                    runOnUiThread(new FinishRunnable(this));
                    countdown = 0;
                    // When showUrl is absent, getJSONObject throws and the catch below swallows
                    // it, so the broadcast is skipped too. A tan of 1 opens tan_url before the
                    // broadcast.
                    try {
                        if (json.getJSONObject("showUrl").getInt("tan") == 1) {
                            openUrl(json.getJSONObject("showUrl").getString("tan_url"));
                        }
                        Intent intent = new Intent("android.intent.action.xiaocaishen_updata");
                        intent.putExtra("state", 1);
                        sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (json.has("msg")) {
                    ToastUtils.showToast(context, json.getString("msg"));
                } else {
                    ToastUtils.showToast(context, getResources().getString(
                            resourceHelper.getStringId("xcs_error_login")));
                    userData.putString("code", "0002");
                }
            } else {
                ToastUtils.showToast(context, getResources().getString(
                        resourceHelper.getStringId("xcs_error_link")));
                userData.putString("code", "0001");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            userData.putString("code", "0003");
        }
    }

    /**
     * Order differs from validateInput: phone present, then password of at least 6 characters,
     * then phone format. Only the first failure is toasted.
     */
    private boolean isLoginValid() {
        if (loginPhoneEdit.getText() == null || loginPhoneEdit.getText().length() == 0) {
            ToastUtils.showToast(context, getResources().getString(
                    resourceHelper.getStringId("xcs_error_phone_null")));
            return false;
        }
        if (loginCodeEdit.getText() == null || loginCodeEdit.getText().length() < 6) {
            ToastUtils.showToast(context, getResources().getString(
                    resourceHelper.getStringId("xcs_error_code_null")));
            return false;
        }
        if (!isValidPhone(loginPhoneEdit.getText().toString())) {
            ToastUtils.showToast(context, getResources().getString(
                    resourceHelper.getStringId("xcs_error_phone")));
            return false;
        }
        return true;
    }

    /**
     * Combines the two login fields with the DeviceInfo values. A JSONException is only printed,
     * so the object can come back partly filled.
     */
    final JSONObject buildLoginRequest() {
        JSONObject request = new JSONObject();
        try {
            request.put("appid", localStore.getAppId());
            request.put("imei", deviceInfo.getImei());
            request.put("mobile", loginPhoneEdit.getText());
            request.put("password", loginCodeEdit.getText());
            request.put("imsi", deviceInfo.getImsi());
            request.put("mac", deviceInfo.getMacAddress2());
            request.put("an_id", deviceInfo.getAndroidId());
            request.put("serial", deviceInfo.getSerialNo());
            request.put("market", deviceInfo.getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Success posts countdownRunnable on handler one second later. Unlike the other handlers, msg
     * is shown only when it is non-empty, and userData is never changed here.
     */
    final void handleCodeResponse(String response) {
        try {
            if (response != null) {
                JSONObject json = new JSONObject(response);
                if ("0000".equals(json.getString("code"))) {
                    handler.postDelayed(countdownRunnable, 1000);
                    ToastUtils.showToast(context, getResources().getString(
                            resourceHelper.getStringId("xcs_succes_getcode")));
                } else if (json.has("msg") && json.getString("msg").length() > 0) {
                    ToastUtils.showToast(context, json.getString("msg"));
                } else {
                    ToastUtils.showToast(context, getResources().getString(
                            resourceHelper.getStringId("xcs_error_getcode")));
                }
            } else {
                ToastUtils.showToast(context, getResources().getString(
                        resourceHelper.getStringId("xcs_error_link")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The tag value comes from state: 1 for STATE_FORGOT, 2 otherwise.
     */
    final JSONObject buildCodeRequest(String tag) {
        JSONObject request = new JSONObject();
        try {
            request.put("appid", localStore.getAppId());
            request.put("imei", deviceInfo.getImei());
            request.put("mobile", registerPhoneEdit.getText());
            request.put("stropt", deviceInfo.getScreenSize());
            request.put("imsi", deviceInfo.getImsi());
            request.put("mac", deviceInfo.getMacAddress2());
            request.put("an_id", deviceInfo.getAndroidId());
            request.put("serial", deviceInfo.getSerialNo());
            if (state == STATE_FORGOT) {
                request.put("tag", 1);
            } else {
                request.put("tag", 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Runs only after isLoginValid passes. Any dialog still showing is cancelled so that just one
     * is up. The new one is neither indeterminate nor cancellable by the user, and LoginRunnable
     * runs on a new thread.
     */
    final void submitLogin() {
        if (isLoginValid()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            progressDialog = ProgressDialog.show(
                    this,
                    null,
                    (CharSequence) getResources().getString(
                            resourceHelper.getStringId("xcs_load_login")),
                    false, false);
            new Thread(new LoginRunnable(this)).start();
        }
    }

    /**
     * validateInput(true) also rejects while countdown is above zero, so taps during the countdown
     * start no thread.
     */
    final void requestCode() {
        if (validateInput(true)) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            progressDialog = ProgressDialog.show(
                    this,
                    null,
                    (CharSequence) getResources().getString(
                            resourceHelper.getStringId("xcs_load_getcode")),
                    false, false);
            new Thread(new GetCodeTask(this)).start();
        }
    }

    /**
     * Follows handleLoginResponse: the same codes go into userData, and the same showUrl and
     * broadcast step follows success. The toasts depend on state, and the saved user_p comes from
     * the register phone field.
     */
    final void handleRegisterResponse(String response) {
        try {
            if (response != null) {
                JSONObject json = new JSONObject(response);
                if ("0000".equals(json.getString("code"))) {
                    if (state == STATE_FORGOT) {
                        ToastUtils.showToast(context, getResources().getString(
                                resourceHelper.getStringId("xcs_suc_getcode")));
                    } else {
                        ToastUtils.showToast(context, getResources().getString(
                                resourceHelper.getStringId("xcs_suc_register")));
                    }
                    userData.putString("code", "0000");
                    userData.putString("u_id", json.getJSONObject("data").getString("u_id"));
                    userData.putString("sign", json.getJSONObject("data").getString("sign"));
                    localStore.saveData("u_id", userData.getString("u_id"));
                    localStore.saveData("sign", userData.getString("sign"));
                    localStore.saveData("user_p", registerPhoneEdit.getText().toString());
                    runOnUiThread(new FinishRunnable(this));
                    countdown = 0;
                    try {
                        if (json.getJSONObject("showUrl").getInt("tan") == 1) {
                            openUrl(json.getJSONObject("showUrl").getString("tan_url"));
                        }
                        Intent intent = new Intent("android.intent.action.xiaocaishen_updata");
                        intent.putExtra("state", 1);
                        sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (json.has("msg")) {
                    ToastUtils.showToast(context, json.getString("msg"));
                } else {
                    if (state == STATE_FORGOT) {
                        ToastUtils.showToast(context, getResources().getString(
                                resourceHelper.getStringId("xcs_error_recode")));
                    } else {
                        ToastUtils.showToast(context, getResources().getString(
                                resourceHelper.getStringId("xcs_error_register")));
                    }
                    userData.putString("code", "0002");
                }
            } else {
                ToastUtils.showToast(context, getResources().getString(
                        resourceHelper.getStringId("xcs_error_link")));
                userData.putString("code", "0001");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            userData.putString("code", "0003");
        }
    }

    /**
     * Same keys as the login request plus checkcode and stropt, with mobile and password taken
     * from the register page.
     */
    final JSONObject buildRegisterRequest(String tag) {
        JSONObject request = new JSONObject();
        try {
            request.put("appid", localStore.getAppId());
            request.put("imei", deviceInfo.getImei());
            request.put("mobile", registerPhoneEdit.getText());
            request.put("password", registerPasswordEdit.getText());
            request.put("checkcode", registerCodeEdit.getText());
            request.put("stropt", deviceInfo.getScreenSize());
            request.put("imsi", deviceInfo.getImsi());
            request.put("mac", deviceInfo.getMacAddress2());
            request.put("an_id", deviceInfo.getAndroidId());
            request.put("serial", deviceInfo.getSerialNo());
            request.put("market", deviceInfo.getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    final void submitRegister() {
        if (validateInput(false)) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            String loadMessage = getResources().getString(
                    resourceHelper.getStringId("xcs_load_register"));
            // In STATE_FORGOT only the loading text changes; the validation and RegisterRunnable
            // are the same.
            if (state == STATE_FORGOT) {
                loadMessage = getResources().getString(
                        resourceHelper.getStringId("xcs_load_recode"));
            }
            progressDialog = ProgressDialog.show(this, null, (CharSequence) loadMessage, false,
                    false);
            new Thread(new RegisterRunnable(this)).start();
        }
    }

    /**
     * Opens url with ACTION_VIEW. A failure, such as no activity able to handle it, is printed and
     * ignored.
     */
    final void openUrl(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lookups go through loginView, so ids that the register layout also uses, such as
     * recharge_button_back, xcs_codebt and explain, resolve to this page's views. A saved user_p
     * prefills the phone field.
     */
    public void initLoginView() {
        loginView = LayoutInflater.from(this).inflate(
                resourceHelper.getLayoutId("xcs_client_login"), null);
        loginBackButton = (ImageView) loginView.findViewById(resourceHelper
                .getIdId("recharge_button_back"));
        loginBackButton.setOnClickListener(backClickListener);
        loginButton = (Button) loginView.findViewById(resourceHelper.getIdId("xcs_loginbt"));
        loginButton.setOnClickListener(loginClickListener);
        switchToRegisterButton = (Button) loginView.findViewById(resourceHelper
                .getIdId("xcs_registerbt"));
        switchToRegisterButton.setOnClickListener(loginClickListener);
        forgotPasswordLink = (TextView) loginView.findViewById(resourceHelper.getIdId("xcs_codebt"));
        forgotPasswordLink.setOnClickListener(loginClickListener);
        forgotPasswordLink.setText(Html.fromHtml("<u>忘记密码</u>"));

        warmPromptText = (TextView) loginView.findViewById(resourceHelper.getIdId("logints"));
        
        String warmPrompt = getResources().getString(R.string.xcs_warm_prompt_t6);
        warmPromptText.setText(Html.fromHtml(warmPrompt));
        loginPhoneEdit = (EditText) loginView.findViewById(resourceHelper.getIdId("xcs_phoneedit"));
        if (localStore.readData("user_p") != null) {
            loginPhoneEdit.setText(localStore.readData("user_p"));
        }
        loginCodeEdit = (EditText) loginView.findViewById(resourceHelper.getIdId("xcs_codeedit"));
        loginCodeEdit.setOnEditorActionListener(loginEditorListener);
        loginDisclaimerText = (TextView) loginView.findViewById(resourceHelper.getIdId("textView1"));
        loginDisclaimerText.setText(Html.fromHtml("<u>免责声明</u>"));
        loginDisclaimerText.setOnClickListener(loginClickListener);
        loginExplainBox = (CheckBox) loginView.findViewById(resourceHelper.getIdId("explain"));
        loginView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        // Added first, so it is child 0 and the page shown at start.
        viewSwitcher.addView(loginView);
    }

    public void initRegisterView() {
        registerView = LayoutInflater.from(this).inflate(
                resourceHelper.getLayoutId("xcs_client_register"), null);
        registerBackButton = (ImageView) registerView.findViewById(resourceHelper
                .getIdId("recharge_button_back"));
        registerBackButton.setOnClickListener(backClickListener);
        registerCodeButton = (Button) registerView.findViewById(resourceHelper.getIdId("xcs_codebt"));
        registerCodeButton.setOnClickListener(registerClickListener);
        registerSubmitButton = (Button) registerView.findViewById(resourceHelper
                .getIdId("xcs_registerbt"));
        registerSubmitButton.setOnClickListener(registerClickListener);
        registerExplainBox = (CheckBox) registerView.findViewById(resourceHelper.getIdId("explain"));
        // setOnClickListener marks the view clickable even with a null listener, so taps on the
        // page background are consumed here rather than passed to views behind it.
        registerView.setOnClickListener(null);
        registerPhoneEdit = (EditText) registerView.findViewById(resourceHelper.getIdId("xcs_phoneedit"));
        registerPasswordEdit = (EditText) registerView.findViewById(resourceHelper.getIdId("xcs_code_edit"));
        registerCodeEdit = (EditText) registerView.findViewById(resourceHelper.getIdId("xcs_codeedit"));
        registerCodeEdit.setOnEditorActionListener(registerEditorListener);
        // warmPromptText is reassigned here, so after onCreate it refers to the register page's
        // prompt.
        warmPromptText = (TextView) registerView.findViewById(resourceHelper.getIdId("regts"));
        
        String warmPrompt = getResources().getString(R.string.xcs_warm_prompt_t6);
        warmPromptText.setText(Html.fromHtml(warmPrompt));
        registerTitle = (TextView) registerView.findViewById(resourceHelper.getIdId("textView7"));
        registerDisclaimerText = (TextView) registerView.findViewById(resourceHelper.getIdId("textView1"));
        registerDisclaimerText.setText(Html.fromHtml("<u>免责声明</u>"));
        registerDisclaimerText.setOnClickListener(loginClickListener);
        registerView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        // Added second, so switchPage's showNext and the back key's showPrevious toggle between
        // the two pages.
        viewSwitcher.addView(registerView);
    }

    /**
     * Order matters. resourceHelper, localStore and deviceInfo are used by the init methods and
     * the request builders. viewSwitcher must be found and emptied before the pages are added,
     * which fixes their child positions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        resourceHelper = new ResourceIds(this);
        localStore = new DataStore(context);
        deviceInfo = new DeviceInfo(this, 0);
        extraInfo = new ApiClient();
        handler = new Handler();
        userData = new Bundle();
        // The listener receives "0004" if the activity closes before any login or register
        // response is handled.
        userData.putString("code", "0004");
        setContentView(resourceHelper.getLayoutId("xcs_user"));
        setState(STATE_MAIN);
        viewSwitcher = (ViewSwitcher) findViewById(resourceHelper.getIdId("main_view"));
        viewSwitcher.removeAllViews();
        initLoginView();
        initRegisterView();
    }

    @Override
    protected void onDestroy() {
        // The listener is called before the dialog is cancelled. If that call throws, the catch
        // skips the cancel, but super.onDestroy still runs.
        try {
            // Hand the result bundle back to the SDK
            SdkLoginManager.instance.listener.onResult(userData);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Handles only the first event of a back press. From the register or forgot page it
        // returns to the login page and consumes the key; on the login page the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (STATE_MAIN != state) {
                setState(STATE_MAIN);
                if (viewSwitcher != null) {
                    viewSwitcher.showPrevious();
                }
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Stores one record named Login that spans from the last onResume to now. For example,
            // resuming at 1000 ms and pausing at 6000 ms gives start 1000 and end 6000.
            JSONObject data = new JSONObject();
            data.put("name", "Login");
            data.put("start", startTime);
            data.put("end", System.currentTimeMillis());
            localStore.addCollection(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }
}
