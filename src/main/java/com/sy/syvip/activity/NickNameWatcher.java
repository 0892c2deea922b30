/*
 * Watches the nickname field on the account screen, reached through the bind runnable's outer
 * activity; each edit logs analytics event 32.
 */
package com.sy.syvip.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.sy.syvip.tool.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 昵称编辑事件
 */
class NickNameWatcher implements TextWatcher {
    final InfoBindRunnable outer;

    NickNameWatcher(InfoBindRunnable bindRunnable) {
        this.outer = bindRunnable;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The hint appears on every change while the text holds six or more characters, including
        // deletions that still leave six or more.
        if (outer.outer.nickNameInput.length() >= 6) {
            AppUtils.showToast(outer.outer, "最多输入6个字哦~");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        MobclickAgent.onEvent(outer.outer, "32");
    }
}
