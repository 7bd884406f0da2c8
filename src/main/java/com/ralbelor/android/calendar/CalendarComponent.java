/*
 * Declares a Dagger component, scoped by AScope and built on NetComponent, that injects
 * CalenderSyncWorker and also inherits the injection methods of CartPresenterComponent.
 */
package com.ralbelor.android.calendar;

import com.ralbelor.android.AScope;
import com.ralbelor.android.WorkManagers.CalenderSyncWorker;
import com.ralbelor.android.cartandstatuspage.CartPresenterComponent;
import com.ralbelor.android.cartandstatuspage.HelpSupportFragmentModule;
import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.Component;

@AScope
@Component(dependencies = NetComponent.class, modules = {HelpSupportFragmentModule.class})
public interface CalendarComponent extends CartPresenterComponent {
    void inject(CalenderSyncWorker calenderSyncWorker);
}
