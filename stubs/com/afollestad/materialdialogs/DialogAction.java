// Stand-in for material-dialogs' DialogAction (not served as a jar): the button a callback is for.
package com.afollestad.materialdialogs;

public enum DialogAction {
    /**
     * Only POSITIVE; the library also has NEUTRAL and NEGATIVE.
     */
    POSITIVE
}
