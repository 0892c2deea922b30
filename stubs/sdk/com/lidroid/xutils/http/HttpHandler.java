// Stand-in for xUtils 2.x (com.lidroid.xutils, not served by any registry): handle of a running request.
package com.lidroid.xutils.http;

public abstract class HttpHandler<T> {
    /** Stops the request; no further callbacks are delivered. */
    public abstract void cancel();
}
