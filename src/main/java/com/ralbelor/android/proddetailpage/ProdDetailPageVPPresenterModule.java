/*
 * Dagger module that binds the pager presenter interface to a RetailDetailVPPagePresenterImpl
 * built with the Retrofit supplied by the component's dependency. AScope keeps one instance per
 * component.
 */
package com.ralbelor.android.proddetailpage;

import com.ralbelor.android.AScope;
import com.ralbelor.android.retaildetailpage.RetailDetailVPPageOrganizer;
import com.ralbelor.android.retaildetailpage.RetailDetailVPPagePresenterImpl;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class ProdDetailPageVPPresenterModule {


    @AScope
    @Provides
    RetailDetailVPPageOrganizer.RetailDetailVPPagePresenter providesProdDetailVPPagePresenter(Retrofit retrofit){
        return new RetailDetailVPPagePresenterImpl(retrofit);
    }
}
