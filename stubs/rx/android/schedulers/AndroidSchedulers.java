// Stand-in for rxandroid's AndroidSchedulers (served only as an aar): only the member this app calls.
package rx.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class AndroidSchedulers {

    private static final Scheduler MAIN_THREAD = Schedulers.from(new MainThreadExecutor());

    private AndroidSchedulers() {
    }

    /**
     * A scheduler that runs its work on the app's main looper.
     */
    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }

    private static final class MainThreadExecutor implements Executor {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    }
}
