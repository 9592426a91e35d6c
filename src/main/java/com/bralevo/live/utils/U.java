/*
 * Application that builds the app-wide config at start-up and exposes it, and itself, through
 * static accessors. The bundled configuration asset comes first, then the regulation asset named
 * in preferences if there is one, then saved values for known options, each layer overriding the
 * one before.
 */
package com.bralevo.live.utils;

import android.app.*;

import com.bralevo.live.*;
import com.bralevo.live.config.Parser;
import com.bralevo.live.config.ui.UIConfigUtils;

public class U extends Application {
    /**
     * Null until onCreate runs, and app() and config() depend on it.
     */
    private static U app;
    private Parser.PreParsingConfig config;

    public static U app() { return app; }

    public static Parser.PreParsingConfig config() { return app.config; }

    public Parser.PreParsingConfig getConfig() { return config; }

    public static void ignoreZoomDeviceSettings(Activity activity) {
        var configuration = activity.getResources().getConfiguration();
        configuration.fontScale = 1;
        // Font scale is pinned to 1 and density to the device's stable value, so the user's text
        // size and display zoom settings do not change the layout.
        configuration.densityDpi = android.util.DisplayMetrics.DENSITY_DEVICE_STABLE;
        activity.getResources().updateConfiguration(configuration, null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        var parser = UIConfigUtils.defaultParser(this);
        config = parser.getPreParsingConfig(BuildConfig.CONFIGURATION_FILE_NAME);
        var regulationFile = new Preferences(this).getString("com.bralevo.prefs.regulation_file_name", null);
        if (regulationFile != null) config = Parser.mergeChanges(config, parser.getPreParsingConfig(regulationFile));
        parser.getConfigPrefsInterface().read(parser, config, UIConfigUtils.retrieveMetadata());
    }
}
