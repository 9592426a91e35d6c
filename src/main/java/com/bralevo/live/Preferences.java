/*
 * Thin read-only wrapper over the app's default SharedPreferences, the same store that
 * ConfigPrefsHelper.save writes and U.onCreate reads.
 */
package com.bralevo.live;

import android.content.*;
import android.preference.PreferenceManager;

public class Preferences {
    private final SharedPreferences prefs;

    public Preferences(Context context) { prefs = PreferenceManager.getDefaultSharedPreferences(context); }

    public boolean contains(String key) { return prefs.contains(key); }

    public String getString(String key, String defValue) { return prefs.getString(key, defValue); }
}
