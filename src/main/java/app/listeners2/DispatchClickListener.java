package app.listeners2;

import android.view.View;

import app.clientlist.ClientViewHolder;
import com.telvatix.elibrary.android.features.register.RegisterFragment;
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel;

import app.toc.ChapterEntry;
import app.toc.ReaderFragment;
import app.toc.TocItemViewHolder;

/**
 * position selects the behaviour; it is not a row index. 0 handles a client row, and any other
 * value handles a table-of-contents row. owner and item swap roles: for 0 owner is the holder,
 * otherwise item is.
 */
public final class DispatchClickListener implements View.OnClickListener {

    public final Object item;

    public DispatchClickListener(final int position, final Object owner, final Object item) {
        this.position = position;
        this.owner = owner;
        this.item = item;
    }

    public final int position;

    public final Object owner;

    @Override
    public final void onClick(final View view) {
        switch (this.position) {
            default:
                kotlin.Pair pair = (kotlin.Pair) this.owner;
                TocItemViewHolder item = (TocItemViewHolder) this.item;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "this$0");

                // Entries without a path are ignored, as are taps with no chapter listener
                // attached.
                final String link = ((ChapterEntry) pair.getSecond()).path;
                if (link != null) {
                    final ReaderFragment.ChapterListener chapterListener = item.listener;
                    if (chapterListener != null) {
                        ((Number) pair.getFirst()).intValue();
                        chapterListener.onChapterSelected(link);
                    }
                }

                return;

            case 0:
                final ClientViewHolder holder = (ClientViewHolder) this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "this$0");

                final ClientsRegisterResponseModel.ClientRegister data = (ClientsRegisterResponseModel.ClientRegister) this.item;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "$data");

                final RegisterFragment.RegisterListener listener = holder.listener;

                // A client row with no listener attached ignores the tap.
                if (listener != null) {
                    listener.onClientChosen(data);
                }

                return;
        }
    }
}
