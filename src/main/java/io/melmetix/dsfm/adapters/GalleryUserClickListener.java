package io.melmetix.dsfm.adapters;

import android.view.View;

import io.melmetix.dsfm.models.realm.User;

/**
 * Holds the user and position captured at bind time and forwards the tap to the adapter's user
 * listener.
 */
final class GalleryUserClickListener implements View.OnClickListener {

    private final GalleryAdapter adapter;
    private final int position;
    private final User user;

    private GalleryUserClickListener(GalleryAdapter adapter, int position, User user) {
        this.adapter = adapter;
        this.position = position;
        this.user = user;
    }

    public static View.OnClickListener create(GalleryAdapter adapter, int position, User user) {
        return new GalleryUserClickListener(adapter, position, user);
    }

    @Override
    public final void onClick(View view) {
        final ItemClickListener<User> listener = adapter.userClickListener;
        if (listener != null) {
            // The position captured at bind time is passed, which can differ from the current
            // position if items shifted since.
            listener.onItemClick(view, position, user);
        }
    }
}
