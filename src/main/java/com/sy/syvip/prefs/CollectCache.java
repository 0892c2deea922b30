/*
 * Keeps a list of collected items as one JSON array string under the "collect" key of the
 * "collectdb" preferences file. Every operation reads and parses the whole string, and changes
 * write the full array back through saveCollect. add appends, hasId searches by the "id" field,
 * and removeById rebuilds the array without matching entries.
 */
package com.sy.syvip.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Preference缓存类收藏
 */
public class CollectCache {
    private Context context;
    private String prefsName = "collectdb";

    public CollectCache(Context context){
        this.context = context;
    }

    private void saveCollect(String value){
        SharedPreferences prefs=context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();//获取编辑器
        editor.remove("collect");
        editor.putString("collect", value);
        editor.commit();//提交修改
    }

    public String getCollect(){
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("collect", null);
    }

    /**
     * Keeps every entry whose integer "id" differs from vid, so all copies of that id go. It
     * returns false in every case, including after a removal. An entry without a readable int id
     * throws; the exception is logged and the stored list stays unchanged.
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
     * Ids are compared as strings, so a stored number 5 matches a jo id of "5". A parse error or
     * missing id is logged and treated as not found.
     */
    public boolean hasId(JSONObject jo){
        if(getCollect()!=null){
            try{
                JSONArray arr=new JSONArray(getCollect());
                for (int i=0; i<arr.length(); i++){
                    if(arr.getJSONObject(i).getString("id").equals(jo.getString("id"))){
                        return true;
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Appends without checking for an existing id, so an item added twice is stored twice. A
     * corrupt stored string is logged and the item is not saved.
     */
    public void add(JSONObject jo){
        if(getCollect()==null){
            JSONArray arr=new JSONArray();
            arr.put(jo);
            saveCollect(arr.toString());
        }else{
            try {
                JSONArray arr=new JSONArray(getCollect());
                arr.put(jo);
                saveCollect(arr.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
