/*
 * Wraps the private SharedPreferences file "AppStore" with string and long getters and setters.
 * Each setter opens a fresh editor and commits synchronously, and each getter returns a default
 * when the key is missing. Most keys are built by adding a fixed prefix such as "user",
 * "downloadAppId", "downloadAppPath" or "key" to the caller's id, while setAppData and getAppData
 * use the key as given. The download list is stored as one comma-separated string.
 */
package com.garrato.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

public class MyPreference {

    Context context;
    SharedPreferences myPrefs;
    SharedPreferences.Editor prefEditor;
    ArrayList<String> list;

    public MyPreference(Context context) {
        this.context = context;
        myPrefs = context.getSharedPreferences("AppStore", Context.MODE_PRIVATE);
    }

    /**
     * Removes only the two notification keys; user, download and cached data entries stay.
     */
    public void clearPrefs() {
        prefEditor = myPrefs.edit();
        prefEditor.remove("notificationMessage");
        prefEditor.remove("notificationFriend");
        prefEditor.commit();
    }

    public void setUser(String strKey, String strData) {
        prefEditor = myPrefs.edit();
        // The key is "user" plus strKey, e.g. setUser("Name", v) writes "userName"; setUser("id",
        // v) writes the same "userid" key as setUserId.
        prefEditor.putString("user" + strKey, strData);
        prefEditor.commit();
    }

    public String getUser(String strKey) {
        return myPrefs.getString("user" + strKey, "");
    }

    public void setAppData(String strKey, String strData) {
        prefEditor = myPrefs.edit();
        prefEditor.putString(strKey, strData);
        prefEditor.commit();
    }

    public String getAppData(String strKey) {
        return myPrefs.getString(strKey, "");
    }

    public void setUserId(String strData) {
        prefEditor = myPrefs.edit();
        prefEditor.putString("userid", strData);
        prefEditor.commit();
    }

    public String getUserId() {
        return myPrefs.getString("userid", "");
    }

    public void setDownloadID(String appId, Long downloadID) {
        prefEditor = myPrefs.edit();
        prefEditor.putLong("downloadAppId" + appId, downloadID);
        prefEditor.commit();
    }

    public Long getDownloadID(String appId) {
        // Returns 0L when no download id was stored for this app id.
        return myPrefs.getLong("downloadAppId" + appId, 0L);
    }

    public void setDownloadAppPath(String id, String path) {
        prefEditor = myPrefs.edit();
        prefEditor.putString("downloadAppPath" + id, path);
        prefEditor.commit();
    }

    public String getDownloadAppPath(String appId) {
        return myPrefs.getString("downloadAppPath" + appId, "");
    }

    public ArrayList<String> getDownloadList() {
        // An unset list is read as "", which TextUtils.split turns into an empty list.
        String[] string = TextUtils.split(myPrefs.getString("downloadList", ""), ",");
        // The list field is replaced on every call, so each caller gets a new list.
        list = new ArrayList<>();
        for (int i = 0; i < string.length; i++) {
            list.add(string[i]);
        }
        return list;
    }

    public void setDownloadList(ArrayList<String> ids) {
        prefEditor = myPrefs.edit();
        Utility.setTag("download list size ", "" + ids.size() + " -> " + ids);
        // Joining a single element gives that element alone with either separator, e.g. ["12"]
        // becomes "12", while ["12","15"] becomes "12,15".
        prefEditor.putString("downloadList", ids.size() == 1 ? TextUtils.join(" ", ids) : TextUtils.join(",", ids));
        prefEditor.commit();
    }

    public void setData(String strKey,String strData) {
        prefEditor = myPrefs.edit();
        prefEditor.putString("key" + strKey, strData);
        prefEditor.commit();
    }

    public String getData(String strKey) {
        // When the key is missing, this returns a JSON string whose status field is "1", so
        // callers can parse it as if a response existed.
        return myPrefs.getString("key" + strKey, "{\"status\":\"1\"}");
    }
}
