/*
 * Supplies the Context given at construction as a scoped binding, so one component instance always
 * hands out that same context.
 */
package com.ralbelor.android.wishlist;

import android.content.Context;

import com.ralbelor.android.AScope;

import dagger.Module;
import dagger.Provides;

@Module
public class WishlistFragmentModule {

    private Context mContext;

    public WishlistFragmentModule(Context context) {
        this.mContext = context;
    }

    @AScope
    @Provides
    Context providesContext() {
        return mContext;
    }
}
