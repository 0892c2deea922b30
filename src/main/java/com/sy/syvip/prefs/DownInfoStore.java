/*
 * Holds download records as a JSON array string under key "down" in the "downinfo" preferences
 * file. Each method parses the stored string and works on the array; changes are written back
 * whole through saveDown. Entries are matched by their "id" field: add appends, updateInfo
 * replaces in place, removeById drops, and hasId tests membership.
 */
package com.sy.syvip.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.sy.syvip.tool.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Preference缓存类下载
 */
public class DownInfoStore {

    private Context context;
    private String prefsName = "downinfo";
    public DownInfoStore(Context context){
        this.context=context;
    }
    private void saveDown(String value){
        SharedPreferences prefs=context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();
        editor.remove("down");
        editor.putString("down", value);
        editor.commit();

    }

    public String getDown(){
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("down", null);
    }

    /**
     * Replaces each entry whose id, compared as strings, equals jo's id, keeping its position. If
     * nothing matches, the array is rewritten unchanged and jo is not added. It expects a stored
     * list; any exception is only logged and nothing is saved.
     */
    public void updateInfo(JSONObject jo){
        DebugLog.log("updateDownInfo");
        try {
            JSONArray arr=new JSONArray(getDown());
            JSONArray backup=new JSONArray();
            for(int i=0;i<arr.length();i++){
                if(arr.getJSONObject(i).getString("id").equals(jo.getString("id"))){
                    backup.put(jo);
                }else{
                    backup.put(arr.getJSONObject(i));
                }
            }
            saveDown(backup.toString());
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Compares ids as integers, while updateInfo compares them as strings. An entry whose id can't
     * be read as an int throws; the exception is logged and the method returns false.
     */
    public boolean hasId(int vid){
        if(getDown()!=null){
            try{
                JSONArray arr=new JSONArray(getDown());
                for (int i=0; i<arr.length(); i++){
                    if(arr.getJSONObject(i).getInt("id")==vid){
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
     * Creates the array on first use, otherwise appends. There is no duplicate check, so hasId
     * should be used first when ids must stay unique.
     */
    public void add(JSONObject jo){
        if(getDown()==null){
            JSONArray arr=new JSONArray();
            arr.put(jo);
            saveDown(arr.toString());
        }else{
            try {
                JSONArray arr=new JSONArray(getDown());
                arr.put(jo);
                saveDown(arr.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops every entry with the given int id and always returns false. A parse error leaves the
     * stored list as it was.
     */
    public boolean removeById(int vid){
        if(getDown()!=null){
            try {
                JSONArray arr=new JSONArray(getDown());
                JSONArray backup=new JSONArray();
                for (int i=0; i<arr.length(); i++){
                    if(arr.getJSONObject(i).getInt("id")!=vid){
                        backup.put(arr.getJSONObject(i));
                    }
                }
                saveDown(backup.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
