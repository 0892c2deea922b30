package com.sy.syvip.post;

import android.text.Editable;
import android.text.TextWatcher;

import com.sy.syvip.tool.DebugLog;
import com.seldalio.main.ToastUtils;

/**
 * Updates the total and checks the amount limits while the amount is entered.
 * */
class AmountTextWatcher implements TextWatcher
{
    /** the activity reference. */
    final PostViewActivity activity;

    /**
     * Constructor.
     * Init the constructor by {@link PostViewActivity}.
     */
    AmountTextWatcher(PostViewActivity activity)
    {
        // Keeps the activity so the amount, count and total fields can be read and updated on
        // every change.
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     * Updates the total and warns if a single amount is over 200
     * (packetMode 2) or the amount is over 5000 (otherwise).
     * */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Reads both fields from the activity rather than s, so the total always uses the current
        // amount and count. Integer.valueOf throws NumberFormatException on text that is not an
        // int.
        DebugLog.log("count==" + count);
        if (this.activity.amountEdit.getText().length() > 0)
        {
            if (this.activity.packetMode == 2)
            {
                if (this.activity.countEdit.getText().length() > 0)
                {
                    // In mode 2 the total is amount times count. For example, amount 20 and count
                    // 5 show ￥100. With no count yet it shows ￥0.
                    this.activity.totalView.setText("￥"
                            + Integer.valueOf(this.activity.amountEdit.getText().toString())
                            * Integer.valueOf(this.activity.countEdit.getText().toString()));
                }
                else
                {
                    this.activity.totalView.setText("￥0");
                }
                // The limit only raises a toast; the entered text is kept.
                if (Integer.valueOf(this.activity.amountEdit.getText().toString()) > 200)
                {
                    ToastUtils.showToast(this.activity, "单个红包金额不能超过200");
                }
            }
            else
            {
                // In other modes the total is the amount as typed, with a limit of 5000.
                this.activity.totalView.setText("￥"
                        + this.activity.amountEdit.getText().toString());
                if (Integer.valueOf(this.activity.amountEdit.getText().toString()) > 5000)
                {
                    ToastUtils.showToast(this.activity, "红包金额不能超过5000");
                }
            }
        }
        else
        {
            this.activity.totalView.setText("￥0");
        }
    }

    /**
     * {@inheritDoc}
     * null implement.
     * */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after)
    {
    }

    /**
     * {@inheritDoc}
     * null implement.
     * */
    @Override
    public void afterTextChanged(Editable s)
    {
    }

}
