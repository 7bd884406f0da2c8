package com.ralbelor.android.cartandstatuspage;

import dagger.internal.Preconditions;

/**
 * Has no bindings or state; create() and builder().build() give equivalent empty components.
 */
public final class DaggerHelpSupportPresenterComponent implements HelpSupportPresenterComponent {
  private DaggerHelpSupportPresenterComponent(Builder builder) {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static HelpSupportPresenterComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public HelpSupportPresenterComponent build() {
      return new DaggerHelpSupportPresenterComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder helpSupportFragmentModule(HelpSupportFragmentModule helpSupportFragmentModule) {
      // Only null-checks the module; it is never stored.
      Preconditions.checkNotNull(helpSupportFragmentModule);
      return this;
    }
  }
}
