package com.telvatix.elibrary.android.features.bib;

import com.google.android.exoplayer2.t_2;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import j3.c0_2;

/**
 * One instance serves two callback interfaces, and owner is cast differently for each. Used in the
 * wrong role, it throws ClassCastException.
 */
public final class BibManagementTabHelper implements TabLayoutMediator.TabConfigurationStrategy, j4.o_2.a_2 {

    public final Object owner;

    public BibManagementTabHelper(Object obj) {
        this.owner = obj;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        BibManagementActivity.configureHowtoTab((BibManagementActivity) this.owner, tab, position);
    }

    @Override
    public final void invoke(Object obj) {
        c0_2 state = (c0_2) this.owner;
        ((t_2.c_2) obj).P(state.e, state.l);
    }
}
