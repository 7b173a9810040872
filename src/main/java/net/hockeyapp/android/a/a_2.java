package net.hockeyapp.android.a;

import net.hockeyapp.android.b_2;

/**
 * Both callbacks have empty defaults, so subclasses override only the one they need.
 */
public abstract class a_2 extends b_2 {
    public void a(Boolean result) {

    }

    public void a(net.hockeyapp.android.c.b_2 result) {

    }
}
