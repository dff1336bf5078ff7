/*
 * Gives FileRefFragment its root view: it inflates the tab layout and passes it to setView before
 * the parent's onCreateView, which looks up the list, the refresh control and the no-data panel
 * inside that view. It also holds a FragmentType string with a plain getter and setter.
 */
package com.galdefen.apps.bitopimobile.fragment.fileref;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdefen.apps.bitopimobile.R;

public class TabFragment extends FileRefFragment {
    private String FragmentType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tab_layout, container, false);
        // Must come before the super call, because the parent reads child views from this root.
        setView(view);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public String getFragmentType() {
        return FragmentType;
    }

    public void setFragmentType(String fragmentType) {
        FragmentType = fragmentType;
    }
}
