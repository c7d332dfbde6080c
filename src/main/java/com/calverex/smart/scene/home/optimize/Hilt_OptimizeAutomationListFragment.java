package com.calverex.smart.scene.home.optimize;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import com.calverex.stencil.base.fragment.BaseFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for OptimizeAutomationListFragment. It injects on attach and hands out a context built for the
 * fragment component.
 */
public abstract class Hilt_OptimizeAutomationListFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private boolean disableGetContextFix;

  public Hilt_OptimizeAutomationListFragment() {
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    // super.onAttach must run first so super.getContext is non-null when the component context is
    // built.
    initializeComponentContext();
    inject();
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // componentContext outlives a detach, so a later attach must match it; the message covers a
    // retained fragment moved to another activity.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public Context getContext() {
    // Before attach there is no base context, so this returns null rather than build a wrapper,
    // unless the flag read at initialization says otherwise.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    // The wrapper and the flag are computed once and kept for the fragment's lifetime.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    // Both onAttach overloads call inject, so this flag stops a second injection.
    if (!injected) {
      injected = true;
      ((OptimizeAutomationListFragment_GeneratedInjector) generatedComponent()).injectOptimizeAutomationListFragment((OptimizeAutomationListFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    final LayoutInflater localInflater =  super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater uses the context from FragmentComponentManager.createContextWrapper for views this
    // fragment inflates.
    return  localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking on the volatile field ensures one manager per fragment.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
