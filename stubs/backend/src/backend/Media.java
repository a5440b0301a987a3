/* Backend stand-in (stubs/backend): the files it serves, made in code: small unencrypted EPUB (java.util.zip) and PDF
   (hand-written) books, PNG covers and logos (javax.imageio), a short WAV sound, an HLS playlist, and the member's
   QR code and barcode (zxing). */
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class Media {
    private Media() {
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** An EPUB 3 book: mimetype (stored), container.xml, OPF (version 3.0), nav, NCX, one XHTML per chapter, a cover. */
    public static byte[] epub(String uid, String title, String author, String description, int chapters) {
        chapters = Math.max(1, Math.min(chapters, 12));
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bos)) {
                byte[] mime = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
                ZipEntry m = new ZipEntry("mimetype");
                m.setMethod(ZipEntry.STORED);
                m.setSize(mime.length);
                CRC32 crc = new CRC32();
                crc.update(mime);
                m.setCrc(crc.getValue());
                zip.putNextEntry(m);
                zip.write(mime);
                zip.closeEntry();
                put(zip, "META-INF/container.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                        + "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">\n"
                        + "  <rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles>\n"
                        + "</container>\n");
                StringBuilder manifest = new StringBuilder(), spine = new StringBuilder(), nav = new StringBuilder(), ncx = new StringBuilder();
                for (int i = 1; i <= chapters; i++) {
                    String id = "ch" + i;
                    manifest.append("    <item id=\"").append(id).append("\" href=\"").append(id).append(".xhtml\" media-type=\"application/xhtml+xml\"/>\n");
                    spine.append("    <itemref idref=\"").append(id).append("\"/>\n");
                    nav.append("      <li><a href=\"").append(id).append(".xhtml\">Chapter ").append(i).append("</a></li>\n");
                    ncx.append("    <navPoint id=\"np").append(i).append("\" playOrder=\"").append(i).append("\"><navLabel><text>Chapter ").append(i)
                            .append("</text></navLabel><content src=\"").append(id).append(".xhtml\"/></navPoint>\n");
                    StringBuilder body = new StringBuilder();
                    for (int p = 1; p <= 6; p++) {
                        body.append("    <p>").append(esc(title)).append(", chapter ").append(i).append(", paragraph ").append(p).append(". ")
                                .append(esc(description)).append("</p>\n");
                    }
                    put(zip, "OEBPS/" + id + ".xhtml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE html>\n"
                            + "<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"en\"><head><title>Chapter " + i + "</title></head>\n"
                            + "  <body>\n    <h1>Chapter " + i + "</h1>\n" + body + "  </body>\n</html>\n");
                }
                put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                        + "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\" unique-identifier=\"bookid\">\n"
                        + "  <metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n"
                        + "    <dc:identifier id=\"bookid\">urn:uuid:" + esc(uid) + "</dc:identifier>\n"
                        + "    <dc:title>" + esc(title) + "</dc:title>\n    <dc:creator>" + esc(author) + "</dc:creator>\n"
                        + "    <dc:language>en</dc:language>\n    <meta property=\"dcterms:modified\">2024-01-01T00:00:00Z</meta>\n"
                        + "    <meta name=\"cover\" content=\"cover\"/>\n  </metadata>\n  <manifest>\n"
                        + "    <item id=\"nav\" href=\"nav.xhtml\" media-type=\"application/xhtml+xml\" properties=\"nav\"/>\n"
                        + "    <item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>\n"
                        + "    <item id=\"cover\" href=\"cover.png\" media-type=\"image/png\" properties=\"cover-image\"/>\n"
                        + manifest + "  </manifest>\n  <spine toc=\"ncx\">\n" + spine + "  </spine>\n</package>\n");
                put(zip, "OEBPS/nav.xhtml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE html>\n"
                        + "<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\"><head><title>Contents</title></head>\n"
                        + "  <body><nav epub:type=\"toc\" id=\"toc\"><h1>Contents</h1><ol>\n" + nav + "    </ol></nav></body>\n</html>\n");
                put(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                        + "<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\">\n"
                        + "  <head><meta name=\"dtb:uid\" content=\"urn:uuid:" + esc(uid) + "\"/></head>\n"
                        + "  <docTitle><text>" + esc(title) + "</text></docTitle>\n  <navMap>\n" + ncx + "  </navMap>\n</ncx>\n");
                zip.putNextEntry(new ZipEntry("OEBPS/cover.png"));
                zip.write(png(uid, 300, 450));
                zip.closeEntry();
            }
            return bos.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /** A PDF 1.4 file with one page of text per page, built with a correct cross-reference table. */
    public static byte[] pdf(String title, int pages) {
        pages = Math.max(1, Math.min(pages, 20));
        List<String> objs = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) kids.append(4 + 2 * i).append(" 0 R ");
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        String safe = title.replaceAll("[^A-Za-z0-9 .,:'-]", " ");
        for (int i = 0; i < pages; i++) {
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            String stream = "BT /F1 24 Tf 72 760 Td (" + safe + ") Tj ET\nBT /F1 14 Tf 72 720 Td (Page " + (i + 1) + " of " + pages + ") Tj ET\n";
            objs.add("<< /Length " + stream.getBytes(StandardCharsets.US_ASCII).length + " >>\nstream\n" + stream + "endstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) out.append(String.format("%010d 00000 n \n", off));
        out.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** A plain cover: two colour bands and a frame, colours derived from the name. */
    public static byte[] png(String name, int w, int h) {
        int hash = name.hashCode();
        Color a = Color.getHSBColor((hash & 0xff) / 255f, 0.45f, 0.85f);
        Color b = Color.getHSBColor(((hash >> 8) & 0xff) / 255f, 0.6f, 0.55f);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(a);
        g.fillRect(0, 0, w, h);
        g.setColor(b);
        g.fillRect(0, h * 2 / 3, w, h / 3);
        g.setColor(Color.WHITE);
        g.drawRect(w / 10, h / 10, w * 8 / 10, h / 3);
        g.dispose();
        return encode(img);
    }

    private static byte[] encode(BufferedImage img) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bos);
            return bos.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64 PNG of a QR code or a Code 128 barcode of the text. */
    public static String code(String text, boolean qr) {
        try {
            BitMatrix m = new MultiFormatWriter().encode(text, qr ? BarcodeFormat.QR_CODE : BarcodeFormat.CODE_128, qr ? 300 : 600, qr ? 300 : 150);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            return Base64.getEncoder().encodeToString(encode(img));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A mono 8 kHz WAV: a quiet 440 Hz tone of the given length. */
    public static byte[] wav(int seconds) {
        int rate = 8000, n = rate * Math.max(1, Math.min(seconds, 5));
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n * 2);
        for (int i = 0; i < n; i++) b.putShort((short) (2000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        return b.array();
    }

    /** An HLS playlist whose segment is the sound above. */
    public static byte[] m3u8(String base, String uid) {
        return ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:5\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:5.0,\n" + base + "files/media/" + uid
                + ".wav\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.US_ASCII);
    }
}
