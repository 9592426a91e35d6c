/*
 * Holds the config screen's views, found by id, and wires their events to a
 * ConfigScreenButtonsHandler; the options list is reached only through getAdapter and setAdapter.
 */
package com.bralevo.live.databinding;

import android.app.Activity;
import android.view.*;
import android.widget.*;

import androidx.core.widget.TextViewKt;

import com.bralevo.live.R;
import com.bralevo.live.config.ui.*;

import kotlin.Unit;

public class ActivityConfigBinding {
    public final EditText search;
    public final ViewGroup tags;
    private final ListView options;

    public ActivityConfigBinding(Activity activity) {
        search = activity.findViewById(R.id.search);
        tags = activity.findViewById(R.id.tags);
        options = activity.findViewById(R.id.options);
    }

    /**
     * The cast assumes setAdapter was given a ConfigAdapter; before that the list has no adapter
     * and this returns null.
     */
    public ConfigAdapter getAdapter() { return (ConfigAdapter) options.getAdapter(); }

    public void setAdapter(ConfigAdapter adapter) { options.setAdapter(adapter); }

    public void setHandler(ConfigScreenButtonsHandler handler) {
        // Buttons are found from the search field's root view, so they must sit in the same view
        // hierarchy as the search field.
        var root = search.getRootView();
        TextViewKt.doAfterTextChanged(search, text -> {
            // Fires on every change to the search text, not only on submit.
            handler.search(text);
            return Unit.INSTANCE;
        });
        root.findViewById(R.id.clear).setOnClickListener(v -> handler.clear());
        root.findViewById(R.id.presets).setOnClickListener(v -> handler.openPresets());
        root.findViewById(R.id.reset).setOnClickListener(v -> handler.resetChanges());
        root.findViewById(R.id.save).setOnClickListener(v -> handler.saveAndRestart());
        root.findViewById(R.id.tags_button).setOnClickListener(v -> handler.toggleTagsViewVisibility());
        // The hide_empty view must implement Checkable; its checked state after the click is what
        // gets passed on.
        root.findViewById(R.id.hide_empty).setOnClickListener(v -> handler.hideEmpty(((Checkable) v).isChecked()));
    }

    public void executePendingBindings() { }
}
