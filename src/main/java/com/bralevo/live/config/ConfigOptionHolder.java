/*
 * One editable config entry: its key, a regex the whole value must match, optional tags and the
 * current value.
 */
package com.bralevo.live.config;

public class ConfigOptionHolder {
    public final String key;
    public final String pattern;
    public final Tag[] tags;
    public String value = "";

    public ConfigOptionHolder(String key, String pattern, Tag... tags) {
        this.key = key;
        this.pattern = pattern;
        // Passing no tags stores null, not an empty array, so readers must check for null.
        this.tags = tags.length > 0 ? tags : null;
    }
}
