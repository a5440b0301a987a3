/*
 * Dispatches a view click to one of three handlers, chosen by the index given at construction, and
 * casts the stored target to the type that handler needs. Index 0 sends a back press to the QR
 * code screen. Index 1 saves the reading goal chosen in the popup when it matches a preset value,
 * then closes the popup. Any other index forwards the click and view to the document sheet's
 * dialog handler.
 */
package myqrcode.listeners;

import com.telvatix.elibrary.android.R;
import android.view.View;

import app.reading3.ReadingGoalPopupDialog;
import app.reading3.SaveGoalPresetAction;
import app.reading3.StatisticsViewModel;
import app.ui.FragmentExtKt;

import kotlin.collections.CollectionsKt;

import com.telvatix.elibrary.android.features.bib.DocumentBottomSheet;
import com.telvatix.elibrary.android.features.myqrcode.MyQRCodeActivity;
import com.telvatix.elibrary.android.model.response.ReadingGoalPresetResponseModel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;

import androidx.lifecycle.ViewModelKt;

public final class ActionClickListener implements View.OnClickListener {
    public final int which;
    /**
     * Typed as Object so one class can serve several screens; a target of the wrong type for which
     * fails with ClassCastException on click.
     */
    public final Object target;

    public ActionClickListener(Object target, int which) {
        this.which = which;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object owner = target;
        switch (which) {
            case 0:
                {
                    MyQRCodeActivity activity = (MyQRCodeActivity) owner;
                    activity.getOnBackPressedDispatcher().onBackPressed();
                    return;
                }
            case 1:
                {
                    ReadingGoalPopupDialog dialog = (ReadingGoalPopupDialog) owner;
                    Iterable presets = dialog.presets;
                    // Sized from presets when it is a collection, otherwise starting at 10.
                    ArrayList<Integer> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(presets, 10));
                    // Example: presets 15, 30 and 60 with a selection of 30 launch a save of 30,
                    // while a selection of 45 saves nothing.
                    for (ReadingGoalPresetResponseModel.ReadingGoalPreset preset : (Iterable<ReadingGoalPresetResponseModel.ReadingGoalPreset>) presets) {
                        list.add(preset.getValue());
                    }
                    // Only save the goal when it matches one of the presets.
                    if (list.contains(dialog.selectedIndex)) {
                        StatisticsViewModel viewModel = dialog.viewModel;
                        if (viewModel != null) {
                            int minute = dialog.selectedIndex;
                            // The save runs on the IO dispatcher in the view model's scope, so it
                            // outlives this dialog but is cancelled with the view model.
                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new SaveGoalPresetAction(minute, viewModel));
                        }
                    }
                    // The toast and dismiss run on every path, including when no save was launched
                    // or the view model is null.
                    FragmentExtKt.showToast(dialog, dialog.getString(R.string.reading_goal_saved));
                    dialog.dismiss();
                    return;
                }
            default:
                DocumentBottomSheet.onDialogClick((androidx.appcompat.app.AlertDialog) owner, view);
                return;
        }
    }
}
