package com.sy.syvip.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens. It is a support FragmentActivity, because StartActivity uses
 * getSupportFragmentManager(). Each screen calls MobclickAgent itself.
 */
public class BaseActivity extends FragmentActivity {
}
