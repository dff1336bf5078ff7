/*
 * Inflates the tab layout, stores it through setView, then lets WorkOrderFragment.onCreateView
 * wire the list inside that view and return it. FragmentType is a free string that the host may
 * attach.
 */
package com.galdefen.apps.bitopimobile.fragment.workorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdefen.apps.bitopimobile.R;

//Tab Fragment work order
public class TabFragment extends WorkOrderFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_layout, container, false);
        // This must come before the super call, which looks for its widgets in this stored view.
        this.setView(view);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    //Identify the tab level
    private String FragmentType;

    public String getFragmentType() {
        return FragmentType;
    }

    public void setFragmentType(String fragmentType) {
        FragmentType = fragmentType;
    }
}
