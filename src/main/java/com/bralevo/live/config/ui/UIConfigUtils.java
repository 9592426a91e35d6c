/*
 * Supplies the fixed option list and the presets picker: presets.json maps each preset name to a
 * config map and a credentials map, and picking a name builds that Preset and hands it to the
 * caller's listener.
 */
package com.bralevo.live.config.ui;

import android.app.*;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bralevo.live.config.*;

import org.json.JSONObject;

import java.util.*;
import java.util.function.Consumer;

public class UIConfigUtils {
    public static class Preset {
        public final Map<String, String> config;
        /**
         * Kept apart from config, and exposed only through getCredentials, which
         * ConfigPrefsHelper.savePresetCredentials writes to preferences.
         */
        private final Map<String, String> credentials;

        Preset(JSONObject preset) {
            config = new Parser.PreParsingConfig(preset.optJSONObject("config"));
            credentials = new Parser.PreParsingConfig(preset.optJSONObject("credentials"));
        }

        public Map<String, String> getCredentials() { return credentials; }
    }

    public static class PresetsDialog extends DialogFragment {
        /**
         * Set by showPresetsDialog before the dialog is shown, and called with the chosen preset.
         */
        Consumer<Preset> listener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            var presets = defaultParser(getContext()).readJson("presets.json");
            // The top-level keys of presets.json become the list items, and the clicked index
            // picks the same key back out of presets.
            var names = new Parser.PreParsingConfig(presets).keySet().toArray(new String[0]);
            return new AlertDialog.Builder(getContext())
                    .setItems(names, (dialog, which) -> listener.accept(new Preset(presets.optJSONObject(names[which])))).create();
        }
    }

    public static Parser defaultParser(Context context) { return new Parser(context); }

    public static List<ConfigOptionHolder> retrieveMetadata() {
        // This order is the row order; each pattern must match the whole value, e.g.
        // timeout_seconds accepts only digits, and support_email has no tags.
        return Arrays.asList(new ConfigOptionHolder("api_url", "https?://\\S+", Tag.NETWORK),
                new ConfigOptionHolder("stream_url", "rtmp://\\S+", Tag.NETWORK, Tag.VIDEO),
                new ConfigOptionHolder("timeout_seconds", "\\d+", Tag.NETWORK),
                new ConfigOptionHolder("login", ".*", Tag.ACCOUNT),
                new ConfigOptionHolder("support_email", "\\S+@\\S+"));
    }

    public static void showPresetsDialog(FragmentManager fragmentManager, Consumer<Preset> listener) {
        var dialog = new PresetsDialog();
        dialog.listener = listener;
        dialog.show(fragmentManager, null);
    }
}
