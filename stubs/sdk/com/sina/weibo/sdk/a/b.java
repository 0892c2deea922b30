// Stand-in for the Weibo SDK (obfuscated v3.x jar, not served by any registry): an OAuth2 access token.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public class b {
    private String uid = "";
    private String token = "";
    private long expires;

    /** Reads uid, access_token and expires_in (seconds from now) from an authorisation result. */
    public static b a(Bundle values) {
        b t = new b();
        if (values != null) {
            t.a(values.getString("uid", ""));
            t.b(values.getString("access_token", ""));
            String in = values.getString("expires_in");
            if (in != null && in.length() > 0) {
                try {
                    long s = Long.parseLong(in);
                    t.a(s == 0 ? 0 : System.currentTimeMillis() + s * 1000L);
                } catch (NumberFormatException ignored) {
                    // leave 0
                }
            }
        }
        return t;
    }

    public void a(String uid) {
        this.uid = uid;
    }

    public void b(String token) {
        this.token = token;
    }

    public void a(long expiresAt) {
        this.expires = expiresAt;
    }

    public String b() {
        return uid;
    }

    public String c() {
        return token;
    }

    public long d() {
        return expires;
    }
}
