package com.solvivik.smart.mifei;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

/**
 * Hilt's singleton component for App, written by hand in the form Hilt generates it. App has no
 * injected fields and no module binds anything for the classes that compile, so injection has
 * nothing to set.
 */
public final class DaggerApp_HiltComponents_SingletonC implements App_GeneratedInjector {
  private final ApplicationContextModule applicationContextModule;

  private DaggerApp_HiltComponents_SingletonC(ApplicationContextModule applicationContextModule) {
    this.applicationContextModule = applicationContextModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void injectApp(App App) {
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public DaggerApp_HiltComponents_SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerApp_HiltComponents_SingletonC(applicationContextModule);
    }
  }
}
