// Stand-in for an unidentified library's dialog type (not served as a jar): the app only stores it
// and hands it on. A plain dialog window with a title area, whatever the activity's theme.
package de.b.a.a.a;

import android.app.Dialog;
import android.content.Context;

public class c_2 extends Dialog {

    public c_2(Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog);
    }
}
