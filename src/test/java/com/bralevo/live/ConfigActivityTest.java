/*
 * Robolectric tests that drive the launcher activity's config screen through its search field,
 * value rows and buttons, checking the list's text after each step. Each test starts from a rerun
 * of U.onCreate and a freshly set-up activity, and the helpers return this so steps can be
 * chained.
 */
package com.bralevo.live;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.*;
import android.widget.TextView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    /**
     * Inner text of all rows in order, each key followed by its value; login and support_email are
     * empty.
     */
    private static final String ALL = "api_url https://api.example.com stream_url rtmp://example.com timeout_seconds 30 login support_email";
    private Activity activity;

    @Before
    public void restartAndOpen() throws Exception {
        var app = RuntimeEnvironment.getApplication();
        // Rerunning onCreate reloads the config from assets and preferences, as a new process
        // would after a restart.
        app.onCreate();
        var intent = app.getPackageManager().getLaunchIntentForPackage("com.bralevo.live");
        var launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        activity = Robolectric.buildActivity(launcher, intent).setup().get();
    }

    View view(int id) {
        // Idling the main looper first runs posted work, such as list refreshes and dialogs,
        // before the lookup.
        shadowOf(getMainLooper()).idle();
        return activity.findViewById(id);
    }

    private ConfigActivityTest type(int row, String text) {
        // A negative row means the search field; otherwise row indexes the list's current child
        // views, which match option positions only while nothing is filtered out.
        var view = row < 0 ? view(R.id.search) : ((ViewGroup) view(R.id.options)).getChildAt(row).findViewById(R.id.value);
        ((TextView) view).setText(text);
        return this;
    }

    private ConfigActivityTest click(int id) {
        view(id).performClick();
        return this;
    }

    private ConfigActivityTest shows(String expected) {
        assertEquals(expected, ShadowView.innerText(view(R.id.options)));
        return this;
    }

    @Test
    public void open() {
        shows(ALL);
        assertEquals("NETWORK VIDEO ACCOUNT", ShadowView.innerText(view(R.id.tags)));
    }

    @Test
    public void regulationFile() throws Exception {
        // This is the file that the default SharedPreferences use, so U.onCreate sees the
        // regulation file name.
        activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0).edit()
                .putString("com.bralevo.prefs.regulation_file_name", "regulation_eu.json").commit();
        restartAndOpen();
        shows(ALL.replace("api.", "eu.").replace("30", "15"));
    }

    @Test
    public void search() {
        // "URL" keeps only api_url and stream_url, whose text is the first 61 characters of ALL.
        type(-1, "URL").shows(ALL.substring(0, 61)).click(R.id.clear).shows(ALL);
    }

    @Test
    public void tags() {
        var tags = (ViewGroup) click(R.id.tags_button).view(R.id.tags);
        assertEquals(View.GONE, tags.getVisibility());
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        shows("stream_url rtmp://example.com support_email");
    }

    @Test
    public void hideEmpty() {
        // Setting login back to empty removes its change, so with hide_empty on, login is hidden
        // while support_email keeps its edit.
        type(4, "a@b.c").type(3, "x").type(3, "").click(R.id.hide_empty).shows(ALL.replace("login ", "") + " a@b.c");
    }

    @Test
    public void edit() {
        // The edited 45 is still shown after the search rebuilds the rows.
        type(2, "45").type(-1, "time").shows("timeout_seconds 45");
    }

    @Test
    public void presets() throws Exception {
        type(2, "99").click(R.id.presets).view(R.id.presets);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // After the restart the preset's staging URL is gone, but its login credential, saved to
        // preferences, remains.
        shows(ALL.replace("api.", "staging.")).restartAndOpen();
        shows(ALL.replace("login", "login tester"));
    }

    @Test
    public void reset() {
        type(0, "https://a.example.com").click(R.id.reset).shows(ALL);
    }

    @Test
    public void saveAndRestart() throws Exception {
        type(2, "soon").click(R.id.save);
        // "soon" fails the digits-only pattern for timeout_seconds.
        assertEquals("Invalid timeout_seconds", ShadowToast.getTextOfLatestToast());
        type(2, "45").click(R.id.save);
        // A valid value leads to a restart, seen here as the launcher activity being started
        // again.
        assertEquals(activity.getComponentName(), shadowOf(activity).getNextStartedActivity().getComponent());
        restartAndOpen();
        shows(ALL.replace("30", "45"));
    }
}
