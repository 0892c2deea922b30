/*
 * Routes every click on the top-up screen to one branch by comparing the clicked view with views
 * held by BuyActivity. Preset amount buttons highlight themselves and write their amount into the
 * free-amount input. Pay option rows restyle the options and set selectedPayType. The confirm
 * button reads the input back as the amount and calls requestPay, so the input field is the one
 * place the charged amount comes from.
 */
package com.sy.syvip.activity;

import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.tool.DebugLog;
import com.seldalio.main.ToastUtils;

/**
* 充值页面点击监听器
*/
class BuyClickListener implements View.OnClickListener{
    final BuyActivity activity;
    BuyClickListener(BuyActivity context){
        activity=context;
    }

    @Override
    public void onClick(View v) {
        // Each branch compares by identity because it targets one concrete view of the activity.
        if (v == activity.backImage) {
            activity.finish();
        } else if (activity.confirmPayButton == v) {
            try {
                // The amount is parsed from the input, not from a remembered button, so a preset
                // followed by manual edits charges the edited value. If parsing fails, for example
                // on an empty field, selectedPrice keeps its previous value.
                activity.selectedPrice = new Integer(activity.otherPriceInput.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Zero and negative amounts stop here with a toast. An input of "10" passes, and
            // requestPay receives "10" with the current pay type.
            if (activity.selectedPrice <= 0) {
                ToastUtils.showToast(activity,"充值金额不能为0");
            } else {
                activity.requestPay("" + activity.selectedPrice, activity.selectedPayType);
            }
        } else if (activity.priceButtons[0] == v) {
            activity.selectPriceButton(0);
            // Writing the preset into the input keeps the confirm path reading one place. The
            // cursor then moves to the end so further typing appends.
            activity.otherPriceInput.setText("10");
            activity.otherPriceInput.setSelection(activity.otherPriceInput.length());
        } else if (activity.priceButtons[1] == v) {
            activity.selectPriceButton(1);
            activity.otherPriceInput.setText("20");
            activity.otherPriceInput.setSelection(activity.otherPriceInput.length());
        } else if (activity.priceButtons[2] == v) {
            activity.selectPriceButton(2);
            activity.otherPriceInput.setText("50");
            activity.otherPriceInput.setSelection(activity.otherPriceInput.length());
        } else if (activity.priceButtons[3] == v) {
            activity.selectPriceButton(3);
            activity.otherPriceInput.setText("100");
            activity.otherPriceInput.setSelection(activity.otherPriceInput.length());
        } else if (activity.priceButtons[4] == v) {
            activity.selectPriceButton(4);
            activity.otherPriceInput.setText("300");
            activity.otherPriceInput.setSelection(activity.otherPriceInput.length());
        } else if (activity.priceButtons[5] == v) {
            activity.selectPriceButton(5);
            activity.otherPriceInput.setText("500");
            activity.otherPriceInput.setSelection(activity.otherPriceInput.length());
        } else if (activity.payOption1Layout == v) {
            DebugLog.log("支付宝");
            // resetPayOptions clears the previous highlight before this row is marked, so only one
            // option appears chosen.
            activity.resetPayOptions();
            activity.zf2CheckImage.setBackgroundResource(R.drawable.point_pressed);
            activity.zf1Text.setTextColor(activity.getResources().getColor(R.color.white));
            // This pay type code is what requestPay receives when the user confirms.
            activity.selectedPayType = 1;
        } else if (activity.payOption2Layout == v) {
            DebugLog.log("微信");
            activity.resetPayOptions();
            activity.zf1CheckImage.setBackgroundResource(R.drawable.point_pressed);
            activity.zf2Text.setTextColor(activity.getResources().getColor(R.color.white));
            activity.selectedPayType = 4;
        } else if (activity.payOption3Layout == v) {
            DebugLog.log("银联");
            activity.resetPayOptions();
            activity.zf3CheckImage.setBackgroundResource(R.drawable.point_pressed);
            activity.zf3Text.setTextColor(activity.getResources().getColor(R.color.white));
            activity.selectedPayType = 2;
        } else if (activity.payOption4Layout == v) {
            DebugLog.log("京东");
            activity.resetPayOptions();
            activity.zf4CheckImage.setBackgroundResource(R.drawable.point_pressed);
            activity.zf4Text.setTextColor(activity.getResources().getColor(R.color.white));
            activity.selectedPayType = 3;
        } else if (activity.otherPriceInput == v) {
            // Tapping the input selects index 6, one past the six preset buttons, to mark the free
            // amount as chosen.
            activity.selectPriceButton(6);
        }
    }
}
