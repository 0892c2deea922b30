/*
 * Records message markers in the "msginfo" preferences file as one JSON object under key "msg".
 * The object works as a set: each added value becomes both a key and its own value. addMsg reads
 * and parses the object, adds the entry and writes the whole object back through saveMsg.
 */
package com.sy.syvip.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Preference缓存类消息
 */
public class MsgStore {
    private Context context;

    public MsgStore(Context context){
        this.context=context;
    }
    private String prefsName = "msginfo";


    private void saveMsg(String value){
        SharedPreferences prefs=context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.remove("msg");
        ed.putString("msg", value);
        ed.commit();//提交修改

    }

    /**
     * Returns the raw JSON object text, or null before the first addMsg.
     */
    public String getMsg(){
        SharedPreferences prefs=context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("msg", null);
    }

    /**
     * Adding a value that is already present overwrites the same key, so each value appears once;
     * adding "a" twice leaves {"a":"a"}. A null value makes put throw, and the handler only logs
     * it.
     */
    public void addMsg(String value){
        try{
            if (this.getMsg()==null) {
                JSONObject listjo = new JSONObject() ;
                listjo.put(value, value);
                saveMsg(listjo.toString());
            } else {
                try {
                    JSONObject listjo= new JSONObject(this.getMsg());
                    listjo.put(value, value);
                    saveMsg(listjo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
