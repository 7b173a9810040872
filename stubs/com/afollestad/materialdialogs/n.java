// Stand-in for material-dialogs' MaterialDialog.ButtonCallback (not served as a jar): only the
// members this app calls.
package com.afollestad.materialdialogs;

public abstract class n {

    /** onPositive. */
    public void a(MaterialDialog dialog) {
    }
}
