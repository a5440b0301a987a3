package com.telvatix.elibrary.android.features.library.category;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.n_2;

import app.view.walk.MainActivityBinding;
import app.view.walk.MemberBooksAdapter;

import java.util.Objects;

/**
 * Rebuilds a Bundleable from its Bundle fields and passes inset handling to CategoriesActivity.
 */
public final class CategoryMediaItemFactory implements MainActivityBinding, Bundleable.Creator {
    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        Uri uri = (Uri) bundle.getParcelable(n_2.i_2.t);
        // The URI is the only required field. A bundle without it throws NullPointerException
        // here.
        Objects.requireNonNull(uri);
        String title = bundle.getString(n_2.i_2.u);
        String artist = bundle.getString(n_2.i_2.v);
        // Missing int fields default to 0, and missing strings stay null.
        int i = bundle.getInt(n_2.i_2.w, 0);
        int i2 = bundle.getInt(n_2.i_2.x, 0);
        String label = bundle.getString(n_2.i_2.y);
        String id = bundle.getString(n_2.i_2.z);
        n_2.i_2.a_2 builder = new n_2.i_2.a_2();
        builder.a = uri;
        builder.b = title;
        builder.c = artist;
        builder.d = i;
        builder.e = i2;
        builder.f = label;
        builder.g = id;
        return new n_2.i_2(builder);
    }

    @Override // app.view.walk.MainActivityBinding
    public final MemberBooksAdapter onApplyWindowInsets(View view, MemberBooksAdapter memberBooksAdapter) {
        return CategoriesActivity.applyInsets(view, memberBooksAdapter);
    }
}
