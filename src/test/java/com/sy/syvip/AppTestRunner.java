/*
 * Differs from Robolectric's runner only in its class-loader configuration. The org.apache.http
 * package and the SSLSocketFactory class are loaded from the test class path instead of
 * Robolectric's instrumented android-all copies.
 */
package com.sy.syvip;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, except that org.apache.http comes from httpclient 4.5 on the class path:
 * android-all carries an old org.apache.http.conn.ssl.SSLSocketFactory that breaks
 * DefaultHttpClient's https calls (the app's account.example and api.example, the SDK's s.sdk-service.example).
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Builds on the default configuration for the method, so everything else Robolectric sets
        // up stays unchanged.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                // a class too: packages alone don't make Robolectric's sandbox cache key differ, so a
                // sandbox made for a plain RobolectricTestRunner test would be reused
                .doNotAcquirePackage("org.apache.http.").doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory").build();
    }
}
