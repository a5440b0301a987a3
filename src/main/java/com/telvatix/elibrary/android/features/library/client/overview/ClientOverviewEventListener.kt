/*
 * Callback contract through which the overview's adapters and view holders in this package pass
 * user taps back to the host, which decides what to show next. Item-click methods receive the
 * tapped image view, on which the adapters set a transitionName before binding. The see-more
 * methods receive the section's identifiers, its title or its already loaded contents.
 */
package com.telvatix.elibrary.android.features.library.client.overview

import android.view.View
import com.telvatix.components.android.model.ContentModel
import app.library.LibrarySectionModel.Book

interface ClientOverviewEventListener {

    fun onOverviewDoubleStyleBookClicked(contentId: String?, view: View)
    fun onOverviewDoubleStyleButtonClicked(book: Book)
    fun onOverviewSingleStyleBookClicked(categoryId: String, contentId: String?, view: View)
    /**
     * Trailing parameters with a null default may be omitted by callers.
     */
    fun onOverviewPodcastItemClicked(contentId: String, view: View, categoryId: String? = null)
    fun onOverviewVideoItemClicked(content: ContentModel, view: View)
    fun onCategorySelected(contentType: String?, categoryId: String?, categoryName: String?)
    fun onSeeMoreCategory()
    fun onSeeMorePodcasts(title: String?, contents: List<ContentModel>?)
    fun onSeeMorePodcastsCategory(categoryId: String?, title: String?)
    fun onSeeMoreVideos(title: String?, contents: List<ContentModel>?)
    fun onSeeMoreVideosCategory(categoryId: String?)

    fun onListHomeContents(contentType: String?, title: String? = null)
    fun onAllContentsItemClicked(contentId: String, view: View, contentType: String? = null)
    fun onAllContentsSectionItemClicked(contentId: String?, view: View)
    fun onSeeMore(categoryId: String?, pageTitle: String?, breadcrumb: String?)
    fun onNewContentsSectionItemClicked(contentId: String?, view: View)
}
