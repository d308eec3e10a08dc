/*
 * Adapts CommonActivityModule to Dagger's Factory interface. Each get calls the module's provides
 * method, so it yields a fresh MainActivityPresent per call. A null result becomes a
 * NullPointerException instead of being handed on. create is the static entry the component uses.
 */
package org.fenvorix.myapplication.dagger.moudle;

import dagger.internal.Factory;

import org.fenvorix.myapplication.net.MainActivityPresent;

public final class CommonActivityModule_ProvidesMainActivityPresentFactory implements Factory<MainActivityPresent> {
  private final CommonActivityModule module;

  public CommonActivityModule_ProvidesMainActivityPresentFactory(CommonActivityModule module) {

    this.module = module;
  }

  @Override
  public MainActivityPresent get() {
    MainActivityPresent provided = module.providesMainActivityPresent();
    // Guards the non-null contract at the point of use, so a null from the module fails here
    // rather than inside the injected class.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MainActivityPresent> create(CommonActivityModule module) {
    return new CommonActivityModule_ProvidesMainActivityPresentFactory(module);
  }
}
