/*
 * Dagger module that binds the presenter interface to a new HelpSupportPresenterImpl built from
 * the graph's Retrofit, once per AScope component.
 */
package com.ralbelor.android.cartandstatuspage;

import com.ralbelor.android.AScope;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class HelpSupportPresenterModule {


    @AScope
    @Provides
    HelpSupportPageOrganizer.HelpSupportPagePresenter providesHelpSupportPagePresenter(Retrofit retrofit){
        return new HelpSupportPresenterImpl(retrofit);
    }
}
