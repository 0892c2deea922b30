/*
 * One-method listener receiving a result Bundle when invoked.
 */
package com.seldalio.main;

import android.os.Bundle;

public interface BundleListener {
	void onResult(Bundle result);
}
