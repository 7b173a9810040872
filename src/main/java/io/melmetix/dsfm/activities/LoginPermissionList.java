/*
 * A string list preloaded with the two permission names public_profile and user_friends when
 * constructed.
 */
package io.melmetix.dsfm.activities;

import java.util.ArrayList;

final class LoginPermissionList extends ArrayList<String> {
    final LoginActivity activity;

    LoginPermissionList(LoginActivity activity) {
        this.activity = activity;

        add("public_profile");
        add("user_friends");
    }

}
