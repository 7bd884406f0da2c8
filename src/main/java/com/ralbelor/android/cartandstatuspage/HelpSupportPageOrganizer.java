/*
 * Contract between the help page's view and presenter. The presenter loads content for a pType and
 * reports through the view's callbacks; in HelpSupportPresenterImpl, onPreAPIRequest comes first,
 * followed by onAPISuccess or onAPIError.
 */
package com.ralbelor.android.cartandstatuspage;

import com.ralbelor.android.AScope;
import com.ralbelor.android.pojoentities.HelpSupport;

@AScope
public interface HelpSupportPageOrganizer {

    @AScope
    interface HelpSupportView{

        void onPreAPIRequest();

        void onAPISuccess(HelpSupport helpSupportModel);

        void onAPIError();
    }

    @AScope
    interface HelpSupportPagePresenter{

        void onStart();

        void onStop();

        void setView(HelpSupportView helpSupportView);

        void getHelpSupportContent(String pType);

    }

}
