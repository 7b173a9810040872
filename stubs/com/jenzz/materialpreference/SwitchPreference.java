// Stand-in for materialpreference's SwitchPreference (not served as a jar): only the members this app
// calls, on the framework's checkable preference.
package com.jenzz.materialpreference;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

public class SwitchPreference extends CheckBoxPreference {

    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
