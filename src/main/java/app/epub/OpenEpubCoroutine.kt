package app.epub

import android.content.Intent
import android.util.Base64
import android.util.Log
import app.encryption.Encryption
import app.extensions.AesDecryptor
import app.extensions.handleOpenBookError
import app.extensions.putBooleanPref
import app.login.ScreenEventHandler
import app.publication.ChapterEntry
import app.publication.Direction
import app.publication.EncryptionData
import app.publication.Publication
import app.publication.RootFile
import app.publication.Script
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
import org.readium.r2.streamer.parser.a
import org.readium.r2.streamer.parser.epub.EPUBConstant
import org.readium.r2.streamer.parser.epub.EpubParser
import org.readium.r2.streamer.parser.epub.NameSpaceResolver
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
        inputStream = activity.contentResolver.openInputStream(uri)
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    }
    if (inputStream == null) return
    val bookID = params.bookId ?: UUID.randomUUID().toString()
    val destinationPath = activity.filesDir.path + "/" + bookID

    inputStream.use { input: InputStream ->
        val destinationFile = File(destinationPath)
        FileOutputStream(destinationFile).use { output: FileOutputStream ->
            input.copyTo(output)
        }
    }
    val file = File(destinationPath)
    val absolutePath = file.absolutePath
    val pubName = file.name
    val pub = openBox(absolutePath)
    if (pub != null) {
        val publication = pub.a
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
            activity.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
            activity.startActivity(intent)
        }

        var keyBytes: ByteArray? = null

        params.userKey?.let {
            try {
                val digest = MessageDigest.getInstance("SHA-256")
                keyBytes = digest.digest(it.toByteArray())

            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
        }
        var contentKey: ByteArray? = null
        val container = pub.b
        if (container.e() != null) {
            var keyHex = String(container.d("META-INF/license.lcpl"))
            val license = Gson().fromJson(keyHex, EpubLicense::class.java)
            val ifv = license.encryption?.contentKey?.encryptedValue
            ifv?.let { b64Value ->
                var decodedKey = ByteArray(0)
                if (b64Value.isNotEmpty()) {
                    try {
                        decodedKey = Base64.decode(b64Value.toByteArray(), Base64.NO_WRAP)

                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }

                }

                // first 16 bytes are the IV, the rest is the encrypted content key
                val data = decodedKey.copyOfRange(16, decodedKey.size)
                val key = keyBytes ?: return
                val iv = decodedKey.copyOfRange(0, 16)

                contentKey = AesDecryptor.decrypt(data, key, iv)

            }

        }
        container.e()?.keyHolder = KeyHolder(contentKey)
        CoroutineScope(Dispatchers.IO).launch {
            prepareToServe(publication, params, container, pubName)
        }

    } else {
        Log.d("q","-> cannot parse EPUB publication")
        handleOpenBookError(activity, null)
    }
}

private fun openBox(absolutePath: String): PubBox? {
    val parser = EpubParser()

    val container: Container = try {
        if (!File(absolutePath).exists()) {
            throw ContainerError.missingFile(absolutePath)
        }
        if (!File(absolutePath).isDirectory) {
            ArchiveContainer(absolutePath, "application/epub+zip")
        } else {
            val directoryContainer = DirectoryContainer()
            directoryContainer.a =
                RootFile(absolutePath, "application/epub+zip")
            directoryContainer
        }
    } catch (e: Exception) {
        return null
    }

    val isData: ByteArray
    try {
        isData = container.d("META-INF/container.xml")
    } catch (e: Exception) {
        return null
    }

    container.b().mimetype = "application/epub+zip"
    val document = XmlDocument()
    document.parse(isData.inputStream(), false)

    val path = document.getNodeByName("container")
        ?.getChildByName("rootfiles")
        ?.getChildByName("rootfile")
        ?.attributes?.get("full-path") ?: "content.opf"
    container.b().rootPath = path

    val isOPFData: ByteArray
    try {
        isOPFData = container.d(path)
    } catch (e: Exception) {
        return null
    }

    val isOPFDocument = XmlDocument()
    isOPFDocument.parse(isOPFData.inputStream(), false)

    val epubVersion = isOPFDocument.root.attributes["version"]!!.toDouble()
    val publication = parser.a.parseOpf(isOPFDocument, path, epubVersion) ?: return null

    var encryption: Encryption? = null
    try {
        container.d("META-INF/license.lcpl")
        encryption = Encryption()
    } catch (e: Throwable) {
    }
    try {
        container.d("META-INF/encryption.xml")
    } catch (e: Exception) {
        null
    }?.let {
        val document = XmlDocument()
        document.parse(it.inputStream(), true)
        val node = document.getNodeByName("encryption")
        node?.getChildrenByName("EncryptedData")?.forEach { encrypted ->
            val data = EncryptionData()
            val uri = encrypted.getChildByName("KeyInfo")
                ?.getChildByName("RetrievalMethod")
                ?.attributes
                ?.get("URI")

            if (uri == "license.lcpl#/encryption/content_key" && encryption != null) {
                data.scheme = Encryption.Type.lcp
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
                    data.compression = if (method == "8")
                        "deflate" else "none"
                }
            encrypted.getChildByName("CipherData")
                ?.getChildByName("CipherReference")?.let { cipher ->

                    cipher.attributes["URI"]?.let {
                        val link = publication.findChapterByHref(
                            a("/", it)
                        ) ?: return@let

                        link.link.encryption = data
                    }
                }
        }
    }

    val toc = publication.tableOfContents
    val pageList = publication.pageList
    (publication.findChapter(ScreenEventHandler("contents", 2)))?.let {
        var document: XmlDocument? = null
        try {
            document = EpubParser.a(it, container)
        } catch (e: Exception) {
        }

        val href = it.href
        if (document != null && !href.isNullOrEmpty()) {

            val xml: ByteArray = try {
                container.d(href.removePrefix("/"))
            } catch (e: Exception) {
                null
            } ?: return@let

            val publicationNav = parser.b
            publicationNav.a = href

            val list = ArrayList<ChapterEntry>()
            val inputStream = ByteArrayInputStream(xml)
            val dbFactory = DocumentBuilderFactory.newInstance()
            dbFactory.isNamespaceAware = true
            val dBuilder = dbFactory.newDocumentBuilder()
            val xDocument: Document = dBuilder.parse(inputStream)
            val xpath = XPathFactory.newInstance().newXPath()
            xpath.namespaceContext = NameSpaceResolver()

            val expression =
                "/xhtml:html/xhtml:body/xhtml:nav[@epub:type='toc']//xhtml:a" +
                        "|/xhtml:html/xhtml:body/xhtml:nav[@epub:type='toc']//xhtml:span"

            val entries = xpath.evaluate(expression, xDocument, XPathConstants.NODESET) as NodeList

            for (i in 0 until entries.length) {
                val href1 = entries.item(i).attributes.getNamedItem("href") ?: continue
                list.add(ChapterEntry().apply {
                    this.href = a(publicationNav.a, href1.nodeValue)
                    title = entries.item(i).textContent
                })
            }

            toc.addAll(list)
            publication.landmarks.addAll(publicationNav.a(document, "landmarks"))
            publication.listOfAudioClips.addAll(publicationNav.a(document, "loa"))
            publication.listOfIllustrations.addAll(publicationNav.a(document, "loi"))
            publication.listOfTables.addAll(publicationNav.a(document, "lot"))
            publication.listOfVideos.addAll(
                publicationNav.a(document, "lov")
            )
            pageList.addAll(publicationNav.a(document, "page-list"))
        }
    }

    val ncx = publication.readingOrder.firstOrNull {
        it.mediaType == "application/x-dtbncx+xml"
    }

    if (ncx != null) {
        var document: XmlDocument? = null
        try {
            document = EpubParser.a(ncx, container)
        } catch (e: Exception) {
        }
        val href = ncx.href
        if (document != null && href != null) {
            val publicationNCX = parser.c

            publicationNCX.a = href
            if (toc.isEmpty()) {
                toc.addAll(publicationNCX.b(document.root.getChildByName("navMap"), "navPoint"))
            }

            if (pageList.isEmpty()) {
                pageList.addAll(publicationNCX.b(document.root.getChildByName("pageList"), "pageTarget"))
            }
        }

    }

    var script: Script = Script.other
    for (i in publication.metadata.languages) {

        script = when (i) {
            "ar", "fa", "he" -> {
                Script.afh
            }
            "ja", "zh", "ko" -> {
                Script.cjk
            }
            else -> {
                continue
            }
        }
        break
    }
    val progressionDirection = publication.metadata.pageProgressionDirection
    // layout chosen by the position of the script in Script's declaration order
    publication.direction = when (script.ordinal) {
        0 -> if (progressionDirection == "rtl") Direction.cjkv else Direction.cjkh
        1 -> Direction.rtl
        else -> if (progressionDirection == "rtl") Direction.rtl else Direction.ltr
    }.name
    val dir = EPUBConstant.c[Direction.valueOf(publication.direction as String)]

    dir?.let {
        publication.styles = if (publication.type == Publication.Type.WEBPUB) {
            EPUBConstant.b
        } else {
            dir
        }
    }
    container.c(encryption)
    return (
            PubBox()
                .apply {
            a = publication
            b = container
        }
            )
}
