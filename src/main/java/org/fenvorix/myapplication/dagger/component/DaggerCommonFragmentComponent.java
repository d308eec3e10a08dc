/*
 * Wires CommonFragmentModule into BaseFragment injection. The Builder must be given the module
 * before build. The constructor then runs initialize, which wraps the module in a factory provider
 * and hands that provider to a members injector. Every inject call delegates to that injector, and
 * nothing is cached between injections, so the module creates the presenter anew each time the
 * provider is asked.
 */
package org.fenvorix.myapplication.dagger.component;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import org.fenvorix.myapplication.APP.BaseFragment;
import org.fenvorix.myapplication.APP.BaseFragment_MembersInjector;
import org.fenvorix.myapplication.dagger.moudle.CommonFragmentModule;
import org.fenvorix.myapplication.dagger.moudle.CommonFragmentModule_ProvidesMainActivityPresentFactory;
import org.fenvorix.myapplication.net.MainActivityPresent;

public final class DaggerCommonFragmentComponent implements CommonFragmentComponent {
  /**
   * Unscoped: each get goes back to the module and builds a new presenter.
   */
  private Provider<MainActivityPresent> providesMainActivityPresentProvider;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private DaggerCommonFragmentComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder b) {

    // The provider is created first because the members injector below receives it as an argument.
    this.providesMainActivityPresentProvider =
        CommonFragmentModule_ProvidesMainActivityPresentFactory.create(b.commonFragmentModule);
    // The no-op injector is passed for supertype members, so only what BaseFragment itself
    // declares for injection is filled.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment>noOp(), providesMainActivityPresentProvider);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  public static final class Builder {
    private CommonFragmentModule commonFragmentModule;

    private Builder() {}

    public CommonFragmentComponent build() {
      // Fails fast, because the module carries the BaseView the presenter needs and has no
      // default.
      if (commonFragmentModule == null) {
        throw new IllegalStateException("commonFragmentModule must be set");
      }
      return new DaggerCommonFragmentComponent(this);
    }

    public Builder commonFragmentModule(CommonFragmentModule commonFragmentModule) {
      // Null is rejected at the setter, so a missing module can only surface as the
      // IllegalStateException in build.
      if (commonFragmentModule == null) {
        throw new NullPointerException("commonFragmentModule");
      }
      this.commonFragmentModule = commonFragmentModule;
      return this;
    }
  }
}
