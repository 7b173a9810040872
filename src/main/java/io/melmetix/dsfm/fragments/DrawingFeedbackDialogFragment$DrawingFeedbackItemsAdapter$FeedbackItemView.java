/*
 * Holds one grid cell of the feedback picker. create inflates the cell layout and binds its views.
 * reset returns the cell to a blank text state with no click handler. bind shows either the
 * option's text or its icon, then attaches a listener carrying the adapter, position and item of
 * the tapped option.
 */
package io.melmetix.dsfm.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zynga.dsfm.R;

import io.melmetix.dsfm.adapters.BaseViewHolder;

public class DrawingFeedbackDialogFragment$DrawingFeedbackItemsAdapter$FeedbackItemView
        extends BaseViewHolder<DrawingFeedbackDialogFragment$DrawingFeedbackItemsAdapter, FeedbackOption> {
    @Bind(R.id.commentItem_textView) protected TextView textView;
    @Bind(R.id.commentItem_imageView) protected ImageView imageView;

    /**
     * Private so holders come only from create, which supplies the inflated cell.
     */
    private DrawingFeedbackDialogFragment$DrawingFeedbackItemsAdapter$FeedbackItemView(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static DrawingFeedbackDialogFragment$DrawingFeedbackItemsAdapter$FeedbackItemView create(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.fragment_comment_item, parent, false);
        return new DrawingFeedbackDialogFragment$DrawingFeedbackItemsAdapter$FeedbackItemView(itemView);
    }

    /**
     * Text view visible and empty, image hidden and cleared, listener removed: the state bind
     * relies on, since the text branch never makes the text view visible again.
     */
    @Override protected final void reset(Context context) {
        this.itemView.setOnClickListener(null);
        this.textView.setVisibility(View.VISIBLE);
        this.textView.setText(null);
        this.imageView.setVisibility(View.GONE);
        this.imageView.setImageDrawable(null);
    }

    @Override protected final void bind(DrawingFeedbackDialogFragment$DrawingFeedbackItemsAdapter adapter, int position, FeedbackOption item) {
        super.bind(adapter, position, item);
        // Any other type leaves the cell as reset left it, yet it still gets a click listener.
        switch (item.type) {
            case 1: // text item
                this.textView.setText(item.title);
                this.imageView.setVisibility(View.GONE);
                break;
            case 2: // icon item
                this.textView.setVisibility(View.GONE);
                this.imageView.setVisibility(View.VISIBLE);
                this.imageView.setImageDrawable(item.icon);
                break;
            default:
                break;
        }
        // A fresh listener each bind, so its position matches the item just bound.
        this.itemView.setOnClickListener(FeedbackOptionClickListener.create(this, adapter, position, item));
    }
}
