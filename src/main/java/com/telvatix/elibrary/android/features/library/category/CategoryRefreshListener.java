/*
 * Holds one target and takes one of two roles, depending on the constructor used. Built with a
 * CategoryFreeFragment, it forwards swipe-to-refresh to that fragment's static onRefresh. Built
 * with a MediaEvent, it delivers that event to each EventListener passed to invoke. Calling the
 * method that does not match the constructor fails the cast.
 */
package com.telvatix.elibrary.android.features.library.category;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics.EventListener;

import listener.ListenerSet;

import media.MediaEvent;

public final class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener, ListenerSet.Event {
    public final Object target;

    public CategoryRefreshListener(CategoryFreeFragment categoryFreeFragment) {
        this.target = categoryFreeFragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        CategoryFreeFragment.onRefresh((CategoryFreeFragment) this.target);
    }

    @Override // listener.ListenerSet.Event
    public void invoke(Object obj) {
        EventListener eventListener = (EventListener) obj;
        MediaEvent event = (MediaEvent) this.target;
        eventListener.onEvent(event);
        int value = event.value;
    }

    /**
     * The EventInfo argument is not stored; only the event is kept as the target.
     */
    public CategoryRefreshListener(EventListener.EventInfo eventInfo, MediaEvent event) {
        this.target = event;
    }
}
