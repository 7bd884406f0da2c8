package com.ralbelor.android.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.ralbelor.android.R;

/**
 * A BaseFragment whose layout holds a Toolbar with the id "toolbar". getToolbar() is ready once
 * onViewCreated has run, and is null for a layout without one.
 */
public class BaseFragmentWithToolBar extends BaseFragment {

    private Toolbar mToolbar;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar = view.findViewById(R.id.toolbar);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }
}
