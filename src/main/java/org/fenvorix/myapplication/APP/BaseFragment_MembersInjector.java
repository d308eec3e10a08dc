/*
 * Injects BaseFragment's one @Inject field: injectMembers delegates to the supertype injector,
 * then assigns mActivityPresent from the provider, so each injected fragment gets whatever the
 * provider yields on that call.
 */
package org.fenvorix.myapplication.APP;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.fenvorix.myapplication.net.MainActivityPresent;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;

  private final Provider<MainActivityPresent> mActivityPresentProvider;

  public BaseFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<MainActivityPresent> mActivityPresentProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mActivityPresentProvider = mActivityPresentProvider;
  }

  public static MembersInjector<BaseFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<MainActivityPresent> mActivityPresentProvider) {
    // Static factory taking the same arguments as the constructor.
    return new BaseFragment_MembersInjector(supertypeInjector, mActivityPresentProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Rejects null with NullPointerException, so neither injector runs on a missing fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mActivityPresent = mActivityPresentProvider.get();
  }
}
