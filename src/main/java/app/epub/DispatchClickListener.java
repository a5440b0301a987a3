/*
 * Handles a click in one of two ways chosen by _const. With 0, target is an EpubActivity and the
 * page turns forward, or backward when the left-hand preference is set. Any other value treats
 * target as a BookDetailsFragment and opens an episode for its content unless the content is a
 * newspaper or magazine.
 */
package app.epub;

import android.view.View;

import app.bookdetails.BookDetailsFragment;
import app.bookdetails.PodcastActionListener;
import app.extensions.EpubActivityExtensionKt;
import app.extensions.SharedPrefsKt;

import com.telvatix.components.android.model.ContentModel;
import com.melnetec.ebookreader.epub.EpubActivity;

public final class DispatchClickListener implements View.OnClickListener {

    public final int _const;
    public final Object target;

    public DispatchClickListener(Object target, int _const){
        this._const = _const;
        this.target = target;
    }

    @Override public void onClick(View it) {
        switch(_const) {
            case 0: {
                EpubActivity epubActivity = (EpubActivity) target;

                    // The preference defaults to false, so a missing value turns to the next page.
                    if (SharedPrefsKt.getBooleanPref(epubActivity, "elibrary-epub-preference", "pref_left_hand_user", false)) {
                        EpubActivityExtensionKt.scrollPrevious(epubActivity);
                    } else {
                        EpubActivityExtensionKt.scrollNext(epubActivity);
                    }
                break;
            }
            default: {
                BookDetailsFragment bookDetailsFragment = (BookDetailsFragment)target;

                    ContentModel contentModel = bookDetailsFragment.content;
                    String type = contentModel != null ? contentModel.getContentType() : null;
                    // areEqual accepts null, so a null content type is neither newspaper nor
                    // magazine and falls through to the null content check, which returns without
                    // acting.
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(type, "newspaper")) {
                        contentModel = bookDetailsFragment.content;
                        type = contentModel != null ? contentModel.getContentType() : null;
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(type, "magazine")) {
                            contentModel = bookDetailsFragment.content;
                            if (contentModel == null) {
                                return;
                            } else {
                                PodcastActionListener listener = bookDetailsFragment.listener;
                                if (listener == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listener");
                                    throw null;
                                }

                                    // Category, subcategory and license type are passed as read,
                                    // with no null check of their own.
                                    listener.openEpisode(contentModel.getCategoryId(), contentModel.getSubcategoryId(), contentModel.getLicenseType());

                                return;
                            }
                        }
                    }

                // Reached only for newspaper or magazine content, which this click ignores.
                break;
            }
        }

    }
}
