/*
 * Builds the objects that the four wishlist fragments receive by field injection. A caller must
 * give the Builder a NetComponent before build. Each inject call then creates a new
 * WishlistPresenterImpl from that component's Retrofit and stores it in the fragment's
 * wishlistPresenter field through the matching MembersInjector. No presenter is kept or shared, so
 * every fragment gets its own instance, and so does every repeated inject call on the same
 * fragment.
 */
package com.ralbelor.android.wishlist;

import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.internal.Preconditions;

public final class DaggerWishlistFragmentComponent implements WishlistFragmentComponent {
  /**
   * Set once from the builder and read each time a presenter is created; build ensures it is not
   * null.
   */
  private NetComponent netComponent;

  private DaggerWishlistFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Throws NullPointerException with the given message if providesRetrofit returns null, so a
   * presenter is never built without a client.
   */
  private WishlistPresenterImpl getWishlistPresenterImpl() {
    return new WishlistPresenterImpl(Preconditions.checkNotNull(
        netComponent.providesRetrofit(),
        "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(FriendsItemFragment friendsItemFragment) {
    injectFriendsItemFragment(friendsItemFragment);
  }

  @Override
  public void inject(MyItemsFragment myItemsFragment) {
    injectMyItemsFragment(myItemsFragment);
  }

  @Override
  public void inject(WishlistProdDetailFragment wishlistProdDetailFragment) {
    injectWishlistProdDetailFragment(wishlistProdDetailFragment);
  }

  @Override
  public void inject(TagFriendFragment tagFriendFragment) {
    injectTagFriendFragment(tagFriendFragment);
  }

  private FriendsItemFragment injectFriendsItemFragment(FriendsItemFragment instance) {
    FriendsItemFragment_MembersInjector.injectWishlistPresenter(instance, getWishlistPresenterImpl());
    return instance;
  }

  private MyItemsFragment injectMyItemsFragment(MyItemsFragment instance) {
    MyItemsFragment_MembersInjector.injectWishlistPresenter(instance, getWishlistPresenterImpl());
    return instance;
  }

  private WishlistProdDetailFragment injectWishlistProdDetailFragment(
      WishlistProdDetailFragment instance) {
    WishlistProdDetailFragment_MembersInjector.injectWishlistPresenter(instance, getWishlistPresenterImpl());
    return instance;
  }

  private TagFriendFragment injectTagFriendFragment(TagFriendFragment instance) {
    TagFriendFragment_MembersInjector.injectWishlistPresenter(instance, getWishlistPresenterImpl());
    return instance;
  }

  public static final class Builder {
    private NetComponent netComponent;

    private Builder() {
    }

    /**
     * Only the NetComponent is required, so a missing one fails here at once instead of at the
     * first inject.
     */
    public WishlistFragmentComponent build() {
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWishlistFragmentComponent(this);
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder wishlistFragmentModule(WishlistFragmentModule wishlistFragmentModule) {
      Preconditions.checkNotNull(wishlistFragmentModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      // Null is refused here, so the check in build only catches a builder that never received a
      // component.
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
