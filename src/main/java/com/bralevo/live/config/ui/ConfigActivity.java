/*
 * Builds an editable list of configuration options. Metadata is loaded and filled with values from
 * the bundled configuration file, or from that file merged with a stored regulation file when the
 * preference holds one, and then with current settings. The list is shown through a ConfigAdapter
 * that also holds pending edits. Search text, selected tags and the hide-empty switch each
 * register a named filter, and applyFilters chains them over the full metadata and swaps in a new
 * adapter. Presets and manual edits record changes in the adapter, and saving persists them and
 * restarts only when validation passes.
 */
package com.bralevo.live.config.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.bralevo.live.BuildConfig;
import com.bralevo.live.Preferences;
import com.bralevo.live.R;
import com.bralevo.live.config.ConfigOptionHolder;
import com.bralevo.live.config.ConfigUtils;
import com.bralevo.live.config.Parser;
import com.bralevo.live.config.Tag;
import com.bralevo.live.databinding.ActivityConfigBinding;
import com.bralevo.live.utils.U;
import com.bralevo.live.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigActivity extends FragmentActivity implements ConfigScreenButtonsHandler {

    /**
     * Keyed by the filter-name constants, so each kind of filter has at most one entry: putting
     * again replaces it and removing turns it off. HashMap iteration gives no fixed order in which
     * the filters run.
     */
    private Map<String, Filter<ConfigOptionHolder>> filters = new HashMap<>();
    private ActivityConfigBinding binding;
    /**
     * Full unfiltered option list; applyFilters always starts from it and never assigns a filtered
     * result back to it.
     */
    private List<ConfigOptionHolder> metadata;
    /**
     * Tags currently toggled on; an option must carry every one of them to pass the tag filter.
     */
    private Set<Tag> selectedTags = new HashSet<>();

    private static final String SEARCH_FILTER = "search_filter";
    private static final String TAGS_FILTER = "tags_filter";
    private static final String EMPTY_VALUES_FILTER = "empty_values_filter";

    private static final String TAG = ConfigActivity.class.getSimpleName();

    /**
     * Takes a list and returns the items to show; in applyFilters each filter receives the
     * previous filter's output.
     */
    interface Filter<T> {
        List<T> filter(final List<T> items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        U.ignoreZoomDeviceSettings(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        Preferences prefs = new Preferences(this);
        Parser parser = UIConfigUtils.defaultParser(this);
        metadata = UIConfigUtils.retrieveMetadata();
        // A stored regulation file name selects the first branch, where its pre-parsing config is
        // merged with the bundled file's before reading. Both branches then copy the values into
        // metadata and apply the current config on top, so earlier saved changes show.
        if (prefs.contains("com.bralevo.prefs.regulation_file_name")) {
            String currentRegulationFile = prefs.getString("com.bralevo.prefs.regulation_file_name", "");
            Log.d(TAG, currentRegulationFile);
            Parser regulationParser = UIConfigUtils.defaultParser(this);
            Parser.PreParsingConfig preParseConfig = Parser.mergeChanges(
                    parser.getPreParsingConfig(BuildConfig.CONFIGURATION_FILE_NAME),
                    regulationParser.getPreParsingConfig(currentRegulationFile)
            );
            regulationParser.getConfigPrefsInterface().read(regulationParser, preParseConfig, metadata);
            ConfigUtils.updateMetadataWithValues(metadata, preParseConfig);
            // now find previous changes
            ConfigUtils.updateMetadataWithCurrentConfig(metadata, U.config(), regulationParser);
        } else {
            Parser.PreParsingConfig preParseConfig = parser.getPreParsingConfig(BuildConfig.CONFIGURATION_FILE_NAME);
            parser.getConfigPrefsInterface().read(parser, preParseConfig, metadata);
            ConfigUtils.updateMetadataWithValues(metadata, preParseConfig);
            // now find previous changes
            ConfigUtils.updateMetadataWithCurrentConfig(metadata, U.config(), parser);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_config);
        // The first adapter shows all of metadata; every later filter or reset replaces it with a
        // new adapter.
        binding.setAdapter(new ConfigAdapter(metadata));
        binding.setHandler(this);
        ViewGroup viewGroup = binding.tags;
        // One clickable text view per Tag value; each click flips its selected state, mirrors it
        // in selectedTags and rebuilds the tag filter.
        for (Tag tag : Tag.values()) {
            // inflate has already added view to the parent, so don't try to add it again
            View.inflate(this, R.layout.layout_tag_text_view, viewGroup);
            // View.inflate with a parent returns the parent, so the new view is fetched as the
            // last child just appended.
            TextView textView = (TextView) viewGroup.getChildAt(viewGroup.getChildCount() - 1);
            textView.setText(tag.name());
            textView.setOnClickListener(v -> {
                v.setSelected(!v.isSelected());
                if (v.isSelected()) {
                    selectedTags.add(tag);
                } else {
                    selectedTags.remove(tag);
                }
                updateTagsFilter();
            });
        }
    }

    @Override
    public void search(final CharSequence searchPhrase) {
        // A null or empty phrase removes the search filter instead of filtering by an empty
        // string.
        if (TextUtils.isEmpty(searchPhrase)) {
            filters.remove(SEARCH_FILTER);
        } else {
            filters.put(SEARCH_FILTER, list -> ConfigUtils.filter(list, searchPhrase));
        }
        applyFilters();
    }

    private void applyFilters() {
        // Pending edits live in the adapter, so they are copied into the replacement; without
        // this, narrowing the list would drop unsaved changes. With no filters, result stays as
        // metadata and the full list is shown.
        ConfigAdapter oldAdapter = binding.getAdapter();
        List<ConfigOptionHolder> result = metadata;
        for (Filter<ConfigOptionHolder> filter : filters.values()) {
            result = filter.filter(result);
        }
        ConfigAdapter adapter = new ConfigAdapter(result);
        adapter.getCurrentChanges().putAll(oldAdapter.getCurrentChanges());
        binding.setAdapter(adapter);
        binding.executePendingBindings();
    }

    private void updateTagsFilter() {
        if (selectedTags.isEmpty()) {
            filters.remove(TAGS_FILTER);
        } else {
            // Options with null tags always pass; otherwise each selected tag must appear in
            // holder.tags. With {A, B} selected, tags [A] are rejected and [A, B, C] are kept.
            filters.put(TAGS_FILTER, list -> Utils.filter(list, holder -> {
                if (holder.tags == null) return true;
                List<Tag> tags = Arrays.asList(holder.tags);
                for (Tag tag : selectedTags) {
                    if (!tags.contains(tag)) return false;
                }
                return true;
            }));
        }
        applyFilters();
    }

    @Override
    public void clear() {
        binding.search.setText("");
    }

    @Override
    public void openPresets() {
        // Preset keys with no matching option are skipped. A change is recorded only when the
        // preset value differs from the loaded value; an equal value removes any pending change so
        // the option reverts. Credentials are applied and saved at once, while option changes wait
        // for saveAndRestart.
        UIConfigUtils.showPresetsDialog(getSupportFragmentManager(), preset -> {
            for (Map.Entry<String, String> entry : preset.config.entrySet()) {
                ConfigOptionHolder option = ConfigUtils.findByKey(entry.getKey(), metadata);
                if (option == null) {
                    continue;
                }
                Map<ConfigOptionHolder, ConfigAdapter.Change> currentChanges = binding.getAdapter().getCurrentChanges();
                if (!TextUtils.equals(option.value, entry.getValue())) {
                    currentChanges.put(option, new ConfigAdapter.Change(entry.getValue()));
                } else {
                    currentChanges.remove(option);
                }

            }
            U.app().getConfig().setCredentials(preset.getCredentials());
            ConfigPrefsHelper.savePresetCredentials(ConfigActivity.this, preset);
            binding.getAdapter().notifyDataSetChanged();
            Toast.makeText(this, "Preset applied", Toast.LENGTH_LONG).show();
        });
    }

    @Override
    public void resetChanges() {
        // Clearing the changes and then rebuilding the adapter makes the views show the loaded
        // values again; the hide-empty filter may now drop options that were kept only because
        // they had a change.
        binding.getAdapter().getCurrentChanges().clear();
        applyFilters();
    }

    @Override
    public void saveAndRestart() {
        // Nothing is saved when validation fails; otherwise each pending change is persisted
        // before the restart.
        if (binding.getAdapter().validateCurrentChanges()) {
            Map<ConfigOptionHolder, ConfigAdapter.Change> changes = binding.getAdapter().getCurrentChanges();
            for (ConfigOptionHolder holder : changes.keySet()) {
                ConfigPrefsHelper.save(this, holder, changes.get(holder).value);
            }
            Utils.restart(getBaseContext());
        }
    }

    @Override
    public void hideEmpty(boolean hide) {
        if (hide) {
            // Keeps an option with a non-empty loaded value or a pending change, so an edited
            // option whose loaded value is empty stays visible. The change check reads
            // binding.getAdapter() while the filter runs, which is the adapter about to be
            // replaced.
            filters.put(EMPTY_VALUES_FILTER, list -> {
                List<ConfigOptionHolder> result = new ArrayList<>();
                for (ConfigOptionHolder item : list) {
                    if (binding.getAdapter().getCurrentChanges().containsKey(item) || !TextUtils.isEmpty(item.value)) {
                        result.add(item);
                    }
                }
                return result;
            });
        } else {
            filters.remove(EMPTY_VALUES_FILTER);
        }
        applyFilters();
    }

    @Override
    public void toggleTagsViewVisibility() {
        ViewGroup view = binding.tags;
        // Switches between VISIBLE and GONE; GONE also frees the layout space the tags take.
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
