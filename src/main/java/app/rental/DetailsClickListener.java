/*
 * Click handler that reports a content item being opened to the content action listener, together
 * with the captured list and view; nothing happens when that listener is null.
 */
package app.rental;

import android.view.View;

import com.telvatix.components.android.model.ContentModel;

import app.ui.list.ContentActionListener;

import java.util.ArrayList;

public final class DetailsClickListener implements View.OnClickListener {
    public final ContentModel $content;
    public final ArrayList $list;
    public final View $view;
    public final ContentActionListener this$0;

    /**
     * Nothing is copied: the list and view are the same objects later given to onContentClicked,
     * so changes made to the list before the click are seen by the listener.
     */
    public DetailsClickListener(ContentActionListener contentActionListener, ContentModel contentModel, ArrayList arrayList, View view) {
        this.this$0 = contentActionListener;
        this.$content = contentModel;
        this.$list = arrayList;
        this.$view = view;
    }

    @Override
    public void onClick(View view) {
        ContentActionListener contentActionListener = this.this$0;
        if (contentActionListener != null) {
            // The fourth parameter takes its default (null). The captured view is passed, not the clicked one.
            contentActionListener.onContentClicked(this.$content, this.$list, this.$view, null);
        }
    }
}
