// Stand-in for the Facebook SDK's CallbackManager (not served as a jar), with its real names: the
// login screen makes one and passes its activity results on.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /**
     * Returns whether the result belonged to a sign-in. The stand-in signs in without starting an
     * activity, so no activity result is ever one of its own.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
