// Stand-in for the Adjust SDK's ActivityHandler (not served as a jar): only the members this app
// calls. Tracking can't be sent here: the session handler records the resumes and pauses it hears,
// in order, for tests to read.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ActivityHandler {
    /** The message arg1 values that the app sends for an activity resume and pause. */
    static final int RESUME = 72632;
    static final int PAUSE = 72633;

    /** "resume" and "pause", in the order the session handler heard them. */
    public static final List<String> heard = Collections.synchronizedList(new ArrayList<>());

    final AdjustConfig config;

    /** The session handler; it runs on the main thread. */
    public final Handler sessionHandler;

    private ActivityHandler(AdjustConfig config) {
        this.config = config;
        this.sessionHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.arg1 == RESUME) {
                    heard.add("resume");
                } else if (message.arg1 == PAUSE) {
                    heard.add("pause");
                }
            }
        };
    }

    /** Starts the SDK with this config. */
    public static ActivityHandler getInstance(AdjustConfig config) {
        // Never null in this stub; the SDK returns null for a missing or invalid config.
        return new ActivityHandler(config);
    }
}
