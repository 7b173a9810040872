package net.hockeyapp.android.c;

import android.content.DialogInterface;

/**
 * Reports true to the task's listener when clicked.
 *
 */
final class d_2 implements android.content.DialogInterface.OnClickListener {

    final b_2 a;

    d_2(b_2 owner) {
        this.a = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Reports true to the owner's listener whichever button was pressed.
        a.b.a(true);
    }
}
