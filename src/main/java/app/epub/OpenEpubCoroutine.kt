/*
 * Opens an EPUB from a content Uri. openEpubCoroutine copies the stream into app-private storage,
 * calls openBox to parse it into a PubBox, and launches EpubActivity on the main thread. For
 * licensed books it then unwraps the content key and hands the container to
 * prepareToServeContinuation on the IO dispatcher. openBox builds an archive or directory
 * container, finds the OPF through META-INF/container.xml, marks encrypted resources, fills
 * navigation from the nav document with the NCX as fallback, and picks direction and styles. The
 * Drm value that openBox leaves on the container is what openEpubCoroutine later checks and fills
 * with a KeyHolder.
 */
package app.epub

import android.content.Intent
import android.util.Base64
import android.util.Log
import app.extensions.AesDecryptor
import app.extensions.handleOpenBookError
import app.extensions.putBooleanPref
import app.xmltree.XmlDocument
import com.telvatix.elibrary.android.R
import com.melnetec.ebookreader.epub.EpubActivity
import com.melnetec.ebookreader.epub.model.EpubLicense
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.readium.r2.streamer.container.ArchiveContainer
import org.readium.r2.streamer.container.Container
import org.readium.r2.streamer.container.ContainerError
import org.readium.r2.streamer.container.DirectoryContainer
import org.readium.r2.streamer.parser.PubBox
import org.readium.r2.streamer.parser.normalize
import org.readium.r2.streamer.parser.epub.EPUBConstant
import org.readium.r2.streamer.parser.epub.EpubParser
import org.readium.r2.streamer.parser.epub.NameSpaceResolver
import org.readium.r2.shared.ContentLayoutStyle
import org.readium.r2.shared.Encryption
import org.readium.r2.shared.LangType
import org.readium.r2.shared.Link
import org.readium.r2.shared.Publication
import org.readium.r2.shared.RootFile
import org.readium.r2.shared.drm.Drm
import org.w3c.dom.Document
import org.w3c.dom.NodeList

@Suppress("DEPRECATION")
suspend fun openEpubCoroutine(params: EpubOpenParams) {
    val uri = params.uri ?: return
    uri.path ?: return
    val activity = params.activity
    activity.putBooleanPref("elibrary-epub-preference", "pref_left_hand_user", false)
    var inputStream: InputStream? = null
    try {
        // openInputStream can also return null, so the null check after the try covers both that
        // case and the FileNotFoundException path.
        inputStream = activity.contentResolver.openInputStream(uri)
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
        activity.handleOpenBookError(null)
    }
    if (inputStream == null) return
    // Without a bookId, a random UUID names the copy, so each such open writes a new file. With a
    // bookId, reopening the same book overwrites that file, because FileOutputStream truncates it.
    val bookID = params.bookId ?: UUID.randomUUID().toString()
    val destinationPath = activity.filesDir.path + "/" + bookID

    // use closes both streams even if copyTo throws. The whole book is copied before parsing,
    // because openBox works from a path.
    inputStream.use { input: InputStream ->
        val destinationFile = File(destinationPath)
        FileOutputStream(destinationFile).use { output: FileOutputStream ->
            input.copyTo(output)
        }
    }
    val file = File(destinationPath)
    val absolutePath = file.absolutePath
    val pubName = file.name
    // openBox returns null when a required container entry is missing or unreadable, which leads
    // to the error branch below.
    val pub = openBox(absolutePath)
    if (pub != null) {
        val publication = pub.publication
        // Runs in its own main-thread coroutine, so the activity start proceeds alongside the key
        // derivation and container setup below.
        CoroutineScope(Dispatchers.Main).launch {
            val intent = Intent(activity, EpubActivity::class.java)
            intent.putExtra("bookId", params.bookId)
            intent.putExtra("checkDetectionEpub", params.checkDetection)
            intent.putExtra("getColorPrimaryEpub", params.colorPrimary)
            intent.putExtra("book-cover-image", params.coverImage)
            intent.putExtra("book-advance-menu", false)
            intent.putExtra("book-four-theme", true)
            intent.putExtra("startup-popup-image", params.showStartupPopup)
            intent.putExtra("publication", publication)
            intent.putExtra("publicationPath", absolutePath)
            intent.putExtra("publicationFileName", pubName)
            intent.putExtra("expire-date", params.expireDate)
            intent.putExtra("check-expire-ebook", params.checkExpire)
            activity.startActivity(intent)
            activity.overridePendingTransition(
                R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left
            )
        }

        var keyBytes: ByteArray? = null

        params.userKey?.let {
            try {
                // The user key becomes a 32-byte SHA-256 digest of its UTF-8 bytes, used as the
                // AES key for unwrapping the content key; a null userKey leaves keyBytes null.
                val digest = MessageDigest.getInstance("SHA-256")
                keyBytes = digest.digest(it.toByteArray())

            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
        }
        var contentKey: ByteArray? = null
        val container = pub.container
        // Non-null only when openBox could read META-INF/license.lcpl, so the license is read
        // again here and parsed as JSON into EpubLicense.
        if (container.encryption != null) {
            var keyHex = String(container.readBytes("META-INF/license.lcpl"))
            val license = Gson().fromJson(keyHex, EpubLicense::class.java)
            val ifv = license.encryption?.contentKey?.encryptedValue
            ifv?.let { b64Value ->
                var decodedKey = ByteArray(0)
                // An empty value skips decoding, and a Base64 error is only printed; in both cases
                // decodedKey stays an empty array.
                if (b64Value.isNotEmpty()) {
                    try {
                        decodedKey = Base64.decode(b64Value.toByteArray(), Base64.NO_WRAP)

                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }

                }

                // first 16 bytes are the IV, the rest is the encrypted content key
                val data = decodedKey.copyOfRange(16, decodedKey.size)
                // let is inline, so this return leaves openEpubCoroutine itself when no user key
                // was given. The license is then never attached and serving never starts, although
                // EpubActivity has already been launched.
                val key = keyBytes ?: return
                val iv = decodedKey.copyOfRange(0, 16)

                // Example: a 48-byte decoded value gives a 16-byte IV and 32 bytes of ciphertext
                // for AesDecryptor.
                contentKey = AesDecryptor.decrypt(data, key, iv)

            }

        }
        // Unencrypted books skip this through the safe call. For encrypted ones, the KeyHolder
        // holds null when the license carries no encrypted value.
        container.encryption?.license = KeyHolder(contentKey)
        // Serving setup runs on the IO dispatcher with the same container, whose encryption now
        // carries the key.
        CoroutineScope(Dispatchers.IO).launch {
            prepareToServeContinuation(publication, activity, container, pubName)
        }

    } else {
        Log.d("q","-> cannot parse EPUB publication")
        activity.handleOpenBookError(null)
    }
}

/**
 * Returns null when the file is missing, the container cannot be built, or container.xml or the
 * OPF cannot be read. Otherwise it returns the publication together with its container.
 */
private fun openBox(absolutePath: String): PubBox? {
    val parser = EpubParser()

    val container: Container = try {
        if (!File(absolutePath).exists()) {
            throw ContainerError.missingFile(absolutePath)
        }
        // A regular file is opened as a zipped EPUB; a directory is treated as an unpacked EPUB
        // rooted at that path.
        if (!File(absolutePath).isDirectory) {
            ArchiveContainer(absolutePath, "application/epub+zip")
        } else {
            val directoryContainer = DirectoryContainer()
            directoryContainer.rootFile =
                RootFile(absolutePath, "application/epub+zip")
            directoryContainer
        }
    } catch (e: Exception) {
        return null
    }

    val isData: ByteArray
    try {
        isData = container.readBytes("META-INF/container.xml")
    } catch (e: Exception) {
        return null
    }

    container.rootFile.mimetype = "application/epub+zip"
    val document = XmlDocument()
    document.parse(isData.inputStream(), false)

    // Any missing element or attribute along container, rootfiles, rootfile and full-path falls
    // back to content.opf.
    val path = document.getNodeByName("container")
        ?.getChildByName("rootfiles")
        ?.getChildByName("rootfile")
        ?.attributes?.get("full-path") ?: "content.opf"
    container.rootFile.rootFilePath = path

    val isOPFData: ByteArray
    try {
        isOPFData = container.readBytes(path)
    } catch (e: Exception) {
        return null
    }

    val isOPFDocument = XmlDocument()
    isOPFDocument.parse(isOPFData.inputStream(), false)

    // The version attribute on the OPF root is read as a number, e.g. "3.0" becomes 3.0, and
    // passed to the OPF parser.
    val epubVersion = isOPFDocument.root.attributes["version"]!!.toDouble()
    val publication = parser.opfParser.parseOpf(isOPFDocument, path, epubVersion) ?: return null

    var encryption: Drm? = null
    // This only probes whether license.lcpl is readable; any Throwable leaves encryption null, so
    // the book is treated as unlicensed.
    try {
        container.readBytes("META-INF/license.lcpl")
        encryption = Drm(Drm.Brand.lcp)
    } catch (e: Throwable) {
    }
    // encryption.xml is optional: a read failure yields null and skips the block. When present, it
    // is parsed with namespace awareness on.
    try {
        container.readBytes("META-INF/encryption.xml")
    } catch (e: Exception) {
        null
    }?.let {
        val document = XmlDocument()
        document.parse(it.inputStream(), true)
        val node = document.getNodeByName("encryption")
        node?.getChildrenByName("EncryptedData")?.forEach { encrypted ->
            val data = Encryption()
            val uri = encrypted.getChildByName("KeyInfo")
                ?.getChildByName("RetrievalMethod")
                ?.attributes
                ?.get("URI")

            // The lcp scheme is set only when the key reference points into the license and the
            // license was found. Otherwise the entry keeps just its algorithm and compression.
            if (uri == "license.lcpl#/encryption/content_key" && encryption != null) {
                data.scheme = Drm.Brand.lcp.scheme
            }

            data.algorithm = encrypted.getChildByName("EncryptionMethod")
                ?.attributes?.get("Algorithm")
            encrypted.getChildByName("EncryptionProperties")
                ?.getChildrenByName("EncryptionProperty")?.forEach inner@{ property ->
                    val compression =
                        property.getChildByName("Compression") ?: return@inner
                    val originalLength =
                        compression.attributes["OriginalLength"]?.toInt()
                    val method = compression.attributes["Method"] ?: return@inner
                    // Method "8" is recorded as deflate and any other value as none. If there are
                    // several properties, the last one with a Method wins.
                    data.compression = if (method == "8")
                        "deflate" else "none"
                }
            encrypted.getChildByName("CipherData")
                ?.getChildByName("CipherReference")?.let { cipher ->

                    cipher.attributes["URI"]?.let {
                        // The cipher URI is normalized against the root to match link hrefs; a
                        // reference with no matching link is skipped.
                        val link = publication.linkWithHref(
                            normalize("/", it)
                        ) ?: return@let

                        link.properties.encryption = data
                    }
                }
        }
    }

    val toc = publication.tableOfContents
    val pageList = publication.pageList
    (publication.linkWithRel("contents"))?.let {
        var document: XmlDocument? = null
        try {
            document = EpubParser.xmlDocument(it, container)
        } catch (e: Exception) {
        }

        val href = it.href
        if (document != null && !href.isNullOrEmpty()) {

            val xml: ByteArray = try {
                // The href is read without its leading slash; an unreadable file abandons the nav
                // step.
                container.readBytes(href.removePrefix("/"))
            } catch (e: Exception) {
                null
            } ?: return@let

            val publicationNav = parser.navigationParser
            publicationNav.navigationDocumentPath = href

            val list = ArrayList<Link>()
            val inputStream = ByteArrayInputStream(xml)
            // The nav file is parsed again with a namespace-aware DOM, so that the xhtml and epub
            // prefixes supplied by NameSpaceResolver match.
            val dbFactory = DocumentBuilderFactory.newInstance()
            dbFactory.isNamespaceAware = true
            val dBuilder = dbFactory.newDocumentBuilder()
            val xDocument: Document = dBuilder.parse(inputStream)
            val xpath = XPathFactory.newInstance().newXPath()
            xpath.namespaceContext = NameSpaceResolver()

            // Selects every a and span under the toc nav at any depth, in document order. Nesting
            // is not kept, so the table of contents built here is flat.
            val expression =
                "/xhtml:html/xhtml:body/xhtml:nav[@epub:type='toc']//xhtml:a" +
                        "|/xhtml:html/xhtml:body/xhtml:nav[@epub:type='toc']//xhtml:span"

            val entries = xpath.evaluate(expression, xDocument, XPathConstants.NODESET) as NodeList

            for (i in 0 until entries.length) {
                // Entries without an href, such as spans, are skipped; each href is resolved
                // against the nav document path.
                val href1 = entries.item(i).attributes.getNamedItem("href") ?: continue
                list.add(Link().apply {
                    this.href = normalize(publicationNav.navigationDocumentPath, href1.nodeValue)
                    title = entries.item(i).textContent
                })
            }

            // toc and pageList reference the publication's own lists, so addAll fills the
            // publication directly.
            toc.addAll(list)
            publication.landmarks.addAll(publicationNav.nodeArray(document, "landmarks"))
            publication.listOfAudioClips.addAll(publicationNav.nodeArray(document, "loa"))
            publication.listOfIllustrations.addAll(publicationNav.nodeArray(document, "loi"))
            publication.listOfTables.addAll(publicationNav.nodeArray(document, "lot"))
            publication.listOfVideos.addAll(
                publicationNav.nodeArray(document, "lov")
            )
            pageList.addAll(publicationNav.nodeArray(document, "page-list"))
        }
    }

    // The NCX only fills the table of contents and the page list where the nav document left them
    // empty, so nav data takes precedence.
    val ncx = publication.resources.firstOrNull {
        it.mediaType == "application/x-dtbncx+xml"
    }

    if (ncx != null) {
        var document: XmlDocument? = null
        try {
            document = EpubParser.xmlDocument(ncx, container)
        } catch (e: Exception) {
        }
        val href = ncx.href
        if (document != null && href != null) {
            val publicationNCX = parser.ncxParser

            publicationNCX.ncxDocumentPath = href
            if (toc.isEmpty()) {
                toc.addAll(publicationNCX.nodeArray(document.root.getChildByName("navMap"), "navPoint"))
            }

            if (pageList.isEmpty()) {
                pageList.addAll(publicationNCX.nodeArray(document.root.getChildByName("pageList"), "pageTarget"))
            }
        }

    }

    var script: LangType = LangType.other
    // The first language that is exactly ar, fa, he, ja, zh or ko decides the script and ends the
    // loop. For example, ["en", "ja"] gives cjk, "ja-JP" does not match, and no match keeps other.
    for (i in publication.metadata.languages) {

        script = when (i) {
            "ar", "fa", "he" -> {
                LangType.afh
            }
            "ja", "zh", "ko" -> {
                LangType.cjk
            }
            else -> {
                continue
            }
        }
        break
    }
    // The page progression direction only affects the first and the fallback branch; the chosen
    // style is stored by its enum name.
    val progressionDirection = publication.metadata.pageProgressionDirection
    // layout chosen by the position of the script in Script's declaration order
    publication.direction = when (script.ordinal) {
        0 -> if (progressionDirection == "rtl") ContentLayoutStyle.cjkv else ContentLayoutStyle.cjkh
        1 -> ContentLayoutStyle.rtl
        else -> if (progressionDirection == "rtl") ContentLayoutStyle.rtl else ContentLayoutStyle.ltr
    }.name
    // The name is turned back into a ContentLayoutStyle to look up its preferences; a style with
    // no entry leaves styles unchanged.
    val dir = EPUBConstant.directionPreferences[ContentLayoutStyle.valueOf(publication.direction as String)]

    dir?.let {
        // WEBPUB publications get the scroll preferences instead of the direction-specific ones.
        publication.styles = if (publication.type == Publication.Type.WEBPUB) {
            EPUBConstant.scrollPreferences
        } else {
            dir
        }
    }
    // Set only when license.lcpl was readable; openEpubCoroutine checks this before decrypting the
    // content key.
    container.encryption = encryption
    return PubBox(publication, container)
}
