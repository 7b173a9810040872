/*
 * Supplies the feedback grid's options. The constructor builds one text option per code point, in
 * table order, and appends a backspace icon option when the drawable is found. Every cell is a
 * FeedbackItemView bound to the option at its position.
 */
package io.melmetix.dsfm.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zynga.dsfm.R;

import io.melmetix.dsfm.adapters.ContextRecyclerAdapter;

import java.util.ArrayList;

public final class DrawingFeedbackDialogFragment$DrawingFeedbackItemsAdapter extends ContextRecyclerAdapter {
    /**
     * Unicode code points of the emoji offered as feedback.
     */
    private final static int[] EMOJI_CODE_POINTS = {
            0x1F600, 0x1F60A, 0x1F60E, 0x1F60D, 0x1F61D, //faces
            0x1F613, 0x1F610, 0x1F636, 0x1F633, 0x1F635, // faces
            0x2764, 0x1F4A9, 0x1F44D, 0x1F44E // symbols
    };

    /**
     * Package-visible so the dialog can size the grid from its count: 14 emoji plus backspace
     * gives 15.
     */
    final ArrayList<FeedbackOption> items = new ArrayList<>();

    public DrawingFeedbackDialogFragment$DrawingFeedbackItemsAdapter(Context context) {
        super(context);
        for (int codePoint : EMOJI_CODE_POINTS) {
            // toChars yields two chars for code points above 0xFFFF and one for the rest, so a
            // String is needed to hold either.
            String characters = new String(Character.toChars(codePoint));
            this.items.add(new FeedbackOption(characters));
        }
        Drawable backspaceIcon = this.context.getResources().getDrawable(R.drawable.backspace);
        if (backspaceIcon != null) {
            this.items.add(new FeedbackOption("backspace", backspaceIcon));
        }
    }

    /**
     * Every position uses one cell type, so viewType is ignored.
     */
    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return DrawingFeedbackDialogFragment$DrawingFeedbackItemsAdapter$FeedbackItemView.create(context, parent);
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FeedbackOption item = items.get(position);
        ((DrawingFeedbackDialogFragment$DrawingFeedbackItemsAdapter$FeedbackItemView) viewHolder).bind(this, position, item);
    }

    @Override public final int getItemCount() {
        return items.size();
    }
}
