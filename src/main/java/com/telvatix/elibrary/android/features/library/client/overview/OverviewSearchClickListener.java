/*
 * Handles clicks for two screens: kind 0 turns a content model into a book and passes it to the
 * double-style item's listener, while any other kind clears the home search box, focuses it and
 * starts a SoftKeyboardDelayJob coroutine for the fragment.
 */
package com.telvatix.elibrary.android.features.library.client.overview;

import android.view.View;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import app.binding.HomeBinding;
import app.home2.HomeFragment;
import app.home2.SoftKeyboardDelayJob;

import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModelKt;
import app.library.LibrarySectionModel;

import kotlin.jvm.internal.Intrinsics;

// Click listener shared by two screens; kind selects which handler runs.
public final class OverviewSearchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public OverviewSearchClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                LibrarySectionModel.Book book = GetClientCategoryResponseModelKt.toBookModel((ContentModel) obj);
                ClientOverviewEventListener listener = ((ClientOverviewDoubleStyleItemViewHolder) this.payload).getListener();
                // toBookModel may return null and the holder may have no listener; in either case
                // the click is dropped.
                if (book != null && listener != null) {
                    listener.onOverviewDoubleStyleButtonClicked(book);
                }
                return;
            default:
                HomeBinding binding = (HomeBinding) obj;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                HomeFragment fragment = (HomeFragment) this.payload;
                // The text is cleared before focus is requested, so the field gains focus while
                // empty.
                binding.searchInput.getText().clear();
                binding.searchInput.requestFocus();
                // The job runs in a new coroutine scope on the IO dispatcher, not in a scope tied
                // to the fragment's lifecycle, and it receives the fragment.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new SoftKeyboardDelayJob(fragment).run(continuation));
                return;
        }
    }
}
