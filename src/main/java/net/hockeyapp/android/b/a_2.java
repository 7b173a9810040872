package net.hockeyapp.android.b;

import java.io.Serializable;

/**
 * A serializable holder for a single public string field.
 */
public final class a_2 implements Serializable {
    public String a;
}
