/*
 * One click listener serves four unrelated actions chosen by kind, with first and second carrying
 * that action's arguments. The actions are: mark the reading policy as shown and close its dialog,
 * load a set's contents through the set-type screen's view model, hand a home item click to the
 * video-style view holder, or forward a content item to its holder's action listener. The
 * arguments are cast on every click, so a mismatched kind and argument pair fails with
 * ClassCastException only when tapped.
 */
package app.main;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

import app.files.UserSessionPrefs;
import app.kiosk.content.ContentViewHolder;
import session.prefs.SessionPrefs;
import app.sets.ui.SetContentsViewModel;
import app.sets.ui.SetViewHolder;
import app.ui.list.ContentActionListener;

import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.features.library.client.overview.ClientOverviewVideoStyleViewHolder;
import com.telvatix.elibrary.android.features.sets.SetTypeActivity;
import com.telvatix.elibrary.android.model.response.ListAllSetsResponseModel;
import com.telvatix.elibrary.android.model.response.ListClientOverviewsResponseModel;

public final class ArgsClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0, 1 or 2 takes the content-item branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Per kind, the first and second arguments are: 0 SharedPreferences and AlertDialog; 1 Set and
     * SetViewHolder; 2 Home and the video view holder; otherwise ContentViewHolder and ContentModel.
     */
    public ArgsClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SharedPreferences sharedPreferences = (SharedPreferences) first;
                // apply() updates the preferences in memory at once and writes them to disk in the
                // background.
                sharedPreferences.edit().putBoolean("has_shown_reading_policy", true).apply();
                ((AlertDialog) second).dismiss();
                break;
            case 1:
                SetViewHolder setViewHolder = (SetViewHolder) second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(setViewHolder, "this$0");
                ListAllSetsResponseModel.Set set = (ListAllSetsResponseModel.Set) first;
                // A null set, or a set without an id, makes the click do nothing.
                if (set != null && set.getId() != null) {
                    String id = set.getId();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(id);
                    SetTypeActivity setTypeActivity = setViewHolder.getListener();
                    // The id is stored on the activity before either list call runs.
                    setTypeActivity.subtitle = id;
                    String str = UserSessionPrefs.appName;
                    // A non-empty stored access token outside preview mode loads the signed-in
                    // list. An empty token or preview mode loads the public list under the
                    // activity's client prefix.
                    if (SessionPrefs.INSTANCE.getPreference("pref_access_token").length() != 0 && !setTypeActivity.preview) {
                        SetContentsViewModel setContentsViewModel = setTypeActivity.viewModel;
                        // An unset view model raises UninitializedPropertyAccessException and
                        // nothing is loaded.
                        if (setContentsViewModel != null) {
                            setContentsViewModel.listSetContents(null, id);
                            break;
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("setContentsVm");
                            throw null;
                        }
                    } else {
                        SetContentsViewModel setContentsViewModel2 = setTypeActivity.viewModel;
                        if (setContentsViewModel2 != null) {
                            setContentsViewModel2.listPublicSetContents(setTypeActivity.clientPrefix, id);
                            break;
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("setContentsVm");
                            throw null;
                        }
                    }
                }
                break;
            case 2:
                ClientOverviewVideoStyleViewHolder.handleClick((ListClientOverviewsResponseModel.Home) first, (ClientOverviewVideoStyleViewHolder) second, view);
                break;
            default:
                ContentViewHolder contentViewHolder = (ContentViewHolder) first;
                ContentModel contentModel = (ContentModel) second;
                ContentActionListener contentActionListener = contentViewHolder.getListener();
                // Without a listener the click is ignored; the three trailing arguments are always
                // passed as null.
                if (contentActionListener != null) {
                    contentActionListener.onContentClicked(contentModel, null, null, null);
                    break;
                }
                break;
        }
    }
}
