/*
 * Finds resource ids by name through reflection on the app's generated R inner classes, whose
 * class name comes from the context's package name. Each getter returns 0 when the class or field
 * is missing, after printing the exception.
 */
package com.seldalio.main;

import android.content.Context;

public class ResourceIds {
    private Context context;

    public ResourceIds(Context context1){
        this.context = context1;
    }

    public int getStringId(String str) {
        int value=0;
        try {
            // getInt is passed the name as its instance argument, which is ignored because R
            // fields are static. For example, getLayoutId("xcs_payed_vertical") reads
            // R$layout.xcs_payed_vertical.
            value = Class.forName(this.context.getPackageName() + ".R$string").getField(str).getInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public int getLayoutId(String str) {
        int value=0;
        try {
            value = Class.forName(this.context.getPackageName() + ".R$layout").getField(str).getInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public int getIdId(String str) {
        int value=0;
        try {
            value = Class.forName(this.context.getPackageName() + ".R$id").getField(str).getInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public int getDrawableId(String str) {
        int value=0;
        try {
            value = Class.forName(this.context.getPackageName() + ".R$drawable").getField(str).getInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
