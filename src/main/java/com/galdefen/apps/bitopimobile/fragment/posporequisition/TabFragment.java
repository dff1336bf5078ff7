/*
 * Inflates R.layout.tab_layout, stores it with setView, then runs the parent's onCreateView. That
 * order is required because the parent reads the view field first. FragmentType is only stored and
 * returned here.
 */
package com.galdefen.apps.bitopimobile.fragment.posporequisition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdefen.apps.bitopimobile.R;

public class TabFragment extends POSPORequisitionFragment {
    private String FragmentType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setView(inflater.inflate(R.layout.tab_layout, container, false));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public String getFragmentType() {
        return FragmentType;
    }

    public void setFragmentType(String fragmentType) {
        FragmentType = fragmentType;
    }

}
