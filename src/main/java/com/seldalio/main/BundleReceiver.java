/*
 * Receiver interface whose single method accepts a result Bundle.
 */
package com.seldalio.main;

import android.os.Bundle;

public interface BundleReceiver {

	void onResult(Bundle bundle);
}
