// Stand-in for an unidentified library's dialog type (not served as a jar): the app only stores it
// and hands it on.
package de.b.a.a.a;

import android.app.Dialog;
import android.content.Context;

public class c_2 extends Dialog {

    public c_2(Context context) {
        super(context);
    }
}
