/*
 * Shows one guess as a row: the player's avatar, first with initials and then the profile picture
 * once it loads, the display name, the guess duration and any feedback comment, with the signed-in
 * user's own row coloured blue. reset returns every view to its defaults, because bind only
 * changes what the current guess needs, and setup recycles a loaded avatar bitmap while sparing
 * the layout's default image. The user field links the asynchronous picture callback to whatever
 * the holder currently shows.
 */
package io.melmetix.dsfm.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zynga.dsfm.R;

import io.melmetix.dsfm.models.SessionManager;
import io.melmetix.dsfm.models.realm.DrawingFeedback;
import io.melmetix.dsfm.models.realm.Guess;
import io.melmetix.dsfm.models.realm.User;
import io.melmetix.dsfm.util.DurationFormatter;
import io.melmetix.dsfm.util.NameFormatter;
import io.melmetix.dsfm.widgets.UserAvatarView;

public class GuessResultsAdapter$ItemViewHolder extends BaseViewHolder<GuessResultsAdapter, Guess> {
        /**
         * The avatar the layout starts with; reset puts it back and setup must never recycle it.
         */
        private final Drawable defaultAvatarDrawable;
        /**
         * Player currently bound, or null after reset; the picture callback checks it before
         * applying a result.
         */
        private User user;
        private GuessResultsAdapter$ItemViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

            // Must follow ButterKnife.bind, which is what fills mUserAvatarView.
            this.defaultAvatarDrawable = this.mUserAvatarView.getImageDrawable();
        }

        public static GuessResultsAdapter$ItemViewHolder create(Context context, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_guess_results_item, parent, false);

            return new GuessResultsAdapter$ItemViewHolder(view);
        }

        @Override
        protected final void reset(Context context) {
            this.itemView.setOnClickListener(null);
            this.user = null;

            this.mUserAvatarView.setInitialsText(null);
            this.mUserAvatarView.setImageDrawable(this.defaultAvatarDrawable);

            this.mNameTextView.setText(null);
            // Colours are restored because bind recolours only the signed-in user's row, so a
            // recycled blue row would otherwise stay blue.
            this.mNameTextView.setTextColor(context.getResources().getColor(android.R.color.black));

            this.mResponseTextView.setText(null);
            // Hidden by default; bind shows it only when a comment exists.
            this.mResponseTextView.setVisibility(View.GONE);

            this.mTimeTextView.setText(null);
            this.mTimeTextView.setTextColor(Color.parseColor("#80000000"));
        }

        @Override
        protected final void bind(GuessResultsAdapter adapter, int position, Guess guess) {
            super.bind(adapter, position, guess);

            Resources resources = adapter.context.getResources();
            User user = guess.getUser();

            this.user = user;
            this.mUserAvatarView.setInitialsText(NameFormatter.getInitials(user.getName()));
            // Replaces the initials once the picture arrives, unless this holder has been reset or
            // bound to another player's guess by then.
            User.getProfilePicture(user, profilePicture -> {
                if (this.user != null && this.user.getId() == user.getId()) {
                    this.mUserAvatarView.setImageBitmap(profilePicture);
                    this.mUserAvatarView.setInitialsText(null);
                }
            });
            this.mNameTextView.setText(NameFormatter.getDisplayName(user.getName()));
            // The duration is multiplied by 1000 before formatting and cut to a long, so 2.5
            // becomes 2500.
            this.mTimeTextView.setText(DurationFormatter.format(adapter.context, (long) (guess.getDuration() * 1000L)));

            // Expects a signed-in user in the session, since its id is read for every row.
            if (user.getId() == SessionManager.getInstance().getUser().getId()) {
                this.mNameTextView.setTextColor(resources.getColor(R.color.dsfm_blue));
                this.mTimeTextView.setTextColor(resources.getColor(R.color.dsfm_blue));
            }

            // Only the first feedback entry is looked at; the response view appears only when its
            // comment is non-empty.
            DrawingFeedback feedback = guess.getFeedback().first();

            if (feedback != null && !TextUtils.isEmpty(feedback.getComment())) {
                this.mResponseTextView.setVisibility(View.VISIBLE);
                this.mResponseTextView.setText(feedback.getComment());
            }

            // A fresh listener per bind carries this row's position and guess.
            this.itemView.setOnClickListener(GuessResultsClickListener.create(adapter, position, guess));
        }

        @Override
        protected final void setup() {
            super.setup();

            Drawable drawable = this.mUserAvatarView.getImageDrawable();

            // The default drawable is skipped so the layout's own image survives; only a loaded
            // profile picture is recycled.
            if (drawable instanceof BitmapDrawable && drawable != this.defaultAvatarDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }

        // Forwards a click on a guess row to the adapter's listener, if any.
        static void onGuessClick(GuessResultsAdapter adapter, int position, Guess guess, View view) {
            // The listener is read at click time, so one set after binding still receives the
            // click.
            ItemClickListener<Guess> listener = adapter.itemClickListener;

            if (listener != null) {
                listener.onItemClick(view, position, guess);
            }
        }

        // -------------------------------------------------------------------------------------------------------------
        // UI References
        // -------------------------------------------------------------------------------------------------------------

        @Bind(R.id.guessResultsItem_userAvatar) protected UserAvatarView mUserAvatarView;
        @Bind(R.id.guessResultsItem_nameTextView) protected TextView mNameTextView;
        @Bind(R.id.guessResultsItem_responseTextView) protected TextView mResponseTextView;
        @Bind(R.id.guessResultsItem_timeTextView) protected TextView mTimeTextView;
    }
