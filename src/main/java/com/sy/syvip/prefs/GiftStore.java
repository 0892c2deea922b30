/*
 * Stores gift names as a JSON array of strings under key "gift" in the "giftinfo" preferences
 * file. add parses the current array, appends a name and writes the array back through saveGift.
 * clear removes the key, so the next add starts a fresh array.
 */
package com.sy.syvip.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Preference缓存类礼物
 */
public class GiftStore {
    private Context context;
    private String prefsName = "giftinfo";
    public GiftStore(Context context){
        this.context=context;

    }

    public String getGift(){
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("gift", null);
    }

    /**
     * Duplicates are allowed, so adding the same name twice stores it twice. If the stored string
     * is not a JSON array, the error is logged and the name is dropped.
     */
    public void add(String giftname){
        if(getGift()==null){
            JSONArray arr=new JSONArray();
            arr.put(giftname);
            saveGift(arr.toString());
        }else{
            try {
                JSONArray arr=new JSONArray(getGift());
                arr.put(giftname);
                saveGift(arr.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes only the "gift" key, leaving getGift returning null.
     */
    public void clear(){
        SharedPreferences prefs=context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.remove("gift");
        ed.commit();
    }

    /**
     * Public, so callers can replace the whole stored string directly; add later expects that
     * string to parse as a JSON array.
     */
    public void saveGift(String value) {
        SharedPreferences prefs=context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.remove("gift");
        ed.putString("gift", value);
        ed.commit();
    }
}
