// Stand-in for the Weibo SDK (obfuscated v3.x jar, not served by any registry): single-sign-on handler.
package com.sina.weibo.sdk.a.a;

import android.content.Intent;

public class a_2 {
    /** Passes an activity result back from the Weibo app; there is none to handle here. */
    public void a(int requestCode, int resultCode, Intent data) {}
}
