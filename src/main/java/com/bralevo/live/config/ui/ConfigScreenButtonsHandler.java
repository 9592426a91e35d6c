/*
 * Callbacks for the config screen's search field, buttons and hide-empty toggle, wired by
 * ActivityConfigBinding.setHandler.
 */
package com.bralevo.live.config.ui;

public interface ConfigScreenButtonsHandler {
    void search(CharSequence searchPhrase);
    void clear();
    void openPresets();
    void resetChanges();
    void saveAndRestart();
    void hideEmpty(boolean hide);
    void toggleTagsViewVisibility();
}
