// Stand-in for xUtils 2.x (com.lidroid.xutils, not served by any registry): the outcome of a finished request.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    /** What the request produced (for a download: the target file). */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
