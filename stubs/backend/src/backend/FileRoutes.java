/* Backend stand-in (stubs/backend): files: covers, logos and other images, media, the download of a rented book
   (request URL -> fulfilment URL of the S3 form the app parses, pointing here), and presigned uploads. A scanned page's
   upload (a slot with a realtimeNode) gets the backend's reading on that node of the realtime database: the Firebase
   stand-in (stubs/android, com.google.firebase.database), which the app and this stand-in share in one process (tests,
   the start); run alone, nobody listens there. The reading itself (a page's text into bibliographic fields) is not
   rebuilt: see read(). */
package backend;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class FileRoutes {
    /** Host-like path part that makes fulfilment URLs match the app's s3.<region>.amazonaws.com pattern. */
    public static final String S3_PART = "s3.local-1.amazonaws.com";

    private FileRoutes() {
    }

    private static String stem(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public static void register(Router r, State s, Catalog cat) {
        r.get("files/covers/{name}", q -> Reply.raw("image/png", Media.png(stem(q.p("name")), 300, 450)));
        r.get("files/logos/{name}", q -> Reply.raw("image/png", Media.png(stem(q.p("name")), 200, 200)));
        r.get("files/{kind}/{name}", q -> Reply.raw("image/png", Media.png(q.p("kind") + stem(q.p("name")), 640, 320)));
        r.get("files/media/{name}", q -> {
            String n = q.p("name");
            if (n.endsWith(".m3u8")) return Reply.raw("application/vnd.apple.mpegurl", Media.m3u8(s.baseUrl, stem(n)));
            return Reply.raw("audio/wav", Media.wav(3));
        });

        // requestURL of licenses/{id}/download: answers where the file is
        r.post("download/{licenseUID}", q -> {
            JsonObject l = activeLicense(s, q.p("licenseUID"));
            JsonObject c = cat.content(Js.str(l, "contentUID"));
            String ext = Js.str(c, "fileType", "epub").toLowerCase(Locale.ROOT);
            // the app opens a Rent/Free/Private licence only once it holds its password's algorithm and salt; the files are not
            // encrypted, so the key the app derives from them goes unused (AES-256-CBC gives PDFs no password)
            JsonObject password = Js.obj("algorithm", "AES-256-CBC", "salt", UUID.randomUUID().toString().replace("-", ""));
            return Reply.ok(Js.obj("fulfillmentURL", s.baseUrl + S3_PART + "/files/" + Js.str(l, "licenseUID") + "." + ext, "licensePassword", password));
        });
        // fulfilment URL: the book itself, unencrypted, while the licence runs
        r.get(S3_PART + "/files/{name}", q -> {
            JsonObject l = activeLicense(s, stem(q.p("name")));
            JsonObject c = cat.content(Js.str(l, "contentUID"));
            String title = Js.str(c, "title");
            if ("pdf".equalsIgnoreCase(Js.str(c, "fileType"))) {
                byte[] pdf = Media.pdf(title, Js.num(c, "pageCount", 2));
                // a title marked "damaged" (tests' set-up data) serves its file with the first half, the PDF header with it, lost
                return Reply.raw("application/pdf", Js.bool(c, "damaged") ? Arrays.copyOfRange(pdf, pdf.length / 2, pdf.length) : pdf);
            }
            JsonObject w = s.writers.get(Js.str(c, "writerUID"));
            return Reply.raw("application/epub+zip", Media.epub(Js.str(c, "contentUID"), title, Js.str(w, "name", ""), Js.str(c, "description", ""),
                    Math.min(Js.num(c, "pageCount", 3), 6)));
        });

        // presigned uploads (bibliography covers and scans): PUT without auth, kept in memory
        r.put("uploads/{fileUID}/{fileName}", q -> {
            JsonObject slot = s.uploadSlots.get(q.p("fileUID"));
            if (slot == null || !q.p("fileName").equals(Js.str(slot, "fileName"))) throw ApiError.notFound("upload slot");
            s.uploads.put(q.p("fileUID"), q.bodyBytes);
            slot.addProperty("size", q.bodyBytes.length);
            slot.addProperty("uploaded", true);
            // processing: the upload must be a readable image; its size is kept with the slot
            try {
                java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(q.bodyBytes));
                slot.addProperty("processed", img != null);
                if (img != null) {
                    slot.addProperty("width", img.getWidth());
                    slot.addProperty("height", img.getHeight());
                }
            } catch (java.io.IOException e) {
                slot.addProperty("processed", false);
            }
            if (Js.str(slot, "realtimeNode") != null) read(Js.str(slot, "realtimeNode"), Js.bool(slot, "processed"));
            return Reply.raw("text/plain", new byte[0]);
        });
        r.get("uploads/{fileUID}/{fileName}", q -> {
            byte[] b = s.uploads.get(q.p("fileUID"));
            if (b == null) throw ApiError.notFound("file");
            return Reply.raw("image/jpeg", b);
        });
    }

    /** How long the reading of a scanned page takes, in ms: longer than the upload of the covers that follow the page. */
    static final long READING_MILLIS = 2000;

    /**
     * The backend's reading of a scanned page, played plainly on its realtime node: "processing" with a progress at once,
     * then, READING_MILLIS later, "success" with a rawBiblio holding only what this stand-in knows (that no AI filled it
     * in; it reads no text, so it gives no title, author or publisher, and the app's form takes the ISBN from the scanned
     * barcode), or "error" for a page that is no readable image.
     */
    static void read(String node, boolean readable) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(node);
        ref.setValue(Map.of("status", "processing", "progress", 50));
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(READING_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
            ref.setValue(readable ? Map.of("status", "success", "rawBiblio", Map.of("generatedByAI", false)) : Map.of("status", "error"));
        }, "backend-reading");
        t.setDaemon(true);
        t.start();
    }

    static JsonObject activeLicense(State s, String licenseUID) {
        s.expireLicenses();
        JsonObject l = s.licenses.get(licenseUID);
        if (l == null || !Js.bool(l, "active")) throw new ApiError(403, "905", "The licence has ended");
        return l;
    }
}
