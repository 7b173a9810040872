/*
 * A retained dialog in which the user writes feedback on a drawing, with the creator's name in its
 * title. The caller must set a target fragment that implements FeedbackSelectionListener and pass
 * arguments. onCreateView wires a text watcher on the comment field and a send listener, both
 * given this fragment. It also builds a five-column grid of emoji and backspace options whose
 * clicks go through FeedbackItemClickListener.
 */
package io.melmetix.dsfm.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zynga.dsfm.R;

import io.melmetix.dsfm.helpers.StringTemplate;
import io.melmetix.dsfm.widgets.FixedAspectRecyclerView;

import java.util.ArrayList;

public class DrawingFeedbackDialogFragment extends DialogFragment {
    public static final String CREATOR_NAME_KEY = DrawingFeedbackDialogFragment.class.getName() + ".CREATOR_NAME";

    FeedbackSelectionListener feedbackListener;

    @Bind(R.id.commentFragment_titleTextView) protected TextView mTitleTextView;
    @Bind(R.id.commentFragment_commentTextView) protected TextView mCommentTextView;
    @Bind(R.id.commentFragment_emojiRecyclerView) protected RecyclerView mRecyclerView;
    @Bind(R.id.commentFragment_sendButton) protected Button mSendButton;

    private GridLayoutManager layoutManager;
    private DrawingFeedbackDialogFragment$DrawingFeedbackItemsAdapter feedbackAdapter;

    final ArrayList<String> typedCharacters = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A target that is not a FeedbackSelectionListener fails here with a clearer message; a
        // null target passes the cast and leaves feedbackListener null.
        try {
            this.feedbackListener = (FeedbackSelectionListener) this.getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement OnDrawingFeedbackListener.");
        }
        this.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        // Kept across configuration changes, so onCreateView and onDestroyView can run again on
        // the same instance and its fields.
        this.setRetainInstance(true);
        this.setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        ButterKnife.bind(this, view);

        Bundle arguments = this.getArguments();
        // Falls back to "user" when the key is absent; the arguments bundle itself must be set.
        String creatorName = arguments.getString(CREATOR_NAME_KEY, "user");
        StringTemplate title = StringTemplate.of(this.getString(R.string.comment_on_drawing))
                .put("name", creatorName);
        this.mTitleTextView.setText(title.render());

        this.mCommentTextView.addTextChangedListener(new SendButtonTextWatcher(this));
        this.mSendButton.setOnClickListener(FeedbackDialogClickListener.create(this));

        // Made anew with each view: a view recreated while the dialog is retained gets a layout
        // manager of its own, and an adapter on the current activity.
        this.layoutManager = new GridLayoutManager(getActivity(), 5);
        this.feedbackAdapter = new DrawingFeedbackDialogFragment$DrawingFeedbackItemsAdapter(getActivity());
        this.feedbackAdapter.itemClickListener = new FeedbackItemClickListener(this);
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setAdapter(this.feedbackAdapter);
        this.mRecyclerView.setLayoutManager(this.layoutManager);
        if (this.mRecyclerView instanceof FixedAspectRecyclerView) {
            final int numColumns = 5;
            // Example: 15 options over 5 columns give ceil(3.0) = 3 rows and a ratio of 5/3, about
            // 1.67; without the backspace icon 14 options still give 3 rows. The 5 must match the
            // layout manager's span.
            int numRows = (int) Math.ceil((double) this.feedbackAdapter.items.size() / (double) numColumns);
            float aspectRatio = (float) numColumns / (float) numRows;
            FixedAspectRecyclerView recyclerView = (FixedAspectRecyclerView) this.mRecyclerView;
            recyclerView.setAspectRatio(aspectRatio);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = this.getDialog().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Dims the activity behind the dialog to half strength; the dialog exists by this
        // callback.
        window.getAttributes().dimAmount = 0.5f;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = this.getDialog();
        // Clearing the dismiss message before super.onDestroyView stops the retained dialog's
        // teardown from reporting a dismissal, so a configuration change does not close it.
        if (dialog != null && this.getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
