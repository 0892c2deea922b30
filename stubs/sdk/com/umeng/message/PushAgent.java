// Stand-in for the Umeng push SDK (not served by any registry): registers nothing, receives no pushes.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    private PushAgent() {}

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void enable() {}

    public void onAppStart() {}

    /** No device is registered with a push service, so there is no id. */
    public String getRegistrationId() {
        return "";
    }

    public boolean addAlias(String alias, String type) {
        // Always true, though nothing is stored. Umeng's SDK reports its server's answer.
        return true;
    }

    public boolean removeAlias(String alias, String type) {
        return true;
    }
}
