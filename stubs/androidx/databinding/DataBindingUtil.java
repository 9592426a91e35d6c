// Stand-in for androidx.databinding's runtime (not served): sets the layout, returns its binding.
package androidx.databinding;

import android.app.Activity;

import com.bralevo.live.databinding.ActivityConfigBinding;

public class DataBindingUtil {

    public static <T> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        return (T) new ActivityConfigBinding(activity);
    }
}
