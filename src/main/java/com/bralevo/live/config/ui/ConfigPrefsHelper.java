/*
 * Writes single values to the default SharedPreferences and overlays stored values onto a loaded
 * config, for known option keys only.
 */
package com.bralevo.live.config.ui;

import android.content.Context;
import android.preference.PreferenceManager;

import com.bralevo.live.Preferences;
import com.bralevo.live.config.*;

import java.util.List;

public class ConfigPrefsHelper extends Preferences {
    public ConfigPrefsHelper(Context context) { super(context); }

    public static void save(Context context, ConfigOptionHolder option, String value) {
        // commit writes synchronously, so the value is stored even if the process is killed right
        // after.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(option.key, value).commit();
    }

    public static void savePresetCredentials(Context context, UIConfigUtils.Preset preset) {
        // A holder is built only to carry the key; its null pattern is not read by save.
        preset.getCredentials().forEach((key, value) -> save(context, new ConfigOptionHolder(key, null), value));
    }

    public void read(Parser parser, Parser.PreParsingConfig config, List<ConfigOptionHolder> metadata) {
        for (var option : metadata) {
            // Only keys that are listed in metadata and actually stored get copied, and they
            // override what the files gave.
            if (contains(option.key)) config.put(option.key, getString(option.key, null));
        }
    }
}
