/*
 * Renders one drawing tile in the gallery: a preview image, the creator's avatar and name or the
 * word, coin art for drawings that still pay out, and a ring showing the share of correct guesses.
 * bind derives everything from three flags computed from the drawing and the signed-in user id:
 * whether that user already guessed, whether they created it with coins left to collect, and
 * whether they still need to guess. Preview and avatar bitmaps arrive through callbacks, which
 * apply them only while the holder still shows the same valid drawing and recycle the bitmap they
 * replace. reset restores the inflated defaults, and setup, run when the adapter recycles the
 * view, frees both loaded bitmaps.
 */
package io.melmetix.dsfm.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.devspark.robototextview.util.RobotoTypefaceManager;
import com.zynga.dsfm.R;

import io.realm.RealmList;
import io.melmetix.dsfm.models.SessionManager;
import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.Guess;
import io.melmetix.dsfm.models.realm.User;
import io.melmetix.dsfm.util.NameFormatter;
import io.melmetix.dsfm.widgets.CircularProgressBar;
import io.melmetix.dsfm.widgets.UserAvatarView;

public class GalleryAdapter$ItemViewHolder extends BaseViewHolder<GalleryAdapter, Drawing>
{

    public static GalleryAdapter$ItemViewHolder create(Context context, ViewGroup parent)
    {
        final View view = LayoutInflater.from(context).inflate(R.layout.fragment_gallery_item, parent, false);
        return new GalleryAdapter$ItemViewHolder(view);
    }

    @Bind(R.id.galleryItem_previewImageView) protected ImageView previewImageView;
    @Bind(R.id.galleryItem_previewImageProgressBar) protected ProgressBar previewProgressBar;
    @Bind(R.id.galleryItem_coinWeightedView) protected View coinWeightingView;
    @Bind(R.id.galleryItem_coinImageView) protected ImageView coinImageView;
    @Bind(R.id.galleryItem_coinTextView) protected TextView coinTextView;
    @Bind(R.id.galleryItem_infoBackgroundView) protected View infoBackgroundView;
    @Bind(R.id.galleryItem_infoView) protected ViewGroup infoView;
    @Bind(R.id.galleryItem_userAvatar) protected UserAvatarView userAvatarView;
    @Bind(R.id.galleryItem_infoTitleTextView) protected TextView infoTitleTextView;
    @Bind(R.id.galleryItem_infoDetailTextView) protected TextView infoDetailTextView;
    @Bind(R.id.galleryItem_guessPercentageProgressBar) protected CircularProgressBar guessPercentageProgressBar;
    @Bind(R.id.galleryItem_guessTextView) protected TextView guessCountTextView;

    /**
     * Both defaults are read from the layout in the constructor. reset puts them back, and every
     * recycle check skips them so they are never freed.
     */
    private final Drawable defaultPreviewDrawable;
    private final Drawable defaultAvatarDrawable;

    /**
     * The drawing currently shown. Both image callbacks compare it with equals to drop results
     * meant for a drawing bound earlier.
     */
    private Drawing drawing;

    private GalleryAdapter$ItemViewHolder(final View itemView)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);
        defaultPreviewDrawable = previewImageView.getDrawable();
        defaultAvatarDrawable = userAvatarView.getImageDrawable();
    }

    @Override
    protected final void reset(final Context context)
    {
        itemView.setOnClickListener(null);
        previewImageView.setImageDrawable(defaultPreviewDrawable);
        previewImageView.clearColorFilter();
        previewProgressBar.setVisibility(View.VISIBLE);
        // A zero width with weight 1 lets the weight alone size this spacer; bind swaps in a
        // heavier weight when coin art is shown.
        final LinearLayout.LayoutParams coinWeightingLayoutParams =
            new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        coinWeightingView.setLayoutParams(coinWeightingLayoutParams);
        coinImageView.setVisibility(View.GONE);
        coinTextView.setVisibility(View.GONE);
        userAvatarView.setVisibility(View.VISIBLE);
        userAvatarView.setInitialsText(null);
        userAvatarView.setImageDrawable(defaultAvatarDrawable);
        infoBackgroundView.setBackgroundResource(R.drawable.gallery_item_gradient_background_white);
        infoView.setOnClickListener(null);
        // This Roboto face is restored because bind may switch the title to Typeface.DEFAULT.
        final Typeface roboto = RobotoTypefaceManager.obtainTypeface(context, 6);
        infoTitleTextView.setTypeface(roboto);
        infoTitleTextView.setText(null);
        infoTitleTextView.setTextColor(Color.BLACK);
        infoDetailTextView.setVisibility(View.GONE);
        infoDetailTextView.setText(null);
        // Both guess views are made visible again because bind hides them when a drawing has no
        // guesses or the viewer may not see the count.
        guessPercentageProgressBar.setVisibility(View.VISIBLE);
        guessCountTextView.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void bind(final GalleryAdapter adapter, int position, Drawing drawing)
    {
        super.bind(adapter, position, drawing);

        final Context context = adapter.context;

        this.drawing = drawing;

        final User creator = drawing.getCreator();
        final RealmList<Guess> guesses = drawing.getGuesses();


        final long userId = SessionManager.getInstance().getUserId();
        // Counts the signed-in user's guesses with a Realm query on the nested user.id field; any
        // count above zero means they have guessed.
        final boolean guessedByUser = guesses.where().equalTo("user.id", userId).count() > 0;
        final int unharvestedCoins = (int) drawing.getUnharvestedCoins();
        // Coins apply only to the creator, and guessing only to others. For example, a drawing by
        // someone else that the user has not guessed gives needsToGuess true and
        // hasUnharvestedCoins false.
        final boolean hasUnharvestedCoins = creator.getId() == userId && unharvestedCoins > 0;
        final boolean needsToGuess = creator.getId() != userId && !guessedByUser;

        // When the creator is the user shown in the gallery header, the avatar is hidden and the
        // title shows either the guess prompt or the word. With no header, adapter.user is null,
        // so the else branch runs.
        if (creator.equals(adapter.user))
        {
            userAvatarView.setVisibility(View.GONE);
            if (needsToGuess)
            {
                infoTitleTextView.setText(R.string.guess_now);
            }
            else
            {
                infoTitleTextView.setText(drawing.getWord().getWordString());
            }
        }
        else
        {
            userAvatarView.setInitialsText(NameFormatter.getInitials(creator.getName()));
            // Uses the same check-then-recycle as the preview callback below. It is keyed on the
            // drawing, not the creator, so a tile rebound to another drawing by the same creator
            // still ignores the stale result.
            User.getProfilePicture(creator, bitmap ->
            {
                if (this.drawing.isValid() && this.drawing.equals(drawing))
                {
                    final Drawable imageDrawable = userAvatarView.getImageDrawable();
                    if (imageDrawable instanceof BitmapDrawable && imageDrawable != defaultAvatarDrawable)
                    {
                        final Bitmap oldBitmap = ((BitmapDrawable) imageDrawable).getBitmap();
                        if (oldBitmap != null && oldBitmap != bitmap && !oldBitmap.isRecycled())
                        {
                            oldBitmap.recycle();
                        }
                    }
                    userAvatarView.setImageBitmap(bitmap);
                    userAvatarView.setInitialsText(null);
                }
            });

            // Until the drawing is guessed, only the creator's name shows, in the default face.
            // Afterwards the word becomes the title and the name moves to the detail line.
            if (needsToGuess)
            {
                infoTitleTextView.setText(NameFormatter.getDisplayName(creator.getName()));
                infoTitleTextView.setTypeface(Typeface.DEFAULT);
            }
            else
            {
                infoTitleTextView.setText(drawing.getWord().getWordString());
                infoDetailTextView.setText(NameFormatter.getDisplayName(creator.getName()));
                infoDetailTextView.setVisibility(View.VISIBLE);
            }

            // Only tiles by other creators get an action listener on the info area; reset clears
            // it to null.
            infoView.setOnClickListener(GalleryDrawingActionClickListener.create(adapter, position, drawing));
        }

        // Coin art appears when the viewer can earn coins by guessing or, as the creator, has
        // coins to collect.
        if (needsToGuess || hasUnharvestedCoins)
        {
            final LinearLayout.LayoutParams coinWeightingLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            final int coinDrawable;
            // Difficulty picks both the coin picture and the spacer weight: 2 gives weight 1.75
            // and two coins, 3 gives 3.125 and three coins, and any other value gives weight 1 and
            // one coin.
            switch (drawing.getWord().getDifficulty())
            {
                case 2:
                    coinWeightingLayoutParams.weight = 1.75f;
                    coinDrawable = R.drawable.coins_two;
                    break;
                case 3:
                    coinWeightingLayoutParams.weight = 3.125f;
                    coinDrawable = R.drawable.coins_three;
                    break;
                default:
                    coinWeightingLayoutParams.weight = 1f;
                    coinDrawable = R.drawable.coins_one;
                    break;
            }
            coinWeightingView.setLayoutParams(coinWeightingLayoutParams);
            coinImageView.setImageResource(coinDrawable);
            coinImageView.setVisibility(View.VISIBLE);

            // Tints the preview with a translucent overlay: white-based when coins are waiting to
            // be collected, black-based when the viewer still has to guess.
            previewImageView
                .setColorFilter(hasUnharvestedCoins ? Color.parseColor("#CCFFFFFF") : Color.parseColor("#CC000000"));

            // Only the guessing case darkens the info background and switches the title to
            // off-white; the collect case keeps reset's white background and black text.
            if (!hasUnharvestedCoins)
            {
                infoBackgroundView.setBackgroundResource(R.drawable.gallery_item_gradient_background_black);
                infoTitleTextView.setTextColor(context.getResources().getColor(R.color.dsfm_off_white));
            }

            // The multiplier uses integer division to count how many payouts of the difficulty's
            // size are waiting. For example, 7 coins at difficulty 3 shows x2, while 3 coins at
            // difficulty 3 is not greater and shows no text.
            if (hasUnharvestedCoins && unharvestedCoins > drawing.getWord().getDifficulty())
            {
                coinTextView.setVisibility(View.VISIBLE);
                coinTextView.setText("x" + (unharvestedCoins / drawing.getWord().getDifficulty()));
            }
        }

        Drawing.getPreviewImage(drawing, bitmap ->
        {
            if (this.drawing.isValid() && this.drawing.equals(drawing))
            {
                // The spinner is hidden only when a result is applied, so a stale callback leaves
                // the current drawing's spinner running.
                previewProgressBar.setVisibility(View.GONE);
                final Drawable imageDrawable = previewImageView.getDrawable();
                if (imageDrawable instanceof BitmapDrawable && imageDrawable != defaultPreviewDrawable)
                {
                    final Bitmap oldBitmap = ((BitmapDrawable) imageDrawable).getBitmap();
                    if (oldBitmap != null && oldBitmap != bitmap && !oldBitmap.isRecycled())
                    {
                        oldBitmap.recycle();
                    }
                }

                if (needsToGuess)
                {
                    // Only the centre half of the drawing is shown until it has been guessed
                    final int xSize = bitmap.getWidth() / 4;
                    final int ySize = bitmap.getHeight() / 4;
                    // For example, a 400 by 300 bitmap gives offsets 100 and 75 and a 200 by 150
                    // crop.
                    final Bitmap croppedImage = Bitmap.createBitmap(bitmap, xSize, ySize, xSize * 2, ySize * 2);
                    previewImageView.setImageBitmap(croppedImage);
                }
                else
                {
                    previewImageView.setImageBitmap(bitmap);
                }
            }
        });

        // With no guesses the ring and count are hidden, so setMax is never called with zero.
        if (guesses.size() == 0)
        {
            guessPercentageProgressBar.setVisibility(View.GONE);
            guessCountTextView.setVisibility(View.GONE);
        }
        else
        {
            // The ring's maximum is the total number of guesses and its progress the successful
            // ones; for example, 1 correct out of 4 sets progress 1 against a max of 4.
            guessPercentageProgressBar.setMax(guesses.size());
            final int correctGuessCount = (int) guesses.where().equalTo("success", true).count();
            guessPercentageProgressBar.setProgress(correctGuessCount);
            // The total is shown only to the creator or to someone who has already guessed; other
            // viewers see the ring without a number.
            if (guessedByUser || creator.getId() == userId)
            {
                guessCountTextView.setText(String.valueOf(guesses.size()));
            }
            else
            {
                guessCountTextView.setVisibility(View.GONE);
            }
        }

        // A click on the whole tile goes to the drawing listener. This is separate from the
        // info-area action listener set above for other creators' drawings.
        itemView.setOnClickListener(GalleryDrawingClickListener.create(adapter, position, drawing));
    }

    @Override
    protected final void setup()
    {
        super.setup();
        // Frees both loaded bitmaps. Unlike the callbacks, there is no same-bitmap check here,
        // because nothing is set in their place.
        final Drawable imageDrawable = previewImageView.getDrawable();
        if (imageDrawable instanceof BitmapDrawable && imageDrawable != defaultPreviewDrawable)
        {
            final Bitmap oldBitmap = ((BitmapDrawable) imageDrawable).getBitmap();
            if (oldBitmap != null && !oldBitmap.isRecycled())
            {
                oldBitmap.recycle();
            }
        }
        final Drawable avatarDrawable = userAvatarView.getImageDrawable();
        if (avatarDrawable instanceof BitmapDrawable && avatarDrawable != defaultAvatarDrawable)
        {
            final Bitmap oldBitmap = ((BitmapDrawable) avatarDrawable).getBitmap();
            if (oldBitmap != null && !oldBitmap.isRecycled())
            {
                oldBitmap.recycle();
            }
        }
    }
}
