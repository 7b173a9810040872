// Stand-in for the Android support library's Toolbar (appcompat-v7, not served as a jar): the framework's Toolbar,
// which the activity stand-in sets as its action bar.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A toolbar that can be an activity's action bar, showing its title and up arrow.
 */
public class Toolbar extends android.widget.Toolbar {
    /**
     * Framework-based here; appcompat's Toolbar extends ViewGroup.
     */
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
