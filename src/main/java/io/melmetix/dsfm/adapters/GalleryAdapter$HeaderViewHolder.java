/*
 * Shows one user's profile summary at the top of the gallery: avatar, name, drawing and colour
 * counts with plural-aware labels, and, for the signed-in user, a coin count and a collect button.
 * The adapter creates it through create, which inflates the header layout, and then calls bind
 * with itself, the position and the user. The avatar picture arrives later through a callback,
 * which first checks that the holder still shows that user. reset returns every view to its blank
 * state and default avatar, and setup, called when the adapter recycles the view, frees any loaded
 * avatar bitmap.
 */
package io.melmetix.dsfm.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zynga.dsfm.R;

import io.melmetix.dsfm.models.SessionManager;
import io.melmetix.dsfm.models.realm.User;
import io.melmetix.dsfm.util.NameFormatter;
import io.melmetix.dsfm.widgets.UserAvatarView;

public class GalleryAdapter$HeaderViewHolder extends BaseViewHolder<GalleryAdapter, User>
{

    public static GalleryAdapter$HeaderViewHolder create(Context context, ViewGroup parent)
    {
        final View view = LayoutInflater.from(context).inflate(R.layout.fragment_gallery_header, parent, false);
        return new GalleryAdapter$HeaderViewHolder(view);
    }

    @Bind(R.id.galleryHeader_userAvatar) protected UserAvatarView userAvatarView;
    @Bind(R.id.galleryHeader_nameTextView) protected TextView nameTextView;
    @Bind(R.id.galleryHeader_drawingsCountTextView) protected TextView drawingCountTextView;
    @Bind(R.id.galleryHeader_drawingsTextView) protected TextView drawingsTextView;
    @Bind(R.id.galleryHeader_colorsCountTextView) protected TextView colorCountTextView;
    @Bind(R.id.galleryHeader_colorsTextView) protected TextView colorsTextView;
    @Bind(R.id.galleryHeader_collectAllCoinsButton) protected View collectAllCoinsButton;
    @Bind(R.id.galleryHeader_unharvestedCoinsCountTextView) protected TextView unharvestedCoinsTextView;

    /**
     * Captured from the layout once in the constructor so that reset can restore it. The
     * bitmap-freeing code compares against it so the shared default is never recycled.
     */
    private final Drawable defaultAvatarDrawable;

    /**
     * The picture callback reads this user and compares ids; reset sets it to null.
     */
    private User user;

    private GalleryAdapter$HeaderViewHolder(final View itemView)
    {
        super(itemView);
        // Binding must come before the next line, which reads the avatar view that this call
        // assigns.
        ButterKnife.bind(this, itemView);
        defaultAvatarDrawable = userAvatarView.getImageDrawable();
    }

    @Override
    protected final void reset(final Context context)
    {
        user = null;
        userAvatarView.setInitialsText(null);
        userAvatarView.setImageDrawable(defaultAvatarDrawable);
        nameTextView.setText(null);
        drawingCountTextView.setText(null);
        drawingsTextView.setText(null);
        colorCountTextView.setText(null);
        colorsTextView.setText(null);
        // Hidden by default; bind shows it again only for the signed-in user with more than zero
        // coins.
        collectAllCoinsButton.setVisibility(View.GONE);
        collectAllCoinsButton.setOnClickListener(null);
        unharvestedCoinsTextView.setText(null);
    }

    @Override
    protected final void bind(final GalleryAdapter adapter, int position, final User user)
    {
        super.bind(adapter, position, user);

        final Context context = adapter.context;

        this.user = user;
        // The initials act as a placeholder until the picture callback replaces them and clears
        // the text.
        userAvatarView.setInitialsText(NameFormatter.getInitials(user.getName()));
        User.getProfilePicture(user, bitmap ->
        {
            // The picture loads asynchronously; the holder may have been reset, rebound to another
            // user or the record deleted, so the result is applied only if it still matches.
            if (this.user != null && this.user.isValid() && this.user.getId() == user.getId())
            {
                final Drawable imageDrawable = userAvatarView.getImageDrawable();
                // Before the new picture goes in, the previous bitmap is recycled. The default
                // drawable is skipped, and so is the case where the same bitmap is set again,
                // because recycling it would leave the view drawing a freed bitmap.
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

        nameTextView.setText(user.getName());
        final Resources resources = context.getResources();

        // Narrowed to int because getQuantityString takes an int to pick the plural form; for
        // example, 1 picks the singular label and 5 the plural one in English.
        final int drawingCount = (int) user.getDrawingCount();
        drawingCountTextView.setText(String.valueOf(drawingCount));
        drawingsTextView.setText(resources.getQuantityString(R.plurals.drawings, drawingCount));

        final int colorCount = (int) user.getColorCount();
        colorCountTextView.setText(String.valueOf(colorCount));
        colorsTextView.setText(resources.getQuantityString(R.plurals.colors, colorCount));

        // Coin information is shown only when the bound user is the signed-in user; for anyone
        // else this block leaves the button and count untouched.
        if (user.getId() == SessionManager.getInstance().getUserId())
        {
            final long unharvestedCoins = user.getUnharvestedCoins();
            // With zero coins the button is hidden, but its listener and the count text are still
            // set.
            collectAllCoinsButton.setVisibility(unharvestedCoins > 0 ? View.VISIBLE : View.GONE);
            collectAllCoinsButton.setOnClickListener(GalleryUserClickListener.create(adapter, position, user));
            unharvestedCoinsTextView.setText(String.valueOf(unharvestedCoins));
        }
    }

    @Override
    protected final void setup()
    {
        super.setup();
        // Frees the avatar bitmap that bind loaded. The default drawable is skipped because it is
        // shared with later binds.
        final Drawable imageDrawable = userAvatarView.getImageDrawable();
        if (imageDrawable instanceof BitmapDrawable && imageDrawable != defaultAvatarDrawable)
        {
            final Bitmap oldBitmap = ((BitmapDrawable) imageDrawable).getBitmap();
            if (oldBitmap != null && !oldBitmap.isRecycled())
            {
                oldBitmap.recycle();
            }
        }
    }
}
