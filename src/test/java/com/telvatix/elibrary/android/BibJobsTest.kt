package com.telvatix.elibrary.android

import com.telvatix.elibrary.android.AppHarness.clickInDialog
import android.app.Activity
import android.view.View
import com.telvatix.elibrary.android.features.bib.BibManagementActivity
import com.telvatix.elibrary.android.features.catalog.CatalogPollsActivity
import com.telvatix.elibrary.android.features.catalog.CatalogContentsActivity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import app.dialog3.MessageDialogFragment
import com.telvatix.elibrary.android.features.catalog.CatalogContentDetailsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.widget.ImageView
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import com.telvatix.elibrary.android.features.bib.BibCoverCheckingBottomSheet
import com.telvatix.elibrary.android.features.library.details.PhysicalBookDetailsActivity
import com.telvatix.elibrary.android.features.library.details.MarcDetailsActivity
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.books.AllBooksActivity
import app.bookdetails.BookDetailsFragment
import android.graphics.Color
import com.telvatix.elibrary.android.features.bib.BibDataEditBottomSheet
import com.telvatix.elibrary.android.features.bib.CompleteBibCreateBottomSheet
import com.telvatix.elibrary.android.features.bib.DocumentBottomSheet
import com.telvatix.elibrary.android.features.bib.SearchKeywordBottomSheet
import com.telvatix.elibrary.android.features.bib.SearchPublisherBottomSheet
import com.telvatix.elibrary.android.features.bib.SearchSetNameBottomSheet
import org.robolectric.RuntimeEnvironment
import app.ui.isDarkMode
import androidx.test.platform.app.InstrumentationRegistry

/** Printed books on loan, bibliography admin and catalog poll jobs, from sign-in against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BibJobsTest {

    @Before
    fun backend() {
        AppHarness.startBackend()
    }

    /**
     * Opens the admin's management screen. The camera permission is not granted here, so the screen asks for it
     * and codes are typed in instead of scanned.
     */
    private fun managementScreen(): Activity {
        val main = AppHarness.settingsTab("admin@city.test", "admin1234")
        AppHarness.click(main, "Bibliography management")
        AppHarness.settle()
        return AppHarness.follow(main, 1).also { assertTrue(it is BibManagementActivity) }
    }

    /** The view showing [text] in the latest dialog. */
    private fun inDialog(text: String): View? {
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return ShadowDialog.getLatestDialog()?.window?.decorView?.let { find(it) }
    }


    /** The admin's management screen: pick a status and a branch, then change an item's status by its barcode. */
    @Test
    fun changeItemStatusByBarcode() {
        val bib = managementScreen()
        AppHarness.click(bib, "Status and branch")
        AppHarness.waitUntil("the status presets") { AppHarness.settle(100); inDialog("Repair") != null }
        clickInDialog("Repair")
        AppHarness.waitUntil("the branches") { AppHarness.settle(100); inDialog("City North Branch") != null }
        clickInDialog("City North Branch")
        AppHarness.click(bib, "Menu")
        AppHarness.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 1, 1L) }
        AppHarness.settle()
        bib.findViewById<EditText>(R.id.etBarcode)!!.setText("B0001")
        AppHarness.click(bib, "Check")
        AppHarness.waitUntil("the changed status") { AppHarness.settle(100); AppHarness.visibleTexts(bib).any { "Repair" in it && "City North Branch" in it } }
        assertEquals(3, BackendStub.state().items["B0001"]!!.get("status").asInt)
    }

    /**
     * A status and a branch chosen, "Status and branch" pressed again shows the status list alone, and the status picked
     * from it then shows the branches; both lists close when picked.
     */
    @Test
    fun chooseStatusAndBranchAgain() {
        val bib = managementScreen()
        repeat(2) {
            AppHarness.click(bib, "Status and branch")
            AppHarness.waitUntil("the status presets") { AppHarness.settle(100); inDialog("Repair") != null }
            clickInDialog("Repair")
            AppHarness.waitUntil("the branches") { AppHarness.settle(100); inDialog("City North Branch") != null }
            clickInDialog("City North Branch")
            AppHarness.settle()
        }
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && texts(it.window!!.decorView).any { t -> t == "Repair" || t == "City North Branch" } })
    }

    /** Opens the management screen and runs menu option [option] (1-based) on the typed-in [code]. */
    private fun runOption(option: Int, code: String): Activity {
        val bib = managementScreen()
        chooseOption(bib, option)
        bib.findViewById<EditText>(R.id.etBarcode)!!.setText(code)
        AppHarness.click(bib, "Check")
        return bib
    }

    private fun chooseOption(bib: Activity, option: Int) {
        AppHarness.click(bib, "Menu")
        AppHarness.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, option - 1, option - 1L) }
        AppHarness.settle()
    }

    /** A page image in front of the document scanner: a small JPEG in the app's cache, one colour. */
    private fun page(name: String, colour: Int): android.net.Uri {
        val file = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "$name.jpg")
        val bitmap = android.graphics.Bitmap.createBitmap(60, 80, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
        file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        // A plain path: Robolectric's image views decode only those; the resolver reads the file.
        val uri = android.net.Uri.parse(file.path)
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        return uri
    }

    /** Waits for the newest [T] (a sheet or dialog) on [screen] to show, then taps its [button]. */
    private inline fun <reified T : androidx.fragment.app.Fragment> tapIn(screen: Activity, what: String, button: Int) {
        AppHarness.waitUntil(what) {
            AppHarness.settle(100)
            (screen as FragmentActivity).supportFragmentManager.fragments.any { it is T && it.view != null }
        }
        (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<T>().last()
            .requireView().findViewById<View>(button).performClick()
        AppHarness.settle()
    }

    /**
     * Waits for the newest cover check on [bib]: a record with covers ([covered]) says so and shows its uploaded front
     * cover (the red page, not a drawn cover); one without says it has none, offers to add them and shows no cover.
     */
    private fun checkCovers(bib: Activity, covered: Boolean): View {
        var sheet: View? = null
        AppHarness.waitUntil("the cover check") {
            AppHarness.settle(100)
            sheet = (bib as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<BibCoverCheckingBottomSheet>().lastOrNull()?.view
            sheet?.findViewById<ImageView>(2131362627)?.let { (it.drawable != null) == covered } == true
        }
        assertEquals(covered, "ยังไม่มีรูปปก" !in sheet!!.findViewById<TextView>(2131362258).text.toString())
        val cover = (sheet!!.findViewById<ImageView>(2131362627).drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap ?: return sheet!!
        val pixel = cover.getPixel(cover.width / 2, cover.height / 2)
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 80 && Color.blue(pixel) < 80)
        return sheet!!
    }

    /**
     * A known ISBN whose record has no covers opens the cover check saying so; "add covers" scans the front and back
     * cover, uploading them replaces the covers of the record the ISBN check found (bibliography/cover/upload/{isbn}),
     * and the ISBN checked again shows the new front cover.
     */
    @Test
    fun replaceCoversOfKnownIsbn() {
        val bib = runOption(3, "9780000000017")
        checkCovers(bib, false).findViewById<View>(2131363822).performClick()
        AppHarness.settle()
        AppHarness.scanDocument(bib, listOf(page("front", Color.RED), page("back", Color.BLUE)))
        tapIn<DocumentBottomSheet>(bib, "the scanned pages", R.id.btnNextTap)
        val atlas = BackendStub.state().contents["bib-atlas"]!!
        AppHarness.waitUntil("the new covers stored") { AppHarness.settle(100); atlas.has("backCoverImage") }
        assertTrue(atlas.get("coverImage").asString.contains("/uploads/"))
        AppHarness.click(bib, "Check")
        checkCovers(bib, true)
    }

    /** "Add covers" with the front cover alone scanned: it becomes the front cover of the record the ISBN check found. */
    @Test
    fun replaceFrontCoverOfKnownIsbn() {
        val bib = runOption(3, "9780000000017")
        checkCovers(bib, false).findViewById<View>(2131363822).performClick()
        AppHarness.settle()
        AppHarness.scanDocument(bib, listOf(page("front", Color.RED)))
        tapIn<DocumentBottomSheet>(bib, "the scanned page", R.id.btnNextTap)
        val atlas = BackendStub.state().contents["bib-atlas"]!!
        AppHarness.waitUntil("the new cover stored") { AppHarness.settle(100); atlas.get("coverImage")?.let { it.isJsonPrimitive && "/uploads/" in it.asString } == true }
        AppHarness.click(bib, "Check")
        checkCovers(bib, true)
    }

    /**
     * The ISBN typed on [bib] is new: three scanned images (the bibliographic page, then the covers) are uploaded, and
     * the stand-in's reading of the page on its realtime node opens the record's form with the ISBN.
     */
    private fun newIsbnForm(bib: Activity, isbn: String): View {
        AppHarness.waitUntil("the ISBN checked") { AppHarness.settle(100); AppHarness.visibleTexts(bib).any { it == "ISBN $isbn: new" } }
        AppHarness.scanDocument(bib, listOf(page("bibpage", Color.WHITE), page("front", Color.RED), page("back", Color.BLUE)))
        tapIn<DocumentBottomSheet>(bib, "the scanned pages", R.id.btnNextTap)
        var form: View? = null
        AppHarness.waitUntil("the record's form") {
            AppHarness.settle(100)
            form = (bib as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<BibDataEditBottomSheet>().lastOrNull()?.view
            form?.findViewById<EditText>(R.id.isbnTxt)?.text?.toString() == isbn
        }
        return form!!
    }

    /**
     * A new ISBN reaches the record's form. Without a title its next step only asks for the required fields; with a title,
     * an author and a Dewey number the call-number step shows, and saving creates the record once, with both uploaded
     * covers. "Add another bibliography" leaves option 3 with no ISBN shown; the ISBN check then knows the ISBN and shows the
     * uploaded cover, as does option 1 on the record's item; after option 3 a known ISBN without covers shows no item cover, and a
     * second new ISBN reaches its form the same way.
     */
    @Test
    fun createBibFromNewIsbn() {
        val isbn = "9781234567897"
        val bib = runOption(3, isbn)
        val form = newIsbnForm(bib, isbn)
        assertEquals(listOf("Publisher", "Place of publication", "Year of publication", "Data generated by AI", "Allow the e-library to store this record's data"),
            listOf(R.id.publisherTxt, R.id.publisherLocationTxt, R.id.publicationYearTxt).map { form.findViewById<TextView>(it).hint.toString() } + listOf(R.id.aiGeneratedSwitch, R.id.dataCollectionCheckBox).map { form.findViewById<TextView>(it).text.toString() })
        assertTrue(listOf(R.id.deweyRequiredTxt, R.id.dewey1, R.id.dewey3).map { form.findViewById<View>(it) }.all { it.top < form.findViewById<View>(R.id.deweyLabel).bottom && it.left >= form.findViewById<View>(R.id.deweyLabel).right })
        form.findViewById<View>(R.id.btnSave).performClick()
        AppHarness.settle()
        assertEquals("กรุณากรอกข้อมูลที่จำเป็นให้ครบ", ShadowToast.getTextOfLatestToast())
        assertTrue(form.findViewById<View>(R.id.bibInfoLayout).isShown && form.findViewById<EditText>(R.id.callNoTxt1).text.isEmpty())
        fillRecord(form)
        assertTrue(form.findViewById<View>(R.id.callNoLayout).isShown)
        assertEquals(View.GONE, form.findViewById<View>(R.id.bibInfoLayout).visibility)
        form.findViewById<View>(R.id.btnSaveFinal).performClick()
        AppHarness.waitUntil("the record created") {
            AppHarness.settle(100)
            (bib as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<CompleteBibCreateBottomSheet>().firstOrNull()?.view
                ?.let { "สร้างบรรณานุกรมเรียบร้อย!" in texts(it) } == true
        }
        val state = BackendStub.state()
        val created = state.contents.values.single { it.get("isbn")?.asString == isbn }
        fun colour(cover: String) = javax.imageio.ImageIO.read(state.uploads[created.get(cover).asString.split("/").let { it[it.size - 2] }]!!.inputStream()).getRGB(30, 40)
        assertTrue(Color.red(colour("coverImage")) > 200 && Color.blue(colour("backCoverImage")) > 200)
        tapIn<CompleteBibCreateBottomSheet>(bib, "the completion", R.id.button)
        assertTrue(AppHarness.visibleTexts(bib).let { "Check ISBN / add bibliography" in it && it.none { t -> isbn in t } })
        bib.findViewById<EditText>(R.id.etBarcode)!!.setText(isbn)
        AppHarness.click(bib, "Check")
        AppHarness.waitUntil("the ISBN known") { AppHarness.settle(100); "ISBN $isbn: exist" in AppHarness.visibleTexts(bib) }
        checkCovers(bib, true)
        tapIn<BibCoverCheckingBottomSheet>(bib, "the cover check", 2131362134)
        chooseOption(bib, 1)
        bib.findViewById<EditText>(R.id.etBarcode)!!.setText(created.getAsJsonArray("items")[0].asJsonObject.get("itemCode").asString)
        AppHarness.click(bib, "Check")
        AppHarness.waitUntil("the item's cover") {
            AppHarness.settle(100)
            (bib.findViewById<ImageView>(R.id.ivStatusCover).drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.let { Color.red(it.getPixel(it.width / 2, it.height / 2)) > 200 } == true
        }
        chooseOption(bib, 3)
        bib.findViewById<EditText>(R.id.etBarcode)!!.setText("9780000000017")
        AppHarness.click(bib, "Check")
        checkCovers(bib, false)
        assertTrue(!bib.findViewById<View>(R.id.ivStatusCover).isShown)
        tapIn<BibCoverCheckingBottomSheet>(bib, "the cover check", 2131362134)
        bib.findViewById<EditText>(R.id.etBarcode)!!.setText("9780306406157")
        AppHarness.click(bib, "Check")
        newIsbnForm(bib, "9780306406157")
    }

    /**
     * A new record is created and its completion is open when the screen turns: the screen is made again with the
     * completion on it, still showing the record's front cover.
     */
    @Test
    fun completionKeepsCoverOnRotation() {
        val isbn = "9781234567897"
        val bib = runOption(3, isbn) as FragmentActivity
        val form = newIsbnForm(bib, isbn)
        fillRecord(form)
        form.findViewById<View>(R.id.btnSaveFinal).performClick()
        AppHarness.waitUntil("the record created") {
            AppHarness.settle(100)
            bib.supportFragmentManager.fragments.any { it is CompleteBibCreateBottomSheet && it.view != null }
        }
        val sheet = AppHarness.rotate(bib).supportFragmentManager.fragments.filterIsInstance<CompleteBibCreateBottomSheet>().single()
        assertTrue(sheet.requireView().findViewById<ImageView>(R.id.coverImage).drawable != null)
    }

    /**
     * The record's keyword, publisher and set-name searches, each open in turn when the screen turns: the screen is made
     * again with the sheet on it; a tap outside the sheet then closes it, back to the record's form.
     */
    @Test
    fun searchSheetsSurviveRotation() {
        val isbn = "9781234567897"
        var bib = runOption(3, isbn) as FragmentActivity
        var form = newIsbnForm(bib, isbn)
        for ((button, search) in listOf(R.id.keywordAddImg to SearchKeywordBottomSheet::class.java, R.id.publisherSearchImg to SearchPublisherBottomSheet::class.java, R.id.setNameSearchImg to SearchSetNameBottomSheet::class.java)) {
            form.findViewById<View>(button).performClick()
            AppHarness.waitUntil("the search") { AppHarness.settle(100); bib.supportFragmentManager.fragments.any { search.isInstance(it) && it.view != null } }
            bib = AppHarness.rotate(bib)
            val sheet = bib.supportFragmentManager.fragments.filterIsInstance(search).single()
            assertTrue(sheet.requireView().isShown)
            sheet.dialog!!.findViewById<View>(com.google.android.material.R.id.touch_outside).performClick()
            AppHarness.settle()
            form = bib.supportFragmentManager.fragments.filterIsInstance<BibDataEditBottomSheet>().single().requireView()
            assertTrue(form.isShown && bib.supportFragmentManager.fragments.none { search.isInstance(it) })
        }
    }

    /**
     * The scanned pages are on screen when it turns: the screen is made again, and the re-created sheet, which has no
     * pages, closes and leaves the screen to check codes.
     */
    @Test
    fun scannedPagesSurviveRotation() {
        val isbn = "9781234567897"
        val bib = runOption(3, isbn)
        AppHarness.waitUntil("the ISBN checked") { AppHarness.settle(100); AppHarness.visibleTexts(bib).any { it == "ISBN $isbn: new" } }
        AppHarness.scanDocument(bib, listOf(page("bibpage", Color.WHITE), page("front", Color.RED)))
        AppHarness.waitUntil("the scanned pages") {
            AppHarness.settle(100)
            (bib as FragmentActivity).supportFragmentManager.fragments.any { it is DocumentBottomSheet && it.view != null }
        }
        val turned = AppHarness.rotate(bib)
        AppHarness.waitUntil("the empty sheet closed") {
            AppHarness.settle(100)
            turned.supportFragmentManager.fragments.none { it is DocumentBottomSheet }
        }
        assertTrue("Check" in AppHarness.visibleTexts(turned))
    }

    /**
     * The screen turns while a new ISBN's pages are being scanned: the screen is made again on "Check ISBN / add
     * bibliography" with the ISBN's line and starts no second scan, and the scanned pages reach the form with the ISBN.
     */
    @Test
    fun isbnCheckSurvivesRotation() {
        val isbn = "9781234567897"
        val bib = runOption(3, isbn)
        AppHarness.waitUntil("the ISBN checked") { AppHarness.settle(100); AppHarness.visibleTexts(bib).any { it == "ISBN $isbn: new" } }
        val scan = org.robolectric.Shadows.shadowOf(bib).lastIntentSenderRequest!!
        val turned = AppHarness.rotate(bib)
        assertTrue(AppHarness.visibleTexts(turned).let { "Check ISBN / add bibliography" in it && "ISBN $isbn: new" in it })
        assertEquals(null, org.robolectric.Shadows.shadowOf(turned).lastIntentSenderRequest)
        val pages = listOf(page("bibpage", Color.WHITE), page("front", Color.RED), page("back", Color.BLUE))
        org.robolectric.Shadows.shadowOf(turned).callOnActivityResult(scan.requestCode, Activity.RESULT_OK, android.content.Intent()
            .putExtra("extra_scanning_result", com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult(pages.map { com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult.Page(it) })))
        tapIn<DocumentBottomSheet>(turned, "the scanned pages", R.id.btnNextTap)
        AppHarness.waitUntil("the record's form") {
            AppHarness.settle(100)
            turned.supportFragmentManager.fragments.filterIsInstance<BibDataEditBottomSheet>().lastOrNull()?.view?.findViewById<EditText>(R.id.isbnTxt)?.text?.toString() == isbn
        }
    }

    /** Gives the record's form a title, an author and a Dewey number and saves it, up to its call-number step. */
    private fun fillRecord(form: View) {
        form.findViewById<EditText>(R.id.titleTxt).setText("Rivers of Home")
        form.findViewById<EditText>(R.id.authorTxt).setText("Mali Srisuk")
        for ((id, digit) in listOf(R.id.dewey1 to "8", R.id.dewey2 to "9", R.id.dewey3 to "5")) form.findViewById<EditText>(id).setText(digit)
        form.findViewById<View>(R.id.btnSave).performClick()
        AppHarness.waitUntil("the call number") { AppHarness.settle(100); form.findViewById<EditText>(R.id.callNoTxt1).text.toString() == "895" }
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The poll grid's row that shows [title]. */
    private fun row(screen: Activity, title: String): ViewGroup {
        val list = screen.findViewById<RecyclerView>(R.id.catalog_list)!!
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i) as ViewGroup
            val found = ArrayList<View>()
            row.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT)
            if (found.isNotEmpty()) return row
        }
        throw AssertionError("no row for '$title'")
    }

    /** Anna opens the spring poll from settings and confirms its voting rules; returns the screen of its titles. */
    private fun pollTitles(): Activity {
        val main = AppHarness.settingsTab("anna@example.test", "anna1234")
        var polls = AppHarness.openRow(main, "Catalogue polls", "the polls") { it is CatalogPollsActivity }
        AppHarness.waitUntil("the poll") { AppHarness.settle(100); "What should we buy this spring?" in AppHarness.visibleTexts(polls) }
        // The list starts below the bar, and a tap at the bar's back arrow reaches it and closes the polls; she opens them again.
        val bar = polls.findViewById<View>(R.id.view_e)!!
        val (barAt, listAt) = listOf(bar, polls.findViewById<View>(R.id.refresh_layout_05fb)!!).map { IntArray(2).also { at -> it.getLocationInWindow(at) } }
        assertTrue("the list (top ${listAt[1]}) starts below the bar (bottom ${barAt[1] + bar.height})", bar.height > 0 && listAt[1] >= barAt[1] + bar.height)
        AppHarness.touch(polls, (polls as CatalogPollsActivity).binding.toolbarBinding.backButton)
        assertTrue("a tap on the back arrow closes the polls", polls.isFinishing)
        polls = AppHarness.openRow(main, "Catalogue polls", "the polls again") { it is CatalogPollsActivity && it !== polls }
        AppHarness.waitUntil("the poll again") { AppHarness.settle(100); "What should we buy this spring?" in AppHarness.visibleTexts(polls) }
        AppHarness.click(polls, "Vote")
        var contents = polls
        AppHarness.waitUntil("the poll's titles") { AppHarness.settle(100); contents = AppHarness.follow(polls); contents is CatalogContentsActivity }
        AppHarness.waitUntil("the titles") { AppHarness.settle(100); "Counting Stars" in AppHarness.visibleTexts(contents) }
        tapIn<MessageDialogFragment>(contents, "the message", R.id.message_confirm)
        return contents
    }

    private fun voteButton(screen: Activity, title: String) = row(screen, title).findViewById<Button>(2131362098)

    /** Anna opens the poll from settings, opens a title's details, votes for it and sends her vote. */
    @Test
    fun voteInCatalogPoll() {
        val contents = pollTitles()
        row(contents, "Counting Stars").performClick()
        var details = contents
        AppHarness.waitUntil("the title's details") { AppHarness.settle(100); details = AppHarness.follow(contents); details is CatalogContentDetailsActivity }
        AppHarness.waitUntil("the title's description") { AppHarness.settle(100); "Short stories for quiet nights." in AppHarness.visibleTexts(details) }
        voteButton(contents, "Counting Stars").performClick()
        AppHarness.settle()
        contents.findViewById<View>(R.id.catalog_summary_submit)!!.performClick()
        AppHarness.waitUntil("the vote recorded") { AppHarness.settle(100); BackendStub.state().votes["poll-spring"]?.values?.any { "ebook-stars" in it } == true }
        AppHarness.waitUntil("the title marked voted") { AppHarness.settle(100); voteButton(contents, "Counting Stars").text == "Cancel vote" }
    }

    /** The poll allows two titles: a third vote is refused with the limit message and only two are sent. */
    @Test
    fun pollRefusesVoteOverLimit() {
        val contents = pollTitles()
        for (title in listOf("Counting Stars", "Garden Science", "City Weekly")) {
            voteButton(contents, title).performClick()
            AppHarness.settle()
        }
        val limit = (contents as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<MessageDialogFragment>().last()
        assertEquals("You can vote for at most 2 titles", limit.requireView().findViewById<TextView>(R.id.message).text.toString())
        tapIn<MessageDialogFragment>(contents, "the message", R.id.message_confirm)
        contents.findViewById<View>(R.id.catalog_summary_submit)!!.performClick()
        AppHarness.waitUntil("the votes recorded") { AppHarness.settle(100); BackendStub.state().votes["poll-spring"]?.values?.any { it.isNotEmpty() } == true }
        assertEquals(setOf("ebook-stars", "ebook-garden"), BackendStub.state().votes["poll-spring"]!!.values.first { it.isNotEmpty() })
    }

    /** Nora, a verified member with a printed book on loan (seed borrows): home -> printed-books tab, pulled -> its cover. */
    private fun loanDetails(): Activity {
        val main = printedBooksTab("nora@city.test", "nora1234")
        val list = main.findViewById<RecyclerView>(R.id.bib_list)!!
        AppHarness.waitUntil("the loan on the shelf") { AppHarness.settle(100); list.childCount == 1 }
        AppHarness.firstClickable(list.getChildAt(0))!!.performClick()
        var details = main
        AppHarness.waitUntil("the loan's details") { AppHarness.tick(200); details = AppHarness.follow(main); details is PhysicalBookDetailsActivity }
        return details
    }

    /** Signed in as [email]: home -> the printed-books tab, pulled (the member's loans asked again). */
    private fun printedBooksTab(email: String, password: String): Activity {
        val main = AppHarness.signIn(email, password)
        AppHarness.waitUntil("the home tabs", 30_000) { AppHarness.settle(100); "Printed books" in AppHarness.visibleTexts(main) }
        AppHarness.click(main, "Printed books")
        AppHarness.pull(main.findViewById(R.id.secondary_swipe_refresh_layout)!!)
        return main
    }

    /** The loan's details page -> the book's page (store/bibliography/{uid}), loaded. */
    private fun bookPage(details: Activity = loanDetails()): BookDetailsFragment {
        details.findViewById<View>(2131362012).performClick()
        var book = details
        AppHarness.waitUntil("the book's page") { AppHarness.tick(200); book = AppHarness.follow(details); book !== details }
        AppHarness.endSharedElementTransition(book)
        val page = (book as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<BookDetailsFragment>().first()
        AppHarness.waitUntil("the book's loan state") { AppHarness.settle(100); page.content?.rentalStatus != null }
        return page
    }

    /** Signed in as the librarian [email]: the Books tab. */
    private fun booksTab(email: String, password: String): Activity {
        val main = AppHarness.signIn(email, password)
        AppHarness.waitUntil("the Books tab", 30_000) { AppHarness.settle(100); main.findViewById<View>(R.id.nav_bib)?.isShown == true }
        main.findViewById<View>(R.id.nav_bib)!!.performClick()
        return main
    }

    /** A device's card on the devices page opens the device's page; from a device's page a member books it, cancels the booking and renews a loan. */
    @Test
    fun deviceCardOpensTheDevicePage() {
        // A librarian of the university (its own store; Sam, made one as set-up): Books -> the Library (devices) page -> each
        // device's cover card (Drawing Pad with a tag, Reading Tablet without) -> its page (store/equipment/{uid}): its name,
        // rows, tags and first unit's code; back returns to the devices page.
        BackendStub.state().members["member-sam"]!!.apply { addProperty("role", "admin"); addProperty("isBibliography", true) }
        val librarian = booksTab("sam@uni.test", "sam12345")
        fun tab() = ArrayList<View>().also { librarian.window.decorView.findViewsWithText(it, "Library", View.FIND_VIEWS_WITH_TEXT) }
            .firstOrNull { it.isShown && it.parent is com.google.android.material.tabs.TabLayout.TabView }?.parent as View?
        AppHarness.waitUntil("the Library tab") { AppHarness.settle(100); tab() != null }
        tab()!!.performClick()
        for (rows in listOf(listOf("Drawing Pad", "Devices", "Tablets", "EQ 006.6 D", "drawing", "EQ-0460"), listOf("Reading Tablet", "Devices", "Tablets", "EQ-0001"))) {
            AppHarness.waitUntil("the devices page") { AppHarness.settle(100); rows[0] in AppHarness.visibleTexts(librarian) }
            AppHarness.click(librarian, rows[0])
            var page = librarian
            AppHarness.waitUntil("the device's page") { AppHarness.tick(200); page = AppHarness.follow(librarian); page !== librarian }
            AppHarness.endSharedElementTransition(page)
            // No "Sample" there once the page has settled: its tap acts on an e-book's page only.
            AppHarness.waitUntil("the device's name, rows and tags, with no Sample") {
                AppHarness.settle(100); AppHarness.visibleTexts(page).let { it.containsAll(rows) && page.getString(R.string.sample) !in it }
            }
            (page as com.telvatix.elibrary.android.features.library.details.BookDetailsActivity).binding.controller.backButton.performClick()
            AppHarness.settle()
            assertTrue(page.isFinishing && rows[0] in AppHarness.visibleTexts(librarian))
        }
        // Vic (a member there) with Sketch Board on the shelf (set-up): Search "drawing" -> Library items -> its page -> จองคิว -> OK:
        // the page offers the cancel, and Settings -> Waiting list -> Library items lists it; its page again -> ยกเลิกจองคิว -> OK.
        // His Drawing Pad loan's page renews it once (ต่อเวลาการยืม -> OK); a second renewal is refused with the stand-in's message.
        val state = BackendStub.state()
        state.contents["equip-sketch"] = state.contents["equip-drawpad"]!!.deepCopy().apply { addProperty("contentUID", "equip-sketch"); addProperty("title", "Sketch Board")
            add("items", com.google.gson.JsonArray().apply { add(backend.Js.obj("itemCode", "EQ-0470", "barcode", "E0470", "branchUID", "branch-uni-central", "status", 1)) }) }
        // The app opened again (the device page's return transition is not run here): Settings -> Log out.
        val sam = AppHarness.launch(RoutingActivity::class.java)
        sam.findViewById<View>(R.id.nav_settings)!!.performClick()
        AppHarness.waitUntil("the settings rows") { AppHarness.settle(100); "Log out" in AppHarness.visibleTexts(sam) }
        AppHarness.click(sam, "Log out")
        AppHarness.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        AppHarness.waitUntil("signed out") { AppHarness.settle(100); AppHarness.follow(sam) !is MainActivity }
        val main = AppHarness.signIn("vic@uni.test", "vic12345")
        AppHarness.waitUntil("the home tabs", 30_000) { AppHarness.settle(100); main.findViewById<View>(R.id.nav_search)?.isShown == true }
        // The page's button -> OK. After the answer the page reloads through fetchBibHolds, which opens a (device category) list over it: back.
        fun confirm(page: BookDetailsFragment) {
            page.binding.button.performClick()
            AppHarness.settle()
            clickInDialog(main.getString(R.string.dialog_ok))
            var list: Activity = main
            AppHarness.waitUntil("the answer") { AppHarness.settle(100); list = AppHarness.follow(page.requireActivity()); list is AllBooksActivity }
            (list as AllBooksActivity).binding.toolbar.backButton.performClick()
        }
        // Its white label reads on the library's secondary colour (4.5:1 or more), before and after booking.
        fun assertReadable(b: android.widget.TextView) {
            assertEquals(listOf<String>(), AppHarness.unreadableTexts(b))
            assertTrue(AppHarness.contrast(b.currentTextColor, AppHarness.colourBehind(b)) >= 4.5)
        }
        val sketch = AppHarness.libraryItemPage(main, "drawing", "Sketch Board")
        assertEquals("จองคิว", sketch.binding.button.text.toString())
        assertReadable(sketch.binding.button)
        confirm(sketch)
        assertEquals(listOf("member-vic"), state.queue("equip-sketch"))
        assertEquals("ยกเลิกจองคิว", sketch.binding.button.text.toString())
        assertReadable(sketch.binding.button)
        sketch.requireActivity().finish()
        val vic = AppHarness.launch(RoutingActivity::class.java)
        vic.findViewById<View>(R.id.nav_settings)!!.performClick()
        AppHarness.waitUntil("the settings rows") { AppHarness.settle(100); "Waiting list" in AppHarness.visibleTexts(vic) }
        AppHarness.click(vic, "Waiting list")
        AppHarness.settle()
        val waiting = AppHarness.follow(vic)
        AppHarness.click(waiting, waiting.getString(R.string.waiting_tab_bib))
        AppHarness.waitUntil("the booked device") { AppHarness.settle(100); "Sketch Board" in AppHarness.visibleTexts(waiting) }
        waiting.finish()
        val booked = AppHarness.libraryItemPage(vic, "drawing", "Sketch Board")
        assertEquals("ยกเลิกจองคิว", booked.binding.button.text.toString())
        confirm(booked)
        assertTrue(state.queue("equip-sketch").isEmpty())
        assertEquals("จองคิว", booked.binding.button.text.toString())
        booked.requireActivity().finish()
        // The app opened again (the page's return transition is not run here): his Drawing Pad loan's page.
        val pad = AppHarness.libraryItemPage(AppHarness.launch(RoutingActivity::class.java), "drawing", "Drawing Pad")
        val loan = state.borrows.first { it.get("contentUID").asString == "equip-drawpad" }
        val due = loan.get("expireDate").asLong
        assertTrue(pad.binding.button.text.toString().startsWith("ต่อเวลาการยืม"))
        confirm(pad)
        assertEquals(due + 14 * 86400L, loan.get("expireDate").asLong)
        confirm(pad)
        assertEquals("This loan cannot be extended", ShadowToast.getTextOfLatestToast())
        assertEquals(1, loan.get("extendCount").asInt)
    }

    /** Home's printed-books tab lists the member's loan; its cover opens the loan's details page, then the book's page, whose tag row lists that tag's printed books. */
    @Test
    fun borrowedPrintedBookOpensLoanDetails() {
        // Vic's library has its own store; two devices on loan (seed borrows). Each loan's page -> one of its two
        // "to the device's page" buttons -> the device's page (store/equipment/{uid}): its name, rows and the loaned unit's code; the loan's back button.
        // The drawing pad is lent as its second unit, EQ-0461: its page shows that unit's code, not its first unit's.
        BackendStub.state().contents["equip-drawpad"]!!.getAsJsonArray("items").add(backend.Js.obj("itemCode", "EQ-0461", "barcode", "E0461",
                "branchUID", "branch-uni-central", "status", 2, "contentUID", "equip-drawpad"))
        BackendStub.state().borrows.first { it.get("contentUID").asString == "equip-drawpad" }.addProperty("itemCode", "EQ-0461")
        val main = printedBooksTab("vic@uni.test", "vic12345")
        val devices = main.findViewById<RecyclerView>(R.id.equipment_list)!!
        AppHarness.waitUntil("the devices on loan") { AppHarness.settle(100); devices.childCount == 2 }
        for ((i, rows) in listOf(listOf("Reading Tablet", "Devices", "Tablets"), listOf("Drawing Pad", "Devices", "Tablets", "EQ 006.6 D")).withIndex()) {
            AppHarness.firstClickable(devices.getChildAt(i))!!.performClick()
            var loan = main
            AppHarness.waitUntil("the device's loan") { AppHarness.tick(200); loan = AppHarness.follow(main); loan is PhysicalBookDetailsActivity }
            assertTrue(rows[0] in AppHarness.visibleTexts(loan))
            loan.findViewById<View>(listOf(R.id.second_details_button, R.id.details_button)[i]).performClick()
            var page = loan
            AppHarness.waitUntil("the device's page") { AppHarness.tick(200); page = AppHarness.follow(loan); page !== loan }
            AppHarness.endSharedElementTransition(page)
            AppHarness.waitUntil("the device's name and rows") { AppHarness.settle(100); AppHarness.visibleTexts(page).containsAll(rows) }
            assertEquals(listOf("EQ-0001", "EQ-0461")[i], page.findViewById<TextView>(R.id.book_count_text).text.toString())
            (loan as PhysicalBookDetailsActivity).binding.toolbar.backButton.performClick()
            assertTrue(loan.isFinishing)
        }
        main.findViewById<View>(R.id.nav_settings)!!.performClick()
        AppHarness.settle()
        AppHarness.click(main, "Log out")
        AppHarness.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        AppHarness.waitUntil("signed out") { AppHarness.settle(100); AppHarness.follow(main) !is MainActivity }
        val details = loanDetails()
        assertTrue("Home Cooking" in AppHarness.visibleTexts(details))
        val book: Activity = bookPage(details).requireActivity()
        AppHarness.click(book, "food")
        var books = book
        AppHarness.waitUntil("the tag's books") { AppHarness.settle(100); books = AppHarness.follow(book); books is AllBooksActivity && "Home Cooking" in AppHarness.visibleTexts(books) }
        assertTrue("World Atlas" !in AppHarness.visibleTexts(books))
        // A tag longer than one page: the app reopened, Search -> "tide" -> Tide Table 1 -> its tag row "tides" lists, titled with the tag, all 53 once, scrolled to the end.
        val reopened = AppHarness.launch(com.telvatix.elibrary.android.RoutingActivity::class.java)
        reopened.findViewById<View>(R.id.nav_search)!!.performClick()
        AppHarness.settle()
        reopened.findViewById<EditText>(R.id.edit_search)!!.setText("tide")
        reopened.findViewById<View>(R.id.button_search)!!.performClick()
        AppHarness.waitUntil("the search results") { AppHarness.settle(100); "Tide Table 1" in AppHarness.visibleTexts(reopened) }
        AppHarness.tapCover(reopened, "Tide Table 1")
        var tide = reopened
        AppHarness.waitUntil("the tide table's page") { AppHarness.tick(200); tide = AppHarness.follow(reopened); tide !== reopened }
        AppHarness.endSharedElementTransition(tide)
        AppHarness.waitUntil("its tag") { AppHarness.settle(100); "tides" in AppHarness.visibleTexts(tide) }
        AppHarness.click(tide, "tides")
        AppHarness.waitUntil("the tag's list") { AppHarness.settle(100); books = AppHarness.follow(tide); books is AllBooksActivity && "Tide Table 1" in AppHarness.visibleTexts(books) }
        val tagList = books as AllBooksActivity
        assertEquals("tides", tagList.binding.toolbar.titleView.text.toString())
        val tides = (1..53).map { "Tide Table $it" }
        assertEquals(tides.sorted(), scrolledToTheEnd(tagList, tides.toSet()).sorted())
    }

    /**
     * The book's page offers the extension: confirmed, the loan runs one rental period longer and can't be extended again.
     * The renew button shows the fill the code gives it (not the theme's blue), so its grey label and every other
     * text of the page read on what is drawn behind them, in light and in dark mode.
     */
    @Test
    fun renewPrintedBook() {
        val details = loanDetails()
        val page = bookPage(details)
        val loan = BackendStub.state().borrows.first { it.get("memberUID").asString == "member-nora" }
        val due = loan.get("expireDate").asLong
        assertTrue(page.binding.button.isShown && page.binding.button.text.startsWith("ต่อเวลาการยืม"))
        assertEquals(emptyList<String>(), AppHarness.unreadableTexts(page.requireActivity().window.decorView))
        page.binding.button.performClick()
        AppHarness.settle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDelete).performClick()
        AppHarness.waitUntil("the renewed loan") { AppHarness.settle(100); page.content?.rentalStatus == "UnExtendAble" }
        assertEquals(due + 14 * 86400L, loan.get("expireDate").asLong)
        // Dark mode: back on the loan's details (which Android paused under the page and resumes), the page opened again
        // shows the button on the code's dark fill.
        page.requireActivity().onBackPressed()
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(details); callActivityOnResume(details) }
        RuntimeEnvironment.setQualifiers("+night")
        try {
            val dark = bookPage(details)
            assertTrue(dark.requireContext().isDarkMode() && dark.binding.button.isShown)
            assertEquals(emptyList<String>(), AppHarness.unreadableTexts(dark.requireActivity().window.decorView))
        } finally {
            RuntimeEnvironment.setQualifiers("+notnight")
        }
    }

    /** A late loan (two days past due) is not extended: the extend button only tells the member to return it first. */
    @Test
    fun lateLoanIsNotRenewed() {
        val loan = BackendStub.state().borrows.first { it.get("memberUID").asString == "member-nora" }
        loan.addProperty("expireDate", System.currentTimeMillis() / 1000 - 2 * 86400)
        val page = bookPage()
        page.binding.button.performClick()
        AppHarness.settle()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ไม่สามารถต่อเวลาการยืมได้"))
        assertEquals(0, loan.get("extendCount").asInt)
    }

    /** The book's page opens its MARC record (store/bibliography/{id}/marc), one row a field. */
    @Test
    fun printedBookMarcRecord() {
        val page = bookPage()
        page.binding.frameLayoutFour.performClick()
        var marc = page.requireActivity() as Activity
        AppHarness.waitUntil("the MARC record") {
            AppHarness.settle(100); marc = AppHarness.follow(page.requireActivity())
            marc is MarcDetailsActivity && "\$a Home Cooking" in AppHarness.visibleTexts(marc)
        }
    }

    /** An unknown barcode: the stand-in answers 404 and the screen shows its message. */
    @Test
    fun unknownBarcodeShowsMessage() {
        runOption(1, "B9999")
        AppHarness.waitUntil("the message") { AppHarness.settle(100); ShadowToast.getTextOfLatestToast() == "item B9999 not found" }
    }

    /**
     * A librarian's Books tab -> Home -> "On the shelf now" -> World Atlas: its page (store/bibliography/{uid}) shows its tag, and its author row lists her printed books.
     * The section's More lists under its title its 51 books on the shelf, each once, past the first page of 48; the
     * devices' "Everything" More lists under its title every device, each once, past the first page too.
     */
    @Test
    fun shelfNowBookShowsTagAndAuthor() {
        val main = booksTab("admin@city.test", "admin1234")
        // Ten new books stand above it: the home scrolls down to it.
        fun lists(v: View): List<RecyclerView> = if (!v.isShown) emptyList() else listOfNotNull(v as? RecyclerView) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList())
        AppHarness.waitUntil("the shelf now") {
            AppHarness.settle(100)
            AppHarness.visibleTexts(main).let { it.indexOf("On the shelf now") in 0 until it.indexOf("World Atlas") }.also { if (!it) lists(main.window.decorView).forEach { l -> l.scrollBy(0, 300) } }
        }
        // The section's "More" lists the books on the shelf now.
        fun shown(v: View, text: String) = ArrayList<View>().also { v.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.filter { it.isShown }
        var section = shown(main.window.decorView, "On the shelf now").first()
        while (shown(section, "More").isEmpty()) section = section.parent as View
        AppHarness.firstClickable(shown(section, "More").first())!!.performClick()
        var list = main
        AppHarness.waitUntil("the shelf-now list") { AppHarness.settle(100); list = AppHarness.follow(main); list is AllBooksActivity && "World Atlas" in AppHarness.visibleTexts(list) }
        // Home Cooking's one copy is on loan.
        val onShelf = setOf("World Atlas") + (1..50).map { "Town Walk $it" }
        assertEquals("On the shelf now", (list as AllBooksActivity).binding.toolbar.titleView.text.toString())
        val shownOnShelf = scrolledToTheEnd(list, onShelf)
        assertEquals(shownOnShelf.size, shownOnShelf.toSet().size)
        assertEquals(onShelf, shownOnShelf.toSet())
        list.finish()
        AppHarness.settle()
        AppHarness.click(main, "World Atlas")
        var book = main
        AppHarness.waitUntil("the book's page") { AppHarness.tick(200); book = AppHarness.follow(main); book !== main }
        AppHarness.endSharedElementTransition(book)
        AppHarness.waitUntil("the book's tag") { AppHarness.settle(100); "maps" in AppHarness.visibleTexts(book) }
        AppHarness.click(book, "Mali Sunthorn")
        var books = book
        AppHarness.waitUntil("the author's books") { AppHarness.settle(100); books = AppHarness.follow(book); books is AllBooksActivity && "World Atlas" in AppHarness.visibleTexts(books) }
        books.finish(); book.finish()
        AppHarness.settle()
        /** Scrolls the shown page to the section [title], taps its More and checks the list's title and its [titles], each once, scrolled to the end. */
        fun more(title: String, titles: Set<String>) {
            fun onScreen() = shown(main.window.decorView, title).filter { it.getGlobalVisibleRect(android.graphics.Rect()) }
            lists(main.window.decorView).forEach { it.scrollBy(0, -100_000) }
            AppHarness.waitUntil("the section $title") {
                AppHarness.settle(100)
                onScreen().isNotEmpty().also { if (!it) lists(main.window.decorView).forEach { l -> l.scrollBy(0, 300) } }
            }
            var more = onScreen().first()
            while (shown(more, "More").isEmpty()) more = more.parent as View
            AppHarness.firstClickable(shown(more, "More").first())!!.performClick()
            AppHarness.waitUntil("the list of $title") { AppHarness.settle(100); list = AppHarness.follow(main); list is AllBooksActivity }
            assertEquals(title, (list as AllBooksActivity).binding.toolbar.titleView.text.toString())
            // The bar's title is not drawn in the bar's own colour.
            val bar = (list as AllBooksActivity).binding.toolbar
            assertTrue(bar.titleView.currentTextColor != (bar.container.background as android.graphics.drawable.ColorDrawable).color)
            val shownTitles = scrolledToTheEnd(list, titles)
            assertEquals(shownTitles.size, shownTitles.toSet().size)
            assertEquals(titles, shownTitles.toSet())
            list.finish()
            AppHarness.settle()
        }
        // The other printed sections list all 105 printed books: three pages.
        val printed = setOf("World Atlas", "Home Cooking") + (1..53).map { "Tide Table $it" } + (1..50).map { "Town Walk $it" }
        more("New on the shelves", printed)
        more("Everything", printed)
        // The Library page's devices: "Everything" lists every device of the library (51 and more), each once.
        val devices = BackendStub.state().contents.values.filter { it.get("contentType").asString == "equipment" && "client-city" in it.getAsJsonArray("clients").map { c -> c.asString } }
            .map { it.get("title").asString }.toSet()
        assertTrue(devices.size > 48 && "Reading Tablet" in devices)
        shown(main.window.decorView, "Library").first { it.parent is com.google.android.material.tabs.TabLayout.TabView }.let { (it.parent as View).performClick() }
        AppHarness.settle()
        more("Everything", devices)
    }

    /**
     * Scrolls [list] down until it ends and asks for nothing more; returns the titles it showed from [titles], one a
     * row, in the list's order.
     */
    private fun scrolledToTheEnd(list: Activity, titles: Set<String>): List<String> {
        val rows = (list as AllBooksActivity).binding.recyclerView
        val seen = sortedMapOf<Int, String>()
        fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString()) else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
        var still = 0
        AppHarness.waitUntil("the end of the list", 60_000) {
            rows.scrollBy(0, 200)
            AppHarness.settle(100)
            for (i in 0 until rows.childCount) rows.getChildAt(i).let { row -> texts(row).firstOrNull { it in titles }?.let { seen[rows.getChildAdapterPosition(row)] = it } }
            val end = !rows.canScrollVertically(1) && seen.size == rows.adapter!!.itemCount
            still = if (end) still + 1 else 0
            still >= 5
        }
        return seen.values.toList()
    }
}
