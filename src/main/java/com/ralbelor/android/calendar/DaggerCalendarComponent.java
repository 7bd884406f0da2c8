/*
 * Implements CalendarComponent by passing the Retrofit instance from a NetComponent into
 * CalenderSyncWorker. Callers build it through Builder, setting netComponent before build();
 * inject then copies providesRetrofit() into the worker.
 */
package com.ralbelor.android.calendar;

import com.ralbelor.android.WorkManagers.CalenderSyncWorker;
import com.ralbelor.android.WorkManagers.CalenderSyncWorker_MembersInjector;
import com.ralbelor.android.cartandstatuspage.HelpSupportFragmentModule;
import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.internal.Preconditions;

public final class DaggerCalendarComponent implements CalendarComponent {
  private NetComponent netComponent;

  /**
   * Reachable only through Builder.build, which has already rejected a missing NetComponent.
   */
  private DaggerCalendarComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(CalenderSyncWorker calenderSyncWorker) {
    injectCalenderSyncWorker(calenderSyncWorker);
  }

  private CalenderSyncWorker injectCalenderSyncWorker(CalenderSyncWorker instance) {
    // Asks the NetComponent for Retrofit on every inject call; a null result throws
    // NullPointerException with this message instead of leaving the worker field null.
    CalenderSyncWorker_MembersInjector.injectMRetrofit(
        instance,
        Preconditions.checkNotNull(
            netComponent.providesRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private NetComponent netComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException if netComponent was never set, so no component exists without
     * its dependency.
     */
    public CalendarComponent build() {
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName()
            + " must be set");
      }
      return new DaggerCalendarComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder helpSupportFragmentModule(HelpSupportFragmentModule helpSupportFragmentModule) {
      // Rejects null but stores nothing, since this component uses no instance of the module.
      Preconditions.checkNotNull(helpSupportFragmentModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      // A null NetComponent fails here, at the setter, rather than later in build.
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
