// Stand-in for the Weibo SDK (obfuscated v3.x jar, not served by any registry): listener for an authorisation.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface c {
    /** Cancelled. */
    void a();

    /** Completed, with the token values. */
    void a(Bundle values);

    /** Failed. */
    void a(com.sina.weibo.sdk.c.c error);
}
