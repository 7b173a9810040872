// Stand-in for the Android support library's LocalBroadcastManager (support-v4, not served as a jar): only the
// members this app calls.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Broadcasts within the app's process: an intent goes to every registered receiver whose filter matches it,
 * on the main thread, after sendBroadcast returns.
 */
public final class LocalBroadcastManager {
    private static LocalBroadcastManager instance;

    private final Context appContext;
    private final Handler handler;
    private final List<Registration> registrations = new ArrayList<>();

    private static final class Registration {
        final BroadcastReceiver receiver;
        final IntentFilter filter;

        Registration(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }

    private LocalBroadcastManager(Context context) {
        appContext = context;
        handler = new Handler(context.getMainLooper());
    }

    /** The one of the application; a process has one, but each Robolectric test makes a new application. */
    public static LocalBroadcastManager getInstance(Context context) {
        final Context application = context.getApplicationContext();
        synchronized (LocalBroadcastManager.class) {
            // The library keeps its first instance for the life of the process; this one is
            // replaced when the application changes, dropping the receivers registered before.
            if (instance == null || instance.appContext != application) {
                instance = new LocalBroadcastManager(application);
            }
            return instance;
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (registrations) {
            registrations.add(new Registration(receiver, filter));
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (registrations) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                if (registrations.get(i).receiver == receiver) {
                    registrations.remove(i);
                }
            }
        }
    }

    /**
     * Queues the intent for the receivers that match it now; one unregistered before delivery doesn't get it.
     * Returns whether any receiver matched.
     */
    public boolean sendBroadcast(Intent intent) {
        final String type = intent.resolveTypeIfNeeded(appContext.getContentResolver());
        final List<Registration> matching = new ArrayList<>();
        synchronized (registrations) {
            for (Registration registration : registrations) {
                if (registration.filter.match(intent.getAction(), type, intent.getScheme(), intent.getData(),
                        intent.getCategories(), "LocalBroadcastManager") >= 0) {
                    matching.add(registration);
                }
            }
        }
        if (matching.isEmpty()) {
            return false;
        }
        handler.post(() -> {
            for (Registration registration : matching) {
                final boolean registered;
                synchronized (registrations) {
                    registered = registrations.contains(registration);
                }
                if (registered) {
                    registration.receiver.onReceive(appContext, intent);
                }
            }
        });
        return true;
    }
}
