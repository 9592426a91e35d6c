/*
 * Lists options as rows of key and editable value, and records each edit in a map keyed by option
 * while option.value stays untouched; validateCurrentChanges checks those edits against each
 * option's pattern.
 */
package com.bralevo.live.config.ui;

import android.view.*;
import android.widget.*;

import androidx.core.widget.TextViewKt;

import com.bralevo.live.R;
import com.bralevo.live.config.ConfigOptionHolder;
import com.bralevo.live.utils.U;

import java.util.*;

import kotlin.Unit;

public class ConfigAdapter extends ArrayAdapter<ConfigOptionHolder> {
    public static class Change {
        public final String value;

        public Change(String value) { this.value = value; }
    }

    /**
     * Keyed by option instance, since ConfigOptionHolder does not override equals; it holds only
     * values that differ from option.value.
     */
    private final Map<ConfigOptionHolder, Change> currentChanges = new HashMap<>();

    /**
     * Uses the application from U.app(), so U.onCreate must have run first.
     */
    public ConfigAdapter(List<ConfigOptionHolder> options) { super(U.app(), 0, options); }

    public Map<ConfigOptionHolder, Change> getCurrentChanges() { return currentChanges; }

    public boolean validateCurrentChanges() {
        for (var option : currentChanges.keySet()) {
            // String.matches needs the whole value to match, so "soon" fails \d+ and shows
            // "Invalid timeout_seconds"; if several fail, HashMap order decides which is reported.
            if (!currentChanges.get(option).value.matches(option.pattern)) {
                Toast.makeText(getContext(), "Invalid " + option.key, Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        var view = View.inflate(parent.getContext(), R.layout.layout_config_option, null);
        var option = getItem(position);
        var change = currentChanges.get(option);
        ((TextView) view.findViewById(R.id.key)).setText(option.key);
        TextView value = view.findViewById(R.id.value);
        // A pending edit is shown instead of the stored value, so edits survive rows being rebuilt
        // by a search; the text is set before the listener is attached, so it records no change.
        value.setText(change == null ? option.value : change.value);
        TextViewKt.doAfterTextChanged(value, text -> {
            // Typing the stored value back drops the entry, so it no longer counts as a change.
            if (option.value.contentEquals(text)) currentChanges.remove(option);
            else currentChanges.put(option, new Change(text.toString()));
            return Unit.INSTANCE;
        });
        return view;
    }
}
