// The reader's page script: paging in CSS columns, positions and footnotes.
// The app calls the functions below by name; the page reports back through the "Android" interface
// (progressionDidChange, onPageChanged, centerTapped, highlightActivated, highlightAnnotationMarkActivated).
(function () {
    var snapOffset = 0;

    function scroller() { return document.scrollingElement || document.documentElement; }
    function isScroll() {
        return getComputedStyle(document.documentElement).getPropertyValue("--USER__scroll").trim() === "readium-scroll-on";
    }
    function pageWidth() { return window.innerWidth; }
    function totalPages() { return Math.max(1, Math.round(scroller().scrollWidth / pageWidth())); }
    function currentPage() { return Math.round(scroller().scrollLeft / pageWidth()); }

    function report() {
        var s = scroller(), value;
        if (isScroll()) value = s.scrollHeight > window.innerHeight ? s.scrollTop / (s.scrollHeight - window.innerHeight) : 0;
        else value = s.scrollWidth > pageWidth() ? s.scrollLeft / s.scrollWidth : 0;
        if (window.Android) {
            Android.progressionDidChange(String(value));
            Android.onPageChanged(currentPage() + 1, totalPages());
        }
        return value;
    }

    function goTo(page) {
        page = Math.max(0, Math.min(page, totalPages() - 1));
        scroller().scrollLeft = page * pageWidth() + snapOffset;
        return report();
    }

    window.getWindowWidth = function () { return pageWidth(); };
    window.getDocumentScrollLeft = function () { return scroller().scrollLeft; };
    window.computeChapterTotalPage = function () { return totalPages(); };
    window.adjustPageSnapping = function (offset) { snapOffset = Number(offset) || 0; return goTo(currentPage()); };
    window.scrollToPage = function (page) { return goTo(Number(page)); };
    window.scrollLeft = function () {
        if (currentPage() <= 0) return "edge";
        goTo(currentPage() - 1);
        return "";
    };
    window.scrollRight = function () {
        if (currentPage() >= totalPages() - 1) return "edge";
        goTo(currentPage() + 1);
        return "";
    };
    window.scrollToStart = function () {
        var s = scroller();
        s.scrollTop = 0;
        s.scrollLeft = 0;
        return report();
    };
    window.scrollToEnd = function () {
        var s = scroller();
        if (isScroll()) s.scrollTop = s.scrollHeight;
        else s.scrollLeft = (totalPages() - 1) * pageWidth();
        return report();
    };
    window.scrollToPosition = function (position) {
        var s = scroller(), p = Math.max(0, Math.min(1, Number(position)));
        if (isScroll()) s.scrollTop = p * s.scrollHeight;
        else return goTo(Math.floor(p * totalPages()));
        return report();
    };
    window.findElementIdPosition = function (id) {
        var e = document.getElementById(id);
        if (!e) return -1;
        var s = scroller(), r = e.getBoundingClientRect();
        if (isScroll()) return (r.top + s.scrollTop) / s.scrollHeight;
        return (r.left + s.scrollLeft) / s.scrollWidth;
    };
    window.setProperty = function (key, value) {
        document.documentElement.style.setProperty(key, value);
        return report();
    };

    // Footnote links (epub:type="noteref") open a popup with the note's text ("title/cut/text").
    window.showFootnote = function () {
        var refs = document.querySelectorAll("a[href*='#']");
        for (var i = 0; i < refs.length; i++) {
            var a = refs[i];
            var type = a.getAttribute("epub:type") || a.getAttribute("type") || "";
            if (type.indexOf("noteref") < 0) continue;
            a.addEventListener("click", function (event) {
                var target = document.getElementById(this.getAttribute("href").split("#")[1]);
                if (!target) return;
                event.preventDefault();
                event.stopPropagation();
                Android.highlightActivated(this.textContent.trim() + "/cut/" + target.textContent.trim());
            });
        }
        return refs.length;
    };

    // Links inside the book (another chapter) go through the reader's table of contents.
    document.addEventListener("click", function (event) {
        var a = event.target.closest ? event.target.closest("a[href]") : null;
        if (a) {
            var href = a.getAttribute("href");
            if (!/^[a-z]+:/i.test(href) && href.charAt(0) !== "#") {
                event.preventDefault();
                Android.highlightAnnotationMarkActivated(href);
            }
            return;
        }
        var x = event.clientX, w = pageWidth();
        if (x > w / 3 && x < 2 * w / 3) Android.centerTapped();
    });

    window.addEventListener("scroll", report);
    window.addEventListener("load", function () { report(); });
})();
