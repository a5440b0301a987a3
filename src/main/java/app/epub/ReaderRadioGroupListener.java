package app.epub;

import android.widget.RadioGroup;

import com.melnetec.ebookreader.epub.EpubActivity;

public final class ReaderRadioGroupListener implements RadioGroup.OnCheckedChangeListener {

    public final EpubActivity activity;

    public ReaderRadioGroupListener(EpubActivity activity){
        this.activity = activity;
    }

    @Override public void onCheckedChanged(RadioGroup group, int selectedId) {

            int i = EpubActivity.initialPosition;
            {

                EpubActivity epubActivity = activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(epubActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(group, "<anonymous parameter 0>");
                // Any id other than these three falls through to spacing settings, so a new button
                // shows spacing unless its id is tested first.
                if (selectedId == 2131363028) {
                    epubActivity.showFontSettings();
                } else if (selectedId == 2131363015) {
                    epubActivity.showThemeSettings();
                } else if (selectedId == 2131363016) {
                    epubActivity.showMarginSettings();
                } else {
                    epubActivity.showSpacingSettings();
                }

            }

    }
}
