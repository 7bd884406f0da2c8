/*
 * Dagger module that keeps the context, tab list and two click listeners given to its constructor
 * and hands them out within AScope. It also provides a layout manager and the home recycler
 * adapter. The adapter is built from the tab list Dagger resolves, which is this module's own
 * list, and from the two stored listeners.
 */
package com.ralbelor.android.homepage;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbelor.android.AScope;
import com.ralbelor.android.adapters.HomeQuestionsCardRecyclerAdapter;
import com.ralbelor.android.pojoentities.SelectedTabItem;

import dagger.Module;
import dagger.Provides;

import java.util.List;

@Module
public class HomePageFragmentModule {
    private HomePageRecyclerViewAdapter.HomeItemClickListener mHomeItemClickListener;
    private HomeQuestionsCardRecyclerAdapter.QuestionItemClickListener mQuestionItemClickListener;
    /**
     * Package-private, unlike the other fields; provideSelectedTabItem returns it as given.
     */
    List<SelectedTabItem> selectedTabItems;
    private Context mContext;

    public HomePageFragmentModule(Context context,
                                  List<SelectedTabItem> selectedTabItems,
                                  HomePageRecyclerViewAdapter.HomeItemClickListener homeItemClickListener,
                                  HomeQuestionsCardRecyclerAdapter.QuestionItemClickListener questionItemClickListener) {
        mContext = context;
        mHomeItemClickListener = homeItemClickListener;
        mQuestionItemClickListener = questionItemClickListener;
        this.selectedTabItems = selectedTabItems;
    }

    @AScope
    @Provides
    LinearLayoutManager providesLinearLayoutManager(){
        // Makes a new manager on each call, using the stored context.
        return new LinearLayoutManager(mContext);
    }

    @AScope
    @Provides
    HomePageRecyclerViewAdapter provideHomeRecyclerAdapter(List<SelectedTabItem> selectedTabItems){
        // The list argument reaches this method from provideSelectedTabItem through Dagger, not
        // from the field directly.
        return new HomePageRecyclerViewAdapter(selectedTabItems,mHomeItemClickListener,mQuestionItemClickListener,"home");
    }

    @AScope
    @Provides
    HomePageRecyclerViewAdapter.HomeItemClickListener providesHomeItemClickListener(){
        return mHomeItemClickListener;
    }

    @AScope
    @Provides
    HomeQuestionsCardRecyclerAdapter.QuestionItemClickListener providesQuestionItemClickListener(){
        return mQuestionItemClickListener;
    }

    @AScope
    @Provides
    List<SelectedTabItem> provideSelectedTabItem(){
        return selectedTabItems;
    }

    @AScope
    @Provides
    Context providesContext(){
        return mContext;
    }

}
