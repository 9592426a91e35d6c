/*
 * Loads JSON asset files into flat, ordered string maps and layers one map over another, with the
 * later layer winning on shared keys.
 */
package com.bralevo.live.config;

import android.content.Context;

import com.bralevo.live.config.ui.ConfigPrefsHelper;

import org.json.JSONObject;

import java.util.*;

public class Parser {
    public static class PreParsingConfig extends LinkedHashMap<String, String> {
        /**
         * Only top-level keys are taken, and optString turns non-string values into their text
         * form.
         */
        public PreParsingConfig(JSONObject json) { json.keys().forEachRemaining(key -> put(key, json.optString(key))); }

        public void setCredentials(Map<String, String> credentials) { putAll(credentials); }
    }

    private final Context context;

    public Parser(Context context) { this.context = context; }

    public JSONObject readJson(String fileName) {
        try {
            return new JSONObject(new String(context.getAssets().open(fileName).readAllBytes()));
        } catch (Exception e) {
            // A missing asset and malformed JSON both surface as IllegalArgumentException whose
            // message is the file name.
            throw new IllegalArgumentException(fileName, e);
        }
    }

    public PreParsingConfig getPreParsingConfig(String fileName) { return new PreParsingConfig(readJson(fileName)); }

    public static PreParsingConfig mergeChanges(PreParsingConfig base, PreParsingConfig changes) {
        // Base is copied first, so it stays unchanged; putAll then lets changes win, e.g.
        // timeout_seconds 30 in base and 15 in changes gives 15.
        var merged = new PreParsingConfig(new JSONObject(base));
        merged.putAll(changes);
        return merged;
    }

    public ConfigPrefsHelper getConfigPrefsInterface() { return new ConfigPrefsHelper(context); }
}
