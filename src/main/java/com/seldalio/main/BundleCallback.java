/*
 * Single-method callback that hands a result Bundle to its implementer.
 */
package com.seldalio.main;

import android.os.Bundle;

public interface BundleCallback {


	void onResult(Bundle bundle);
}
