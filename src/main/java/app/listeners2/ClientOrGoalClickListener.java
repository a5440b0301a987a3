/*
 * Handles item clicks in two RecyclerView lists, with kind choosing how owner and data are cast.
 * Kind 0 takes a ClientViewHolder with a ClientRegister and passes its company prefix, client name
 * and logo to the holder listener's onFormSubmitted. Any other kind takes a PresetViewHolder with
 * a ReadingGoalPreset. It writes the preset's value into the popup dialog and its adapter, then
 * rebinds every row. The data arrives as a Parcelable and is cast on each click.
 */
package app.listeners2;

import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.clientlist.ClientViewHolder;
import com.telvatix.elibrary.android.features.register.RegisterFragment;
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel;
import com.telvatix.elibrary.android.model.response.ReadingGoalPresetResponseModel;

import app.reading3.PresetAdapter;
import app.reading3.PresetViewHolder;
import app.reading3.ReadingGoalPopupDialog;

import java.util.List;

public final class ClientOrGoalClickListener implements View.OnClickListener {

    public final int kind;

    /**
     * Cast to ClientViewHolder for kind 0 and to PresetViewHolder otherwise; data is cast to the
     * matching model type.
     */
    public final RecyclerView.ViewHolder owner;

    public final Parcelable data;

    public ClientOrGoalClickListener(RecyclerView.ViewHolder holder, Parcelable data, int kind) {
        this.kind = kind;
        this.owner = holder;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ClientViewHolder ch = (ClientViewHolder) this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ch, "this$0");

                ClientsRegisterResponseModel.ClientRegister result = (ClientsRegisterResponseModel.ClientRegister) this.data;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "$data");

                RegisterFragment.RegisterListener listener = ch.listener;

                // With no listener set, the click is ignored.
                if (listener != null) {
                    listener.onFormSubmitted(result.getCompanyPrefix(), result.getClientName(), result.getLogo());
                }

                return;
            }

            default: {
                PresetViewHolder ph = (PresetViewHolder) this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ph, "this$0");

                Integer value = ((ReadingGoalPresetResponseModel.ReadingGoalPreset) this.data).getValue();
                int intValue;
                // A preset with a null value counts as 0, so 0 is written to both selectedIndex
                // and selectedValue.
                if (value != null) {
                    intValue = value;
                } else {
                    intValue = 0;
                }

                ReadingGoalPopupDialog popup = ph.getListener();
                // The preset's value, not its list position, is stored: a preset whose value is 30
                // sets selectedIndex to 30.
                popup.selectedIndex = intValue;

                PresetAdapter adapter = popup.popupAdapter;
                if (adapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("popupAdapter");
                    throw null;
                }
                adapter.selectedValue = intValue;
                // Rebinds positions 0 up to the item count; with 5 items that is positions 0 to 4,
                // so both the previously selected row and the newly selected row redraw.
                adapter.notifyItemRangeChanged(0, ((List) adapter.items).size());
                return;
            }
        }
    }
}
