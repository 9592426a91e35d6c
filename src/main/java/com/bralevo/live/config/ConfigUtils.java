/*
 * Static helpers over the option list: search by key, lookup by key, and copying loaded config
 * values into the options.
 */
package com.bralevo.live.config;

import com.bralevo.live.utils.Utils;

import java.util.List;

public class ConfigUtils {
    /**
     * Case-insensitive substring match on the key only, so "URL" keeps api_url and stream_url.
     */
    public static List<ConfigOptionHolder> filter(List<ConfigOptionHolder> list, CharSequence phrase) {
        return Utils.filter(list, option -> option.key.toLowerCase().contains(phrase.toString().toLowerCase()));
    }

    public static ConfigOptionHolder findByKey(String key, List<ConfigOptionHolder> list) {
        // Returns the first option with exactly that key, or null when none has it.
        return list.stream().filter(option -> option.key.equals(key)).findFirst().orElse(null);
    }

    public static void updateMetadataWithValues(List<ConfigOptionHolder> metadata, Parser.PreParsingConfig config) {
        // An option whose key is absent from config keeps its current value.
        metadata.forEach(option -> option.value = config.getOrDefault(option.key, option.value));
    }

    public static void updateMetadataWithCurrentConfig(List<ConfigOptionHolder> metadata, Parser.PreParsingConfig config, Parser parser) {
        updateMetadataWithValues(metadata, config);
    }
}
