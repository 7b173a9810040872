// Stand-in for the Android support library's TabLayout.Tab (design, not served as a jar), under the name this app
// calls it by: only the members the app calls.
package android.support.design.widget;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One tab of a TabLayout: a text, an optional icon above it, and its position.
 */
public final class bu {
    final TextView view;
    int position = -1;

    bu(TabLayout parent) {
        view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(parent.getTabTextColors());
        final int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(v -> parent.selectTab(this));
    }

    /** Sets the text (setText). */
    public bu a(CharSequence text) {
        view.setText(text);
        return this;
    }

    /** Sets the icon (setIcon). */
    public bu a(Drawable icon) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        return this;
    }

    /** The tab's position in its layout, or -1 before it is added (getPosition). */
    public int a() {
        return position;
    }
}
