/*
 * Defines a two-page pager whose first page is the assistant alert fragment and whose second is
 * the chat fragment. Page titles come from string resources through the stored context. Every
 * position other than 0 maps to the chat page.
 */
package com.ralbelor.android.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralbelor.android.R;
import com.ralbelor.android.chatbot.view.ChatActivityFragment;
import com.ralbelor.android.fragments.AssistAlertFragment;

public class AssistPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Used only to resolve page titles.
     */
    private Context mContext;

    public AssistPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            // Each call builds a new fragment with empty arguments, and the state pager adapter
            // decides when that happens.
            return AssistAlertFragment.newInstance("", "");
        } else {
            return ChatActivityFragment.newInstance("", "");
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return mContext.getResources().getString(R.string.assistant);
        } else {
            return mContext.getResources().getString(R.string.bot);
        }
    }

    @Override
    public int getCount() {
        // The page count is fixed at 2, which matches the two branches in getItem and
        // getPageTitle.
        return 2;
    }
}
