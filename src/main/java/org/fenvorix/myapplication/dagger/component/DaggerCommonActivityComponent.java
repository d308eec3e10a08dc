/*
 * Wires CommonActivityModule into BaseActivity injection. The Builder must be given the module
 * before build. The constructor then runs initialize, which wraps the module in a factory provider
 * and hands that provider to a members injector. Every inject call delegates to that injector, and
 * nothing is cached between injections, so the module creates the presenter anew each time the
 * provider is asked.
 */
package org.fenvorix.myapplication.dagger.component;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import org.fenvorix.myapplication.APP.BaseActivity;
import org.fenvorix.myapplication.APP.BaseActivity_MembersInjector;
import org.fenvorix.myapplication.dagger.moudle.CommonActivityModule;
import org.fenvorix.myapplication.dagger.moudle.CommonActivityModule_ProvidesMainActivityPresentFactory;
import org.fenvorix.myapplication.net.MainActivityPresent;

public final class DaggerCommonActivityComponent implements CommonActivityComponent {
  /**
   * Unscoped: each get goes back to the module and builds a new presenter.
   */
  private Provider<MainActivityPresent> providesMainActivityPresentProvider;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private DaggerCommonActivityComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder b) {

    // The provider is created first because the members injector below receives it as an argument.
    this.providesMainActivityPresentProvider =
        CommonActivityModule_ProvidesMainActivityPresentFactory.create(b.commonActivityModule);
    // The no-op injector is passed for supertype members, so only what BaseActivity itself
    // declares for injection is filled.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), providesMainActivityPresentProvider);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  public static final class Builder {
    private CommonActivityModule commonActivityModule;

    private Builder() {}

    public CommonActivityComponent build() {
      // Fails fast, because the module carries the BaseView the presenter needs and has no
      // default.
      if (commonActivityModule == null) {
        throw new IllegalStateException("commonActivityModule must be set");
      }
      return new DaggerCommonActivityComponent(this);
    }

    public Builder commonActivityModule(CommonActivityModule commonActivityModule) {
      // Null is rejected at the setter, so a missing module can only surface as the
      // IllegalStateException in build.
      if (commonActivityModule == null) {
        throw new NullPointerException("commonActivityModule");
      }
      this.commonActivityModule = commonActivityModule;
      return this;
    }
  }
}
