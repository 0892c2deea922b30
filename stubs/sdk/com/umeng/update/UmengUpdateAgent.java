// Stand-in for the Umeng update SDK (not served by any registry; its service is discontinued): never offers an update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    private UmengUpdateAgent() {}

    public static void update(Context context) {}
}
