/*
 * Keeps a private collection, newest first, as a JSON array string under "collect" in the
 * "privatedb" preferences file. The same file holds a separate "issave" flag. addFirst builds a
 * new array with the new item followed by the old ones, and removeById rebuilds it without
 * matching ids. Each change writes the whole string back through saveCollect.
 */
package com.sy.syvip.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Preference缓存类私密收藏
 */
public class PrivateCollectStore {
    private Context context;
    private String prefsName = "privatedb";

    public PrivateCollectStore(Context context) {
        this.context = context;

    }

    private void saveCollect(String value) {
        SharedPreferences prefs=context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();//获取编辑器
        editor.remove("collect");
        editor.putString("collect", value);
        editor.commit();//提交修改

    }


    public String getCollect() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("collect", null);
    }

    /**
     * Inserts at index 0 by copying: the new item goes into a fresh array and the stored entries
     * follow in their order. For example, stored [B, C] plus A gives [A, B, C]. No duplicate check
     * is made.
     */
    public void addFirst(JSONObject jo) {

        if (this.getCollect() == null) {
            JSONArray arr = new JSONArray();
            arr.put(jo);
            saveCollect(arr.toString());
        } else {
            try {
                // 新条目放在最前面
                JSONArray backup = new JSONArray();
                backup.put(jo);
                JSONArray arr = new JSONArray(this.getCollect());

                if (arr != null && arr.length() > 0) {
                    int len = arr.length();
                    for (int i = 0; i < len; i++) {
                        // getJSONObject throws if a stored element isn't an object. The catch then
                        // leaves the stored list unchanged, and the new item is not saved.
                        backup.put(arr.getJSONObject(i));
                    }
                }
                saveCollect(backup.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Returns false until markSaved has been called; nothing here resets it.
     */
    public boolean isSaved(){
        SharedPreferences prefs=context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean("issave",false);
    }

    /**
     * Drops every entry whose int id equals vid and always returns false. A parse error or an
     * unreadable id leaves the stored list unchanged.
     */
    public boolean removeById(int vid){
        if(getCollect()!=null){
            try {
                JSONArray arr=new JSONArray(getCollect());
                JSONArray backup=new JSONArray();
                for (int i=0; i<arr.length(); i++){
                    if(arr.getJSONObject(i).getInt("id")!=vid){
                        backup.put(arr.getJSONObject(i));
                    }
                }
                saveCollect(backup.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * Sets the flag in the same file as the collection but under its own key, so saveCollect does
     * not touch it.
     */
    public void  markSaved(){
        SharedPreferences prefs=context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();
        editor.remove("issave");
        editor.putBoolean("issave", true);
        editor.commit();//提交修改
    }
}
