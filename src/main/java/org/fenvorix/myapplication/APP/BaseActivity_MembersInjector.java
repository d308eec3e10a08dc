/*
 * Fills BaseActivity's injected field: injectMembers first runs the supertype injector, then sets
 * mActivityPresent to the value the provider returns on that call.
 */
package org.fenvorix.myapplication.APP;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.fenvorix.myapplication.net.MainActivityPresent;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<MainActivityPresent> mActivityPresentProvider;

  public BaseActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MainActivityPresent> mActivityPresentProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mActivityPresentProvider = mActivityPresentProvider;
  }

  public static MembersInjector<BaseActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MainActivityPresent> mActivityPresentProvider) {
    return new BaseActivity_MembersInjector(supertypeInjector, mActivityPresentProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null instance fails fast with NullPointerException before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are set before this class's own field, so injection follows the class
    // hierarchy from the base downward.
    supertypeInjector.injectMembers(instance);
    instance.mActivityPresent = mActivityPresentProvider.get();
  }
}
