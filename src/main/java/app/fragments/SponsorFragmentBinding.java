package app.fragments;

import androidx.recyclerview.widget.RecyclerView;

/** The views of the sponsor list fragment (layout fragment_sponsor_list): its list. */
public final class SponsorFragmentBinding {
    public RecyclerView rvData;
}
