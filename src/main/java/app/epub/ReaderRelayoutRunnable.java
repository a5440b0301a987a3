/*
 * Re-navigates the EPUB reader to the progression it reports at run time, keeping the reading
 * position as a fraction of the book.
 */
package app.epub;

import com.melnetec.ebookreader.epub.EpubActivity;

public final class ReaderRelayoutRunnable implements Runnable {

    public final EpubActivity activity;

    public ReaderRelayoutRunnable(EpubActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        {

            EpubActivity epubActivity = activity;
            // A null activity throws NullPointerException here before any navigation.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(epubActivity, "this$0");
            {

                // progression is read when the runnable runs, not when it was posted.
                epubActivity.goToProgression(epubActivity.getProgression());

            }


        }
    }
}
