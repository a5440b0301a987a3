/*
 * Click handler that, when a content action listener is set, calls its cancel-booking hook for the
 * captured content and hands over a WaitingListAction built from the same button, listener,
 * content, callback and flag. With a null listener the click is ignored.
 */
package app.rental;

import android.view.View;
import android.widget.Button;

import com.telvatix.components.android.model.ContentModel;

import app.ui.list.ContentActionListener;

public final class BookingCancelListener implements View.OnClickListener {
    public final Button $button;
    public final ContentModel $content;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> $listener;
    public final boolean $tentative;
    public final ContentActionListener this$0;

    /**
     * The boolean z is stored as $tentative; every value is kept unchanged and forwarded to the
     * action in constructor order.
     */
    public BookingCancelListener(Button button, ContentActionListener contentActionListener, ContentModel contentModel, kotlin.jvm.functions.Function0<kotlin.Unit> callback, boolean z) {
        this.$button = button;
        this.this$0 = contentActionListener;
        this.$content = contentModel;
        this.$listener = callback;
        this.$tentative = z;
    }

    @Override
    public void onClick(View view) {
        ContentActionListener contentActionListener = this.this$0;
        if (contentActionListener != null) {
            contentActionListener.onCancelBooking(this.$content, new WaitingListAction(this.$button, this.this$0, this.$content, this.$listener, this.$tentative));
        }
    }
}
