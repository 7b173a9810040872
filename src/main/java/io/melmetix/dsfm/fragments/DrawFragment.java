/*
 * Drawing screen where the user draws the current word on a canvas, picks stroke colors from
 * swatches and uses toolbar actions to undo, clear or send. Two lists hold shared state that
 * helper classes change through this fragment: pathSegments is the serializable stroke record and
 * drawingPaths is what the canvas renders. Lifecycle order matters: onCreate restores segments and
 * the intro flag, onCreateView binds views and wires the canvas, and onActivityCreated loads
 * swatches and restores the selected color. Sending runs as a chain of asynchronous steps:
 * submitDrawing, then uploadPreviewImage and createDrawing, then saveDrawing. Each failure routes
 * to showErrorDialog.
 */
package io.melmetix.dsfm.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.zynga.dsfm.R;

import io.melmetix.dsfm.activities.DrawActivity;
import io.melmetix.dsfm.activities.DrawActivityFragment;
import io.melmetix.dsfm.adapters.ColorSwatchAdapter;
import io.melmetix.dsfm.models.realm.ColorSwatch;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.DrawingPathData;
import io.melmetix.dsfm.models.realm.Word;
import io.melmetix.dsfm.network.gson.GsonProvider;
import io.melmetix.dsfm.util.ShareHelper;
import io.melmetix.dsfm.util.BitmapUtil;
import io.melmetix.dsfm.widgets.DrawingCanvasView;
import io.melmetix.dsfm.widgets.PathHolder;

import java.util.ArrayList;

import rx.Subscription;

public class DrawFragment extends DrawActivityFragment {
    /**
     * Prefixing every key with the class name keeps these entries distinct from other entries in
     * the same saved-state Bundle.
     */
    private static final String CLASS_NAME            = DrawFragment.class.getName();
    private static final String STATE_COLOR_SWATCH_ID_KEY = CLASS_NAME + ".STATE_COLOR_SWATCH_ID";
    private static final String STATE_COLOR_SWATCH_LAYOUT_KEY = CLASS_NAME + ".STATE_COLOR_SWATCH_LAYOUT";
    private static final String STATE_INTRO_SHOWN_KEY = CLASS_NAME + ".STATE_INTRO_SHOWN";
    private static final String STATE_PATH_SEGMENTS_KEY = CLASS_NAME + ".STATE_PATH_SEGMENTS";
    /**
     * Stays null until createDrawing succeeds, and submitDrawing uses it to choose between only
     * saving and creating first.
     */
    Drawing               drawing;
    @Bind(R.id.drawFragment_colorSwatchDisabledView)
    protected View                                                    mColorSwatchDisabledView;
    @Bind(R.id.drawFragment_colorSwatchesRecyclerView)
    protected RecyclerView                                            mColorSwatchRecyclerView;
    @Bind(R.id.drawFragment_drawingCanvas)
    protected DrawingCanvasView                                       mDrawingCanvas;
    @Bind(R.id.drawFragment_drawingInstructionsView)
    protected View                                                    mDrawingInstructionsView;
    @Bind(R.id.drawFragment_drawWordIntroView)
    protected View                                                    mDrawWordIntroView;
    @Bind(R.id.drawFragment_drawWordIntroTextView)
    protected TextView                                                mDrawWordIntroTextView;
    ColorSwatchAdapter         colorSwatchAdapter;
    DrawingToolbarFragment     drawingToolbarFragment;
    /**
     * Final, so restoring uses clear and addAll instead of reassignment. Its size decides whether
     * send is enabled, and it is both parcelled into saved state and serialized to JSON for the
     * server.
     */
    final       ArrayList<Drawing.PathSegment> pathSegments       = new ArrayList<Drawing.PathSegment>();
    /**
     * Not written to saved state; only pathSegments survives a recreation.
     */
    final       ArrayList<PathHolder>          drawingPaths       = new ArrayList<PathHolder>();
    Word               word;
    boolean                  introShown         = false;
    private     io.realm.RealmResults<ColorSwatch>                    colorSwatches;
    private     LinearLayoutManager      layoutManager;
    private final DrawingToolListener toolbarListener = new DrawToolbarListener(this);
    float           strokeWidth                    = 0.028F;
    /**
     * Black until a swatch is chosen or a saved swatch id is restored in onActivityCreated.
     */
    int         strokeColor                    = Color.BLACK;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView, so the same manager and its scroll position
        // outlive a destroyed and recreated view while the fragment lives.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        if (savedInstanceState != null) {
            introShown = savedInstanceState.getBoolean(STATE_INTRO_SHOWN_KEY, introShown);
            ArrayList<Drawing.PathSegment> savedPathSegments =
                    savedInstanceState.getParcelableArrayList(STATE_PATH_SEGMENTS_KEY);
            // Only a non-empty saved list replaces the current one, so a missing or empty entry
            // leaves pathSegments as it was.
            if (savedPathSegments != null && !savedPathSegments.isEmpty()) {
                pathSegments.clear();
                pathSegments.addAll(savedPathSegments);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layoutRoot = inflater.inflate(R.layout.fragment_draw, container, false);
        // Must run before any bound m-prefixed field is touched below.
        ButterKnife.bind(this, layoutRoot);
        mColorSwatchRecyclerView.setLayoutManager(layoutManager);
        mColorSwatchRecyclerView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        DrawingTouchHandler drawingTouchHandler = new DrawingTouchHandler(this, mDrawingCanvas);
        mDrawingCanvas.setPathProvider(new PathComponentsProvider(this));
        mDrawingCanvas.setDrawingListener(drawingTouchHandler);
        ViewTreeObserver viewTreeObserver = mDrawingCanvas.getViewTreeObserver();
        // Global layout callbacks fire after the canvas is measured and laid out, so this
        // listener's work can rely on the canvas size.
        viewTreeObserver.addOnGlobalLayoutListener(new DrawingRestoreLayoutListener(this, drawingTouchHandler));
        return layoutRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        word = DrawActivity.getWord(activity);
        android.support.v7.app.ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        // Sorting by id keeps positions consistent, and saved state records the swatch id rather
        // than its position.
        colorSwatches = DrawActivity.getRealm(activity).where(ColorSwatch.class).findAllSorted("id");
        colorSwatchAdapter = new ColorSwatchAdapter(getActivity(), colorSwatches);
        colorSwatchAdapter.itemClickListener = new ColorSwatchSelectListener(this);
        mColorSwatchRecyclerView.setAdapter(colorSwatchAdapter);
        mDrawWordIntroTextView.setText(word.getWordString());
        // Retrieve drawing toolbar fragment
        drawingToolbarFragment = (DrawingToolbarFragment)
                getChildFragmentManager().findFragmentById(R.id.drawFragment_drawingToolbarFragment);
        // Tries the child manager first, then this fragment's own manager. If neither holds the
        // toolbar, every toolbar update in this class is skipped.
        if (drawingToolbarFragment == null) {
            drawingToolbarFragment = (DrawingToolbarFragment)
                    getFragmentManager().findFragmentById(R.id.drawFragment_drawingToolbarFragment);
        }
        // Set up listener
        if (drawingToolbarFragment != null) {
            drawingToolbarFragment.listener = toolbarListener;
            drawingToolbarFragment.setStrokeColor(strokeColor);
            // Enabled only with at least one segment, for example true after restoring three
            // segments and false on a fresh screen.
            drawingToolbarFragment.setSendEnabled(pathSegments.size() > 0);
        }
        if (savedInstanceState != null) {
            Parcelable recyclerViewParcelable = savedInstanceState.getParcelable(STATE_COLOR_SWATCH_LAYOUT_KEY);
            if (recyclerViewParcelable != null) {
                layoutManager.onRestoreInstanceState(recyclerViewParcelable);
            }
            // The default 0, together with the check below, treats a missing key, or any id of 0
            // or less, as nothing selected.
            int savedColorSwatchId = savedInstanceState.getInt(STATE_COLOR_SWATCH_ID_KEY, 0);
            if (savedColorSwatchId > 0) {
                // Scans every swatch for the saved id. For example, saved id 7 at position 2 sets
                // strokeColor from that swatch and makes position 2 the adapter selection.
                for (int i = 0; i < colorSwatches.size(); i++) {
                    ColorSwatch colorSwatch = colorSwatches.get(i);
                    if (colorSwatch.getId() == savedColorSwatchId) {
                        strokeColor = ColorSwatch.getColor(colorSwatch);
                        // Mark the restored swatch as selected in the adapter
                        if (i >= 0 && i < colorSwatchAdapter.swatches.size()) {
                            colorSwatchAdapter.selectedSwatch = colorSwatchAdapter.getSwatch(i);
                            colorSwatchAdapter.selectedPosition = i;
                            colorSwatchAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // The toolbar was given the color before it was restored.
                if (drawingToolbarFragment != null) {
                    drawingToolbarFragment.setStrokeColor(strokeColor);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(word.getWordString());
        // Redraws the swatch rows so their display matches the current selection and data when the
        // fragment becomes visible again.
        colorSwatchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The intro plays only when it hasn't been shown and nothing has been drawn, so returning
        // to a screen with strokes skips it.
        if (!introShown && pathSegments.isEmpty()) {
            // fadeOut waits 1000 ms after starting, then fades over 1000 ms; fadeIn takes 1000 ms
            // and its listener is handed fadeOut.
            Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
            fadeOut.setDuration(1000);
            fadeOut.setStartOffset(1000);
            fadeOut.setAnimationListener(new DrawWordIntroAnimationListener(this));
            Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            fadeIn.setDuration(1000);
            fadeIn.setAnimationListener(new DrawWordIntroRepeatAnimationListener(this, fadeOut));
            // Stops any animation still running from an earlier resume before starting a new one.
            mDrawWordIntroView.clearAnimation();
            mDrawWordIntroView.startAnimation(fadeIn);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes any progress HUD left showing when the screen stops, such as one from an
        // unfinished send.
        ProgressHud.dismissHud(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_COLOR_SWATCH_LAYOUT_KEY, layoutManager.onSaveInstanceState());
        // A selected position of 0 or more is converted to that swatch's id, because restore
        // matches swatches by id.
        int selectedPosition = colorSwatchAdapter.selectedPosition;
        // -1 means nothing is selected, so nothing is saved.
        if (selectedPosition >= 0) {
            ColorSwatch selectedColor = colorSwatches.get(selectedPosition);
            outState.putInt(STATE_COLOR_SWATCH_ID_KEY, selectedColor.getId());
        }
        outState.putBoolean(STATE_INTRO_SHOWN_KEY, introShown);
        // Only the segment record is saved; drawingPaths is not.
        outState.putParcelableArrayList(STATE_PATH_SEGMENTS_KEY, pathSegments);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind view
        ButterKnife.unbind(this);
    }

    /**
     * Despite its name, this only toggles the send button from the segment count.
     */
    final void refreshUndoState() {
        if (drawingToolbarFragment != null) {
            drawingToolbarFragment.setSendEnabled(pathSegments.size() > 0);
        }
    }

    // Removes the most recent path from the canvas and the saved segments
    void undoLastPath() {
        // Each list is trimmed on its own and only when non-empty, so undo on a blank canvas does
        // nothing. The invalidate redraws the canvas without the removed path.
        int lastPathIndex = drawingPaths.size() - 1;
        if (lastPathIndex >= 0) {
            drawingPaths.remove(lastPathIndex);
            mDrawingCanvas.invalidate();
        }
        int lastSegmentIndex = pathSegments.size() - 1;
        if (lastSegmentIndex >= 0) {
            pathSegments.remove(lastSegmentIndex);
        }
        refreshUndoState();
    }

    // Asks for confirmation before clearing the whole drawing
    void confirmClearDrawing() {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());
        // The lambda runs only on the positive button and empties both lists; choosing no just
        // closes the dialog.
        dialogBuilder.title(R.string.clear_drawing).content(R.string.clear_drawing_confirmation).positiveText(android.R.string.yes).onPositive((dialog, which) -> {
            drawingPaths.clear();
            mDrawingCanvas.invalidate();
            pathSegments.clear();
            refreshUndoState();
        }).negativeText(android.R.string.no);
        dialogBuilder.show();
    }

    // Saves an already created drawing, or renders a preview and starts creating a new one
    void submitDrawing() {
        // A drawing already created by an earlier send skips server creation; only the preview is
        // rebuilt before saving.
        if (drawing != null) {
            ProgressHud.show(getActivity(), R.string.please_wait___);
            Drawing.getPreviewImage(drawing, previewImage -> {
                Drawing.ShareContainer previewContainer = new Drawing.ShareContainer(getActivity(), previewImage);
                saveDrawing(drawing, previewContainer);
            });
        } else {
            ProgressHud.show(getActivity(), R.string.rendering_preview___);
            // The canvas capture is squeezed to 512x512 without filtering, so aspect ratio is
            // lost, e.g. 1080x1350 becomes 512x512. The full-size bitmap is then recycled, since
            // only the scaled copy is used.
            Bitmap canvasBitmap = BitmapUtil.captureView(mDrawingCanvas);
            Bitmap previewBitmap = Bitmap.createScaledBitmap(canvasBitmap, 512, 512, false);
            canvasBitmap.recycle();
            Drawing.ShareContainer shareContainer = new Drawing.ShareContainer(getActivity(), previewBitmap);
            Subscription subscription = Drawing.API.generatePreviewImageUrl(shareContainer)
                    .subscribe(new PreviewUrlSuccessAction(this, shareContainer), new PreviewUrlErrorAction(this));
            // Added to the subscriptions collection inherited from DrawActivityFragment.
            subscriptions.add(subscription);
        }
    }

    void onColorSwatchSelected(ColorSwatch colorSwatch) {
        strokeColor = ColorSwatch.getColor(colorSwatch);
        if (drawingToolbarFragment != null) {
            drawingToolbarFragment.setStrokeColor(strokeColor);
        }
    }

    void uploadPreviewImage(Drawing.ShareContainer shareContainer) {
        ProgressHud hud = ProgressHud.findHud(getActivity());
        // The caption changes only if a HUD is currently showing.
        if (hud != null) {
            hud.setCaption(hud.getActivity().getString(R.string.saving_drawing___));
        }
        Subscription subscription = Drawing.API.uploadPreviewImage(shareContainer)
                .subscribe(new PreviewUploadSuccessAction(this, shareContainer), new PreviewUploadErrorAction(this));
        subscriptions.add(subscription);
    }

    void onPreviewUrlError() {
        showErrorDialog(getString(R.string.save_drawing_error));
    }

    // Serializes the path segments and creates the drawing on the server
    void createDrawing(final Drawing.ShareContainer shareContainer) {
        Gson gson = GsonProvider.createGson();
        String pathJson;
        if (pathSegments == null) {
            pathJson = gson.toJson(JsonNull.INSTANCE);
        } else {
            // Serialized with the list's runtime class, ArrayList, as the declared type.
            Class segmentsClass = pathSegments.getClass();
            pathJson = gson.toJson(pathSegments, segmentsClass);
        }
        // On success this remembers the drawing, stores the path JSON locally when the returned
        // drawing has no path data, clears the cached word ids and then saves.
        Subscription subscription = Drawing.API.create(word.getId(), shareContainer.downloadUrl, pathJson).subscribe(createdDrawing -> {
            drawing = createdDrawing;
            if (createdDrawing.getPathData() == null) {
                // Realm writes need a transaction. The new path-data object reuses the drawing's
                // id as both its own id and its drawingId.
                DrawActivity.getRealm(activity).executeTransaction(realm -> {
                    DrawingPathData pathData = realm.createObject(DrawingPathData.class);
                    pathData.setId(createdDrawing.getId());
                    pathData.setDrawingId(createdDrawing.getId());
                    pathData.setPathJson(pathJson);
                    createdDrawing.setPathData(pathData);
                });
            }
            // Removes the stored current word id list from the WordList preferences once a drawing
            // exists.
            getActivity().getSharedPreferences("com.zynga.dsfm.WordList", Context.MODE_PRIVATE).edit()
                    .remove("com.zynga.dsfm.WordList.CurrentWordIds").apply();
            saveDrawing(createdDrawing, shareContainer);
        }, new CreateDrawingErrorAction(this));
        subscriptions.add(subscription);
    }

    void onPreviewUploadError() {
        showErrorDialog(getString(R.string.save_drawing_error));
    }

    void onCreateDrawingError() {
        showErrorDialog(getString(R.string.save_drawing_error));
    }

  private void saveDrawing(final Drawing drawing, Drawing.ShareContainer shareContainer) {
    // Builds a separate share bitmap from the container's image and wraps it in a new container.
    // The container passed in is left unchanged.
    final Bitmap sharePreviewBitmap = ShareHelper.prepareBitmap(getActivity(),
        shareContainer.getImage());
    Drawing.ShareContainer sharePreviewContainer = new Drawing.ShareContainer(getActivity(),
        sharePreviewBitmap);

    boolean saved = ShareHelper.saveDrawingWithPreview(getActivity(), drawing, sharePreviewContainer,
        DrawActivity.getSession(activity), true);
    // A false result from the save helper is reported with the same error dialog as the network
    // failures.
    if (!saved) {
      showErrorDialog(getString(R.string.save_drawing_error));
    }
  }

  private void showErrorDialog(String message) {
    // Every error path here dismisses the HUD before showing the dialog, so the spinner doesn't
    // stay up behind it.
    ProgressHud.dismissHud(getActivity());
    new MaterialDialog.Builder(getActivity()).title(R.string.error_saving_drawing)
        .content(message)
        .positiveText(android.R.string.ok)
        .show();
  }
}
