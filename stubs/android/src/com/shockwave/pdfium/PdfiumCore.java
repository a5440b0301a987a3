/* Stand-in for PdfiumCore of the PDF renderer com.github.mhiew:pdfium-android, whose native library can't load
   under Robolectric. It has only the members the PDF viewer (com.github.barteksc.pdfviewer) calls, and hands the
   work to Apache PDFBox: opening the file, page count and sizes, contents, links, meta data, and drawing a page
   into the viewer's bitmap. The AAR's other classes (PdfDocument, Size, SizeF) are the real ones. */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PdfiumCore {
    private final int mCurrentDpi;
    private final Map<PdfDocument, PDDocument> documents = new HashMap<>();

    public PdfiumCore(Context ctx) {
        mCurrentDpi = ctx.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        // The stream is left open: the descriptor belongs to fd, which closeDocument closes.
        PdfDocument document = newDocument(new FileInputStream(fd.getFileDescriptor()).readAllBytes(), password);
        document.parcelFileDescriptor = fd;
        return document;
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        PdfDocument document = new PdfDocument();
        try {
            documents.put(document, Loader.loadPDF(data, password == null ? "" : password));
        } catch (InvalidPasswordException e) {
            throw new PdfPasswordException(e.getMessage());
        }
        return document;
    }

    public int getPageCount(PdfDocument doc) {
        return documents.get(doc).getNumberOfPages();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        doc.mNativePagesPtr.put(pageIndex, (long) pageIndex);
        return pageIndex;
    }

    /** The page's size in pixels at the screen's density, as the page is shown (its rotation applied). */
    public Size getPageSize(PdfDocument doc, int index) {
        float[] pt = pointSize(page(doc, index));
        return new Size((int) (pt[0] * mCurrentDpi / 72), (int) (pt[1] * mCurrentDpi / 72));
    }

    /** Draws the page scaled to drawSizeX x drawSizeY with its top left corner at (startX, startY) of the bitmap. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        PDDocument document = documents.get(doc);
        // A reload (a theme change) closes the document while a page of it may still be queued: as the native
        // renderer, skip it and keep the rendering thread alive.
        if (document == null) return;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, w, h);
        // PDFBox clears the page with the background colour (black unless set) before it draws: a page is white
        g.setBackground(java.awt.Color.WHITE);
        g.translate(startX, startY);
        try {
            float[] pt = pointSize(document.getPage(pageIndex));
            PDFRenderer renderer = new PDFRenderer(document);
            renderer.renderPageToGraphics(pageIndex, g, drawSizeX / pt[0], drawSizeY / pt[1]);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        } finally {
            g.dispose();
        }
        bitmap.setPixels(image.getRGB(0, 0, w, h, null, 0, w), 0, w, 0, 0, w, h);
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        PDDocumentInformation info = documents.get(doc).getDocumentInformation();
        PdfDocument.Meta meta = new PdfDocument.Meta();
        meta.title = info.getTitle();
        meta.author = info.getAuthor();
        meta.subject = info.getSubject();
        meta.keywords = info.getKeywords();
        meta.creator = info.getCreator();
        meta.producer = info.getProducer();
        meta.creationDate = info.getCOSObject().getString("CreationDate");
        meta.modDate = info.getCOSObject().getString("ModDate");
        return meta;
    }

    /** The document's outline: each entry's title and zero-based page, with its children. */
    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        List<PdfDocument.Bookmark> list = new ArrayList<>();
        PDDocument document = documents.get(doc);
        if (document.getDocumentCatalog().getDocumentOutline() != null)
            addBookmarks(document, document.getDocumentCatalog().getDocumentOutline(), list);
        return list;
    }

    private void addBookmarks(PDDocument document, PDOutlineNode node, List<PdfDocument.Bookmark> list) {
        for (PDOutlineItem item : node.children()) {
            PdfDocument.Bookmark bookmark = new PdfDocument.Bookmark();
            bookmark.title = item.getTitle();
            try {
                PDPage target = item.findDestinationPage(document);
                bookmark.pageIdx = target == null ? -1 : document.getPages().indexOf(target);
            } catch (IOException e) {
                bookmark.pageIdx = -1;
            }
            list.add(bookmark);
            addBookmarks(document, item, bookmark.getChildren());
        }
    }

    /** The page's link annotations, in page coordinates, each with its target page or address. */
    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        List<PdfDocument.Link> links = new ArrayList<>();
        PDDocument document = documents.get(doc);
        try {
            for (PDAnnotation a : page(doc, pageIndex).getAnnotations()) {
                if (!(a instanceof PDAnnotationLink)) continue;
                PDAnnotationLink link = (PDAnnotationLink) a;
                PDRectangle r = link.getRectangle();
                Integer dest = null;
                String uri = null;
                Object target = link.getDestination();
                if (target == null && link.getAction() instanceof PDActionGoTo)
                    target = ((PDActionGoTo) link.getAction()).getDestination();
                if (target instanceof PDPageDestination) {
                    PDPageDestination d = (PDPageDestination) target;
                    dest = d.getPage() != null ? document.getPages().indexOf(d.getPage()) : d.getPageNumber();
                }
                if (link.getAction() instanceof PDActionURI) uri = ((PDActionURI) link.getAction()).getURI();
                links.add(new PdfDocument.Link(new RectF(r.getLowerLeftX(), r.getUpperRightY(), r.getUpperRightX(),
                        r.getLowerLeftY()), dest, uri));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return links;
    }

    /** Maps a rectangle in page coordinates to the device rectangle of the page drawn at (startX, startY), sizeX x sizeY. */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        PDRectangle box = page(doc, pageIndex).getCropBox();
        float sx = sizeX / box.getWidth(), sy = sizeY / box.getHeight();
        return new RectF(startX + (coords.left - box.getLowerLeftX()) * sx, startY + (box.getUpperRightY() - coords.top) * sy,
                startX + (coords.right - box.getLowerLeftX()) * sx, startY + (box.getUpperRightY() - coords.bottom) * sy);
    }

    public void closeDocument(PdfDocument doc) {
        PDDocument document = documents.remove(doc);
        doc.mNativePagesPtr.clear();
        try {
            if (document != null) document.close();
            if (doc.parcelFileDescriptor != null) doc.parcelFileDescriptor.close();
        } catch (IOException ignored) {
        }
        doc.parcelFileDescriptor = null;
    }

    private PDPage page(PdfDocument doc, int index) {
        return documents.get(doc).getPage(index);
    }

    /** Width and height in points as the page is shown: a page turned by 90 or 270 degrees swaps them. */
    private static float[] pointSize(PDPage page) {
        PDRectangle box = page.getCropBox();
        return page.getRotation() % 180 == 0 ? new float[]{box.getWidth(), box.getHeight()}
                : new float[]{box.getHeight(), box.getWidth()};
    }
}
