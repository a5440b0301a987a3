// Stand-in for the Readium toolkit (org.readium.r2.navigator), which the Maven registry does not serve.
// Only the members the app calls; behaviour worked out from the app's callers.
package org.readium.r2.navigator.epub

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import org.readium.r2.navigator.IR2Activity
import org.readium.r2.navigator.pager.R2PagerAdapter
import org.readium.r2.navigator.pager.R2ViewPager
import org.readium.r2.shared.Locations
import org.readium.r2.shared.Locator
import org.readium.r2.shared.Publication

/**
 * Shows an EPUB's reading order, one resource a page, from the local publication server.
 * Started with the extras "publication" (a [Publication]), "publicationPath",
 * "publicationFileName" and "bookId" (the app's content id); the server's port is stored under
 * "<identifier>-publicationPort" in the "org.readium.r2.settings" preferences. The content view is
 * the app's layout "activity_r2_epub", which holds an [R2ViewPager] with the id "resourcePager".
 */
open class R2EpubActivity : AppCompatActivity(), IR2Activity {

    lateinit var preferences: SharedPreferences
    lateinit var resourcePager: R2ViewPager
    lateinit var publication: Publication
    lateinit var publicationPath: String
    lateinit var publicationFileName: String
    lateinit var publicationIdentifier: String
    lateinit var bookId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(resources.getIdentifier("activity_r2_epub", "layout", packageName))
        preferences = getSharedPreferences("org.readium.r2.settings", Context.MODE_PRIVATE)
        resourcePager = findViewById(resources.getIdentifier("resourcePager", "id", packageName))

        @Suppress("DEPRECATION")
        publication = intent.getSerializableExtra("publication") as Publication
        publicationPath = intent.getStringExtra("publicationPath") ?: ""
        publicationFileName = intent.getStringExtra("publicationFileName") ?: ""
        publicationIdentifier = publication.metadata.identifier
        bookId = intent.getStringExtra("bookId") ?: ""

        val port = preferences.getString("$publicationIdentifier-publicationPort", "0")
        val urls = publication.readingOrder.map { "http://127.0.0.1:$port/$publicationFileName${it.href}" }
        resourcePager.adapter = R2PagerAdapter(supportFragmentManager, urls, publication.metadata.title)
        resourcePager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                progressionDidChange(0.0)
            }
        })
    }

    /** Next resource; [completion] runs once the pager has moved (or could not). */
    open fun goForward(animated: Boolean, completion: () -> Unit) {
        val next = resourcePager.currentItem + 1
        if (next < (resourcePager.adapter?.count ?: 0)) resourcePager.setCurrentItem(next, animated)
        completion()
    }

    /** Previous resource; [completion] runs once the pager has moved (or could not). */
    open fun goBackward(animated: Boolean, completion: () -> Unit) {
        val previous = resourcePager.currentItem - 1
        if (previous >= 0) resourcePager.setCurrentItem(previous, animated)
        completion()
    }

    /** Where the reader is now. */
    open fun currentLocator(): Locator =
        Locator(publication.readingOrder.getOrNull(resourcePager.currentItem)?.href, null, null, Locations())

    override fun onPageLoaded() {}

    override fun onPageChanged(page: Int, pageCount: Int, url: String) {}

    override fun progressionDidChange(value: Double) {}

    override fun toggleActionBar() {}

    override fun highlightActivated(id: String) {}

    override fun highlightAnnotationMarkActivated(id: String) {}
}
