/*
 * Runs the launcher activity under Robolectric and prints all the text on its screen.
 */
package com.bralevo.live;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

// The app's start, not a test: prints what the launcher activity shows.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        var screen = new ConfigActivityTest();
        // Calls the setup directly, since JUnit runs @Before only when ConfigActivityTest itself
        // is the test class.
        screen.restartAndOpen();
        System.out.println(ShadowView.innerText(screen.view(android.R.id.content)));
    }
}
