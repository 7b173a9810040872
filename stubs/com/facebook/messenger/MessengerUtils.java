// Stand-in for the Facebook Messenger SDK's call that reads a conversation's parameters from the
// intent that Messenger starts the app with, to reply or to compose (not served as a jar).
package com.facebook.messenger;

import android.content.Intent;

import java.util.Set;

public final class MessengerUtils {

    /** The category of the intents that Messenger starts the app with (the manifest's filter). */
    public static final String THREAD_CATEGORY = "com.facebook.orca.category.PLATFORM_THREAD_20150314";

    /** The metadata of the message replied to, as the app sent it with the picture. */
    public static final String EXTRA_METADATA = "com.facebook.orca.extra.METADATA";

    private MessengerUtils() {
    }

    /** The conversation's parameters; null when Messenger did not start the intent. */
    public static MessengerThreadParams getMessengerThreadParamsForIntent(Intent intent) {
        Set<String> categories = intent.getCategories();
        if (categories == null || !categories.contains(THREAD_CATEGORY)) {
            return null;
        }
        return new MessengerThreadParams(intent.getStringExtra(EXTRA_METADATA));
    }
}
