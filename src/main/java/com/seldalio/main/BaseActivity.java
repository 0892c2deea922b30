package com.seldalio.main;

import android.app.Activity;

/**
 * Base of the SDK's screens.
 */
public class BaseActivity extends Activity {
}
