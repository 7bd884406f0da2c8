/*
 * Supplies the assistant screen's objects from three values given at construction: a context, the
 * initial assistant result and a click listener. Every binding is @AScope, so a component keeps
 * one instance of each for its lifetime.
 */
package com.ralbelor.android.assistant;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbelor.android.AScope;
import com.ralbelor.android.homepage.HomePageRecyclerViewAdapter;
import com.ralbelor.android.pojoentities.AssistantResult;

import dagger.Module;
import dagger.Provides;

@Module
public class AssistantDetailFragmentModule {
    private HomePageRecyclerViewAdapter.HomeItemClickListener homeItemClickListener;
    private AssistantResult assistantResult;
    private Context mContext;

    /**
     * The fragment passes itself as the listener and its current result as assistantResult.
     */
    public AssistantDetailFragmentModule(Context context, AssistantResult assistantResult,HomePageRecyclerViewAdapter.HomeItemClickListener homeItemClickListener){
        this.homeItemClickListener = homeItemClickListener;
        this.assistantResult = assistantResult;
        this.mContext = context;

    }

    @AScope
    @Provides
    LinearLayoutManager providesLinearLayoutManager(){
        return new LinearLayoutManager(mContext);
    }

    @AScope
    @Provides
    HomePageRecyclerViewAdapter provideHomeRecyclerAdapter(){
        // Reads the items of the result held since construction. Later results reach the adapter
        // only through the fragment's replaceResult call.
        return new HomePageRecyclerViewAdapter(assistantResult.getSelectedTabItems(),homeItemClickListener, null,"assistant");
    }

    @AScope
    @Provides
    HomePageRecyclerViewAdapter.HomeItemClickListener providesHomeItemClickListener(){
        return homeItemClickListener;
    }



    @AScope
    @Provides
    AssistantResult provideAssistantResult(){
        return assistantResult;
    }

    @AScope
    @Provides
    Context providesContext(){
        return mContext;
    }
}
