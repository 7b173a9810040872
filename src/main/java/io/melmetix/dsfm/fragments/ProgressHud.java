/*
 * Shows a modal progress overlay as a DialogFragment added under one fixed tag, the class name.
 * The static helpers can therefore show, find and dismiss it from just an activity, without
 * holding a reference. The instance is retained across configuration changes. The caption lives in
 * a field and is copied into the text view whenever a view exists. The back key cancels the
 * dialog, which goes to a caller-supplied cancel listener if one was set. dismiss uses the
 * state-loss variant so it can run after the activity has saved its state.
 */
package io.melmetix.dsfm.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zynga.dsfm.R;

public class ProgressHud extends DialogFragment implements DialogInterface.OnKeyListener {
    private static final String TAG = ProgressHud.class.getSimpleName();

    @Bind(R.id.progressHud_progressBarView) protected ProgressBar mProgressBar;
    @Bind(R.id.progressHud_captionTextView) protected TextView mCaptionTextView;

    private CharSequence caption;
    private DialogInterface.OnCancelListener cancelListener;

    public static ProgressHud show(
            Activity activity,
            CharSequence caption) {

        ProgressHud hud = null;

        // With a null activity nothing is shown and null is returned.
        if (activity != null) {
            hud = new ProgressHud();
            hud.setCaption(caption);
            hud.show(activity.getFragmentManager(), ProgressHud.class.getName());
        }

        return hud;
    }

    public static ProgressHud show(Activity activity, int captionId) {
        // The null check comes first because getString needs the activity.
        return activity == null ? null : show(activity, activity.getString(captionId));
    }

    public static void dismissHud(Activity activity) {
        ProgressHud fragment = findHud(activity);
        if (fragment != null)
            fragment.dismiss();
    }

    public static ProgressHud findHud(Activity activity) {
        if (activity == null)
            return null;
        else {
            FragmentManager fm = activity.getFragmentManager();
            // The lookup uses the same tag that show adds the fragment under.
            return (ProgressHud) fm.findFragmentByTag(ProgressHud.class.getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_FRAME, R.style.DSFM_AlertDialog_ProgressHud);
        setCancelable(false);
        // Retaining the instance keeps the caption and cancel listener across activity recreation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_progress_hud, container, false);
        ButterKnife.bind(this, view);

        mCaptionTextView.setText(caption);
        mCaptionTextView.setVisibility(TextUtils.isEmpty(caption) ? View.GONE : View.VISIBLE);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        dialog.setOnKeyListener(this);

        Window window = dialog.getWindow();
        // Dims the content behind the HUD to half strength.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.getAttributes().dimAmount = 0.5f;
        // The HUD window is made not focusable, so it does not take focus from the activity
        // window.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // The activity's system UI visibility flags are copied to the dialog, so the dialog shows
        // or hides the same system bars as the screen beneath it.
        int uiFlags = getActivity().getWindow().getDecorView().getSystemUiVisibility();
        window.getDecorView().setSystemUiVisibility(uiFlags);

        dialog.setOnShowListener(ProgressShowListener.create(this));
    }

    @Override
    public void onDestroyView() {
        // keep the retained dialog from being dismissed with the view
        Dialog dialog = getDialog();
        if(dialog != null && getRetainInstance()) {
            // This must happen before super.onDestroyView, which dismisses the dialog; with no
            // dismiss message, that dismissal does not remove the retained fragment.
            dialog.setDismissMessage(null);
        }

        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    public final void setCaption(CharSequence caption) {
        this.caption = caption;

        // Before the view is bound, the caption is only stored, and onCreateView applies it. A
        // null or empty caption hides the text view.
        if(mCaptionTextView != null) {
            mCaptionTextView.setText(caption);
            mCaptionTextView.setVisibility(TextUtils.isEmpty(caption) ? View.GONE : View.VISIBLE);
        }
    }

    public final void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // Setting a listener also makes the HUD cancelable, overriding the setCancelable(false)
        // from onCreate.
        super.setCancelable(true);
        cancelListener = listener;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-down event cancels, so the matching key-up does not trigger a second
        // cancel. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            getDialog().cancel();
            return true;
        }

        return false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A supplied listener replaces the default DialogFragment cancel handling.
        if (cancelListener != null)
            cancelListener.onCancel(dialog);
        else
            super.onCancel(dialog);
    }
}
