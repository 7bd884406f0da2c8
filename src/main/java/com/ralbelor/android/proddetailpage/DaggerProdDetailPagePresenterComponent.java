/*
 * Builds ProdDetailPagePresenterComponent, which has no dependencies and keeps no state; create is
 * a shortcut for builder().build().
 */
package com.ralbelor.android.proddetailpage;

import dagger.internal.Preconditions;

public final class DaggerProdDetailPagePresenterComponent implements ProdDetailPagePresenterComponent {
  private DaggerProdDetailPagePresenterComponent(Builder builder) {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ProdDetailPagePresenterComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public ProdDetailPagePresenterComponent build() {
      return new DaggerProdDetailPagePresenterComponent(this);
    }

    /**
     * Null-checks the module and then ignores it, so passing one changes nothing.
     */
    @Deprecated
    public Builder prodDetailPagePresenterModule(ProdDetailPagePresenterModule prodDetailPagePresenterModule) {
      Preconditions.checkNotNull(prodDetailPagePresenterModule);
      return this;
    }
  }
}
