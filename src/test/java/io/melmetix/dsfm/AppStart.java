package io.melmetix.dsfm;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import standin.server.StandInServer;

/**
 * The app's start (not a test: `mvn test` skips it; README runs it with -Dtest=AppStart).
 * Robolectric creates the Application class that the manifest names; this then finds the launcher
 * activity through the manifest's intent filters, as Android does, starts it, and saves a picture
 * of its screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Before the Application is created, so the app's clients are built against it.
        server = StandInServer.shared();
    }

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("Stand-in server: " + server.baseUrl());
        System.out.println("Application started: " + app.getClass().getName());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Matches the manifest's intent filters; null when no activity in this package has both
        // MAIN and LAUNCHER.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        if (info == null) {
            System.out.println("The manifest names no launcher activity; stopping after the application's start.");
            return;
        }
        // Explicit component, so the activity gets the same intent the launcher would send.
        launcher.setClassName(app, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup() creates, starts, resumes and shows the activity, so its window has a decor view
        // to draw.
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // Runs work posted during startup, such as layout, before the screen is drawn.
        ShadowLooper.idleMainLooper();
        System.out.println("Launcher activity started: " + activity.getClass().getName());

        View root = activity.getWindow().getDecorView();
        // At least 1x1, since createBitmap rejects a zero width or height from a view left
        // unsized.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // Relative to the working directory; creates target/ if it doesn't exist yet.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png.getAbsolutePath());
    }
}
