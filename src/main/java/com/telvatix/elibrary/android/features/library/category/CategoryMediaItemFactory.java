/*
 * Rebuilds an ExoPlayer MediaItem.SubtitleConfiguration from a Bundle, reading each field under
 * the SubtitleConfiguration key constants and feeding it through the builder. It separately
 * forwards an insets callback to CategoriesActivity.applyInsets and returns that result.
 */
package com.telvatix.elibrary.android.features.library.category;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;

import app.view.walk.MainActivityBinding;
import app.view.walk.MemberBooksAdapter;

import java.util.Objects;

public final class CategoryMediaItemFactory implements MainActivityBinding, Bundleable.Creator {
    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        // The URI is mandatory: without it, requireNonNull throws NullPointerException. The string
        // fields below may be absent and stay null.
        Uri uri = (Uri) bundle.getParcelable(MediaItem.SubtitleConfiguration.FIELD_URI);
        Objects.requireNonNull(uri);
        // As the keys read show, these locals hold the MIME type and language, and they are passed
        // to setMimeType and setLanguage.
        String title = bundle.getString(MediaItem.SubtitleConfiguration.FIELD_MIME_TYPE);
        String artist = bundle.getString(MediaItem.SubtitleConfiguration.FIELD_LANGUAGE);
        // Missing selection and role flags default to 0.
        int i = bundle.getInt(MediaItem.SubtitleConfiguration.FIELD_SELECTION_FLAGS, 0);
        int i2 = bundle.getInt(MediaItem.SubtitleConfiguration.FIELD_ROLE_FLAGS, 0);
        String label = bundle.getString(MediaItem.SubtitleConfiguration.FIELD_LABEL);
        String id = bundle.getString(MediaItem.SubtitleConfiguration.FIELD_ID);
        MediaItem.SubtitleConfiguration.Builder builder = new MediaItem.SubtitleConfiguration.Builder(uri);
        // The builder already received the URI through its constructor; this call sets the same
        // value again.
        builder.setUri(uri);
        builder.setMimeType(title);
        builder.setLanguage(artist);
        builder.setSelectionFlags(i);
        builder.setRoleFlags(i2);
        builder.setLabel(label);
        builder.setId(id);
        return builder.build();
    }

    @Override // app.view.walk.MainActivityBinding
    public final MemberBooksAdapter onApplyWindowInsets(View view, MemberBooksAdapter memberBooksAdapter) {
        return CategoriesActivity.applyInsets(view, memberBooksAdapter);
    }
}
