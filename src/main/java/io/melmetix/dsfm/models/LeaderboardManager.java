/*
 * Keeps the three fastest correct guesses on one drawing and binds them into leaderboard item
 * views. The constructor opens the default Realm and a query of successful guesses for the drawing
 * sorted by duration; reloadData copies up to three of them into mGuesses and, if a ViewProvider
 * is set, rebinds each view it offers through configureView. A Realm change listener registered
 * between onStart and onStop repeats that reload whenever the database changes, and onDestroy
 * closes the Realm. EntryView holds one row's widgets and clears and recycles its avatar bitmap
 * each time it is rebound.
 */
package io.melmetix.dsfm.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zynga.dsfm.R;

import rx.functions.Action1;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.Guess;
import io.melmetix.dsfm.models.realm.User;
import io.melmetix.dsfm.util.DurationFormatter;
import io.melmetix.dsfm.util.NameFormatter;
import io.melmetix.dsfm.widgets.UserAvatarView;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardManager {
    private final Context mContext;
    private final Realm mRealm;
    /**
     * Kept in a field so onStop removes the same instance onStart added.
     */
    private final RealmChangeListener mRealmChangeListener = new RealmChangeListener() {
        @Override
        public final void onChange() {
            reloadData();
        }
    };
    private final RealmResults<Guess> mAllCorrectGuesses;
    private final List<Guess> mGuesses = new ArrayList<>();
    private ViewProvider mViewProvider = null;
    private OnEntryClickListener mOnEntryClickListener = null;

    public LeaderboardManager(Context context, Drawing drawing) {
        mContext = context;
        mRealm = Realm.getDefaultInstance();

        // RealmResults stay live, so later writes show up here; findAllSorted sorts ascending,
        // putting the shortest duration first.
        mAllCorrectGuesses = mRealm.where(Guess.class)
                .equalTo("drawingId", drawing.getId())
                .equalTo("success", true)
                .findAllSorted("duration");

        // Fills mGuesses at once so getEntryCount is right before onStart; no ViewProvider is set
        // yet, so no view is bound here.
        reloadData();
    }

    public void onStart() {
        mRealm.addChangeListener(mRealmChangeListener);
    }

    public void onStop() {
        mRealm.removeChangeListener(mRealmChangeListener);
    }

    public void onDestroy() {
        mRealm.close();
    }

    public void reloadData() {
        // only copy the top 3 entries
        List<Guess> elements = new ArrayList<>();
        // subList(0, 3) needs at least three results, hence the size check; with 5 results the
        // copy holds the first 3, with 2 it holds both.
        if (mAllCorrectGuesses.size() <= 3) {
            elements.addAll(mAllCorrectGuesses);
        } else {
            elements.addAll(mAllCorrectGuesses.subList(0, 3));
        }

        synchronized (mGuesses) {
            mGuesses.clear();
            mGuesses.addAll(elements);
        }

        if (mViewProvider != null) {
            for (int index = 0; index < mViewProvider.getNumberOfLeaderboardEntryViews(); ++index) {
                EntryView entryView = mViewProvider.getLeaderboardEntryView(index);
                if (entryView != null) {
                    // Views past the copied entries get null and are hidden; with 2 guesses and 3
                    // views, the view at index 2 turns invisible.
                    Guess guess = mGuesses.size() > index ? mGuesses.get(index) : null;
                    configureView(entryView, index, guess);
                }
            }
        }
    }

    public int getEntryCount() {
        // At most 3, matching the copy made in reloadData.
        return mGuesses.size();
    }

    public void configureView(final EntryView view, final int index, final Guess entry) {
        // Runs first so a view that was hidden or showed another user starts visible and blank.
        view.prepareForReuse();
        // The tag marks which entry the view holds for the profile-picture callback below; it is
        // null for an empty slot.
        view.itemView.setTag(entry);

        if (entry == null) {
            // hide entries without a guess
            view.itemView.setVisibility(View.INVISIBLE);
            return;
        }

        final User user = entry.getUser();

        view.userAvatarView.setInitialsText(NameFormatter.getInitials(user.getName()));
        // The image may arrive after this view has been rebound, so it is shown only while the
        // view's tag is still this entry.
        User.getProfilePicture(user, new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                if (view.itemView.getTag() == entry) {
                    view.setUserProfileImage(bitmap);
                }
            }
        });

        view.nameTextView.setText(NameFormatter.getDisplayName(user.getName()));
        // Cast to long before multiplying so the product cannot overflow int; a duration of 42
        // becomes 42000.
        view.timeTextView.setText(
                DurationFormatter.format(mContext, ((long) entry.getDuration()) * 1000));

        String badgeSuffix;
        int badgeColor;
        switch (index) {
            case 0:
                badgeSuffix = mContext.getString(R.string.number_suffix_1st);
                badgeColor = mContext.getResources().getColor(R.color.dsfm_leaderboard_gold);
                break;
            case 1:
                badgeSuffix = mContext.getString(R.string.number_suffix_2nd);
                badgeColor = mContext.getResources().getColor(R.color.dsfm_leaderboard_silver);
                break;
            // Every index from 2 up lands here and gets the bronze badge.
            default:
                badgeSuffix = mContext.getString(R.string.number_suffix_3rd);
                badgeColor = mContext.getResources().getColor(R.color.dsfm_leaderboard_bronze);
                break;
        }

        view.userAvatarView.setBorderColor(badgeColor);
        // SRC_ATOP tints the opaque pixels of the badge background with the rank colour and keeps
        // its shape.
        view.badgeContainer.getBackground().setColorFilter(
                new PorterDuffColorFilter(badgeColor, PorterDuff.Mode.SRC_ATOP));
        // Index 0 is shown as rank 1.
        view.badgeTextView.setText(String.valueOf(index + 1));
        view.badgeSuffixTextView.setText(badgeSuffix);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View ignored) {
                // The listener field is read at click time, so a listener set after binding still
                // gets clicks.
                if (mOnEntryClickListener != null) {
                    mOnEntryClickListener.onClick(view, entry);
                }
            }
        });
    }

    public void setOnEntryClickListener(OnEntryClickListener onEntryClickListener) {
        mOnEntryClickListener = onEntryClickListener;
    }

    public void setViewProvider(ViewProvider viewProvider) {
        mViewProvider = viewProvider;
    }

    public interface ViewProvider {
        EntryView getLeaderboardEntryView(int index);

        int getNumberOfLeaderboardEntryViews();
    }

    public interface OnEntryClickListener {
        void onClick(EntryView view, Guess guess);
    }

    /**
     * Holds one leaderboard row's widgets; reloadData can bind it through a ViewProvider as well
     * as inside a RecyclerView.
     */
    public static class EntryView extends RecyclerView.ViewHolder {
        @Bind(R.id.leaderboardItem_userAvatar)
        public UserAvatarView userAvatarView;
        @Bind(R.id.leaderboardItem_badgeContainer)
        protected ViewGroup badgeContainer;
        @Bind(R.id.leaderboardItem_badgeTextView)
        protected TextView badgeTextView;
        @Bind(R.id.leaderboardItem_badgeSuffixTextView)
        protected TextView badgeSuffixTextView;
        @Bind(R.id.leaderboardItem_nameTextView)
        public TextView nameTextView;
        @Bind(R.id.leaderboardItem_timeTextView)
        public TextView timeTextView;

        public Drawable defaultUserAvatarDrawable;

        public EntryView(View itemView) {
            super(itemView);

            // Must run before the avatar drawable is read below, since it fills the annotated
            // fields.
            ButterKnife.bind(this, itemView);

            // The layout's starting drawable becomes the default avatar that prepareForReuse
            // restores and neither method recycles.
            defaultUserAvatarDrawable = userAvatarView.getImageDrawable();
        }

        public static EntryView create(Context context, ViewGroup parent) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.fragment_leaderboard_item, parent, false);
            return new EntryView(itemView);
        }

        public void prepareForReuse() {
            // set itemView as visible
            itemView.setVisibility(View.VISIBLE);

            userAvatarView.setInitialsText(null);

            // Keep the previous profile image so it can be recycled
            Drawable avatarDrawable = userAvatarView.getImageDrawable();

            // Reset to default avatar
            userAvatarView.setImageDrawable(defaultUserAvatarDrawable);

            // Recycle the previous image unless it is the default avatar
            if (avatarDrawable instanceof BitmapDrawable) {
                if (avatarDrawable != defaultUserAvatarDrawable) {
                    Bitmap previousBitmap = ((BitmapDrawable) avatarDrawable).getBitmap();
                    if (previousBitmap != null && !previousBitmap.isRecycled()) {
                        // The default avatar was set back above first, so the view no longer shows
                        // the bitmap being recycled here.
                        previousBitmap.recycle();
                    }
                }
            }
            badgeTextView.setText(null);
            badgeSuffixTextView.setText(null);
            nameTextView.setText(null);
            timeTextView.setText(null);
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            itemView.setOnClickListener(onClickListener);
        }

        public void setUserProfileImage(Bitmap bitmap) {
            Drawable avatarDrawable = userAvatarView.getImageDrawable();

            // The default avatar is kept for prepareForReuse(), so it is never recycled.
            if (avatarDrawable instanceof BitmapDrawable && avatarDrawable != defaultUserAvatarDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) avatarDrawable;
                Bitmap previousBitmap = bitmapDrawable.getBitmap();
                // Frees the bitmap from an earlier call before the new one takes its place.
                previousBitmap.recycle();
            }

            userAvatarView.setImageBitmap(bitmap);
            // Clears the initials once a real picture is shown.
            userAvatarView.setInitialsText(null);
        }
    }
}
