package com.ralbelor.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.ralbelor.android.R;
import com.ralbelor.android.adapters.AssistPagerAdapter;

/**
 * Hosts the assistant pages in a ViewPager and opens on the page given by KEY_PAGE_INDEX.
 */
public class AssistFragment extends BaseFragmentWithToolBar {


    public static final String KEY_PAGE_INDEX = "page_index";
    int pageIndex = 0;

    public AssistFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param pageIndex index of the page to show first.
     * @return A new instance of fragment AssistFragment.
     */
    public static AssistFragment newInstance(int pageIndex) {
        AssistFragment fragment = new AssistFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_PAGE_INDEX, pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageIndex = getArguments().getInt(KEY_PAGE_INDEX);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_assist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        // Child fragment manager, since the pages are fragments nested inside this one.
        AssistPagerAdapter adapter = new AssistPagerAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(adapter);

        // Only index 1 is honoured; any other value, including a missing argument (default 0),
        // leaves the pager on its first page.
        if (pageIndex == 1) {
            viewPager.setCurrentItem(1);
        }
        // The toolbar may be absent, in which case the title is skipped.
        if (getToolbar() != null) {
            getToolbar().setTitle(getString(R.string.my_assistant));
        }
    }
}
