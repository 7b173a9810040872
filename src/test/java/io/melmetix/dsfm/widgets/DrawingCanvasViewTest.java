/*
 * Drives DrawingCanvasView with touch events made in the test and records, as text, what its
 * PathListener hears. setUp lays the view out at 200 by 100 pixels and logs each listener call as
 * a word, followed by the point rounded to two decimals. Each test then compares the whole log at
 * once, so a missing, extra or reordered call fails it.
 */
package io.melmetix.dsfm.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.PointF;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A stroke touched on the canvas reaches its PathListener, in fractions of the canvas size, only
 * while drawing is enabled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawingCanvasViewTest {
    private final List<String> calls = new ArrayList<>();
    private DrawingCanvasView canvasView;

    @Before
    public void setUp() {
        canvasView = new DrawingCanvasView(RuntimeEnvironment.getApplication());
        // Gives the view a 200 by 100 size; the expected fractions are x divided by 200 and y
        // divided by 100.
        canvasView.layout(0, 0, 200, 100);
        canvasView.setDrawingListener(new PathListener() {
            @Override
            public void endPath() {
                calls.add("end");
            }

            @Override
            public void startPath(PointF point) {
                calls.add("start " + format(point));
            }

            @Override
            public void continuePath(PointF point) {
                calls.add("move " + format(point));
            }
        });
    }

    @Test
    public void strokeReachesListenerWhileDrawingIsEnabled() {
        drawStroke();
        // (20,10) becomes 20/200 and 10/100, that is 0.10,0.10; (100,50) becomes 0.50,0.50;
        // (180,90) becomes 0.90,0.90. The up at the last point gives only end, with no further
        // move.
        assertEquals(Arrays.asList("start 0.10,0.10", "move 0.50,0.50", "move 0.90,0.90", "end"), calls);
    }

    @Test
    public void noStrokeReachesListenerWhileDrawingIsDisabled() {
        canvasView.setDrawingEnabled(false);
        drawStroke();
        assertTrue(calls.isEmpty());
    }

    private void drawStroke() {
        touch(MotionEvent.ACTION_DOWN, 20, 10);
        touch(MotionEvent.ACTION_MOVE, 100, 50);
        touch(MotionEvent.ACTION_MOVE, 180, 90);
        touch(MotionEvent.ACTION_UP, 180, 90);
    }

    private void touch(int action, float x, float y) {
        // Each event goes through dispatchTouchEvent, the path a real touch takes, and is recycled
        // once dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        canvasView.dispatchTouchEvent(event);
        event.recycle();
    }

    private static String format(PointF point) {
        // Locale.US keeps the decimal point a dot whatever the default locale.
        return String.format(Locale.US, "%.2f,%.2f", point.x, point.y);
    }
}
