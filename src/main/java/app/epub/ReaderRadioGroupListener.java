package app.epub;

import com.telvatix.elibrary.android.R;
import android.widget.RadioGroup;

import com.melnetec.ebookreader.epub.EpubActivity;

public final class ReaderRadioGroupListener implements RadioGroup.OnCheckedChangeListener {

    public final EpubActivity activity;

    public ReaderRadioGroupListener(EpubActivity activity){
        this.activity = activity;
    }

    @Override public void onCheckedChanged(RadioGroup group, int selectedId) {

            {

                EpubActivity epubActivity = activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(epubActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(group, "<anonymous parameter 0>");
                // Any id other than these three falls through to the light theme, so a new button
                // shows light unless its id is tested first.
                if (selectedId == R.id.rbThemeSepia) {
                    epubActivity.setThemeSepia();
                } else if (selectedId == R.id.rbThemeBlue) {
                    epubActivity.setThemeBlue();
                } else if (selectedId == R.id.rbThemeDark) {
                    epubActivity.setThemeDark();
                } else {
                    epubActivity.setThemeLight();
                }

            }

    }
}
