package app.login

import app.publisher.PublisherBooksAdapter
import com.telvatix.elibrary.android.features.books.AllBooksActivity

/** The all-books list adapter under the name the shared result handler uses; set once the list is shown. */
internal val AllBooksActivity.allBooksAdapter: PublisherBooksAdapter get() = adapter!!
