/*
 * Replays a stored drawing onto a DrawingCanvasView one point at a time. The constructor loads the
 * drawing's path segments and gives the canvas a PathProvider that exposes the growing list of
 * PathHolders, so each draw() step adds to what the canvas reads. A Handler-posted runnable calls
 * draw() every 25 ms until isDone() and then tells the listener, while skipToEnd and
 * setPlaybackPosition call draw() in a loop instead. The whole playback state is a segment index
 * and a point index, which PlaybackPosition saves and restores as a Parcelable.
 */
package io.melmetix.dsfm.models;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.widgets.DrawingCanvasView;
import io.melmetix.dsfm.widgets.HasPathComponents;
import io.melmetix.dsfm.widgets.PathHolder;
import io.melmetix.dsfm.widgets.PathSmoother;

import java.util.ArrayList;

public class DrawingPlaybackManager extends PathSmoother {
    /**
     * One tick draws one point or closes one segment, so a segment of N points takes N + 1 ticks.
     */
    private static final int DRAWING_INTERVAL_MILLIS = 25;
    private final ArrayList<Drawing.PathSegment> mPathSegments;
    final ArrayList<PathHolder> mPathComponents = new ArrayList<>();
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs
     * this manager, and every timed draw runs on that thread.
     */
    final Handler mDrawingHandler = new Handler();
    final Runnable mDrawRunnable = new Runnable() {
        @Override
        public void run() {
            // The next tick is scheduled before this one's work; once playback is done, the
            // removeCallbacksAndMessages call below cancels that post and the loop stops.
            mDrawingHandler.postDelayed(mDrawRunnable, DRAWING_INTERVAL_MILLIS);

            if (isDone()) {
                mDrawingHandler.removeCallbacksAndMessages(null);

                if (mDrawingPlaybackListener != null) {
                    mDrawingPlaybackListener.onPlaybackComplete(0);
                }
            } else {
                draw();
            }
        }
    };
    DrawingPlaybackListener mDrawingPlaybackListener;
    /** Index of the next PathSegment to draw */
    private int mCurrentPathSegmentIndex = 0;
    /**
     * Index of the next point in the current segment; 0 means the segment is not started yet, so
     * draw() opens a new PathHolder for it.
     */
    private int mCurrentPointIndex = 0;
    private PathHolder mCurrentPathComponent;

    public DrawingPlaybackManager(Drawing drawing, DrawingCanvasView drawingCanvasView) {
        super(drawingCanvasView);
        mPathSegments = Drawing.getPathSegments(drawing);

        // The canvas reads the live mPathComponents list through this provider, so reset() and
        // draw() change what it shows without handing it a new list.
        drawingCanvasView.setPathProvider(new PathProvider());
    }

    public void play() {
        if (!isDone()) {
            mDrawingHandler.postDelayed(mDrawRunnable, DRAWING_INTERVAL_MILLIS);
        }
    }

    public void pause() {
        mDrawingHandler.removeCallbacksAndMessages(null);
    }

    public void reset() {
        mDrawingHandler.removeCallbacksAndMessages(null);
        // Emptying the shared list empties what the canvas is given, and zeroed indices make the
        // next draw() start segment 0 again.
        mPathComponents.clear();
        mCurrentPathSegmentIndex = 0;
        mCurrentPointIndex = 0;
    }

    public boolean isDone() {
        return mCurrentPathSegmentIndex >= mPathSegments.size();
    }

    public void skipToEnd(boolean receivedReplay) {
        mDrawingHandler.removeCallbacksAndMessages(null);

        long completionDurationMillis = 0;

        if (!receivedReplay) {
            // Calculate how long the remaining lines take to finish.
            // Each point takes DRAWING_INTERVAL_MILLIS milliseconds.
            for (int pathSegmentIndex = mCurrentPathSegmentIndex; pathSegmentIndex < mPathSegments.size(); ++pathSegmentIndex) {
                Drawing.PathSegment pathSegment = mPathSegments.get(pathSegmentIndex);
                // Counts every point of each segment from the current one onward; segments of 4
                // and 6 points give (4 + 6) * 25 = 250 ms.
                completionDurationMillis += pathSegment.points.size() * DRAWING_INTERVAL_MILLIS;
            }
        }

        // Draws everything left in one go, so the canvas holds the whole drawing before the
        // listener hears of completion.
        while (!isDone()) {
            draw();
        }

        mDrawingHandler.removeCallbacksAndMessages(null);

        if (mDrawingPlaybackListener != null) {
            mDrawingPlaybackListener.onPlaybackComplete(completionDurationMillis);
        }
    }

    final void draw() {
        if (isDone()) {
            return;
        }

        DrawingCanvasView drawingCanvas = getDrawingCanvas();

        Drawing.PathSegment pathSegment = mPathSegments.get(mCurrentPathSegmentIndex);

        // If the draw is resuming, reuse the last PathHolder.
        // Otherwise, create a new one.
        if (mCurrentPointIndex == 0) {
            Paint paint = drawingCanvas.createPaint(pathSegment.getLineColor(), pathSegment.lineWidth);
            mCurrentPathComponent = new PathHolder(paint);
            mPathComponents.add(mCurrentPathComponent);
        }

        // Draw the next point, or close the path once all its points are drawn
        if (mCurrentPointIndex < pathSegment.points.size()) {
            // draw the next point
            addPoint(mCurrentPathComponent, pathSegment.points.get(mCurrentPointIndex));
            ++mCurrentPointIndex;
        } else {
            // Reached on the tick after the last point, which is why a segment takes one more tick
            // than it has points.
            closePath(mCurrentPathComponent);
            // Finished with this PathSegment, continue to the next one.
            mCurrentPathSegmentIndex += 1;
            mCurrentPointIndex = 0;
        }
    }

    public void setDrawingPlaybackListener(DrawingPlaybackListener drawingPlaybackListener) {
        mDrawingPlaybackListener = drawingPlaybackListener;
    }

    public PlaybackPosition getPlaybackPosition() {
        return new PlaybackPosition(mCurrentPathSegmentIndex, mCurrentPointIndex);
    }

    public void setPlaybackPosition(PlaybackPosition position) {
        int stopPathIndex = position.getPathIndex();

        reset();

        // The paths exist only as draw() builds them, so the position is rebuilt from the start.
        // For (1, 2) it draws and closes segment 0, then adds points 0 to 2 of segment 1 and stops
        // with the point index at 3.
        while (mCurrentPathSegmentIndex <= stopPathIndex) {
            boolean reachedStopPoint = mCurrentPathSegmentIndex == stopPathIndex
                    && mCurrentPointIndex > position.getPointIndex();
            if (isDone() || reachedStopPoint) {
                break;
            }

            draw();
        }

        // stop any scheduled drawing
        mDrawingHandler.removeCallbacksAndMessages(null);
    }

    /** Supplies the drawn path components to the canvas. */
    class PathProvider implements HasPathComponents {
        @Override
        public ArrayList<PathHolder> getPathComponents() {
            // Returns the same list draw() appends to, not a copy.
            return mPathComponents;
        }
    }

    public interface DrawingPlaybackListener {
        void onPlaybackComplete(long completionDurationMillis);
    }

    public static class PlaybackPosition implements Parcelable {
        public static final Parcelable.Creator<PlaybackPosition> CREATOR = new
                Parcelable.Creator<PlaybackPosition>() {
                    @Override
                    public PlaybackPosition createFromParcel(Parcel parcel) {
                        return new PlaybackPosition(parcel);
                    }

                    @Override
                    public PlaybackPosition[] newArray(int size) {
                        return new PlaybackPosition[size];
                    }
                };
        private int mPathIndex;
        private int mPointIndex;

        public PlaybackPosition(int pathIndex, int pointIndex) {
            mPathIndex = pathIndex;
            mPointIndex = pointIndex;
        }

        protected PlaybackPosition(Parcel in) {
            int[] indices = new int[2];
            // Reads back the two-element array writeToParcel writes, path index first; both
            // methods must keep that length and order.
            in.readIntArray(indices);
            mPathIndex = indices[0];
            mPointIndex = indices[1];
        }

        public int getPathIndex() {
            return mPathIndex;
        }

        public int getPointIndex() {
            return mPointIndex;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeIntArray(new int[]{mPathIndex, mPointIndex});
        }
    }
}
