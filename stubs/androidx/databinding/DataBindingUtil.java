// Stand-in for androidx.databinding (not served): sets the layout and returns its binding.
package androidx.databinding;

import android.app.Activity;

import com.bralevo.live.databinding.ActivityConfigBinding;

public class DataBindingUtil {

    public static <T> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        // Whatever layoutId is given, this stub returns an ActivityConfigBinding, unlike androidx
        // DataBindingUtil, which returns the binding generated for that layout.
        return (T) new ActivityConfigBinding(activity);
    }
}
