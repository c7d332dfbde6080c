/*
 * Injects DeviceStructTypePropertyListFragment's dependencies through Hilt when the fragment
 * attaches. Each onAttach overload first builds, once, a context wrapper around the host context
 * and then calls inject. inject has the component of a lazily created FragmentComponentManager
 * fill the fragment's fields. getContext() and the layout inflater hand out that wrapper in place
 * of the raw context. View models come from a Hilt factory that wraps the default one.
 */
package com.calverex.smart.scene.device.datapoint.detail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DeviceStructTypePropertyListFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Created on the first attach and reused after that. getContext() returns it, and
   * onAttach(Activity) checks it against the activity now attaching.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Read from the host context when the wrapper is first made. It decides whether getContext()
   * returns null while the fragment is detached.
   */
  private boolean disableGetContextFix;

  public Hilt_DeviceStructTypePropertyListFragment() {
  }

  /**
   * Injection does not happen here in either constructor; it waits until onAttach, when a host
   * context exists.
   */
  public Hilt_DeviceStructTypePropertyListFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // A wrapper left from an earlier attach must belong to this same activity. Otherwise the check
    // fails with the message given.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    // The null check lets repeat calls, from either onAttach overload or from getContext(), reuse
    // the first wrapper.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With the fix active, a detached fragment returns null just as a plain Fragment would. With
    // it disabled, a wrapper made on an earlier attach is still returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  public final FragmentComponentManager componentManager() {
    // This is double-checked locking on componentManagerLock. Only the first callers take the
    // lock, and only one of them creates the manager.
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

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning gives views inflated by this fragment the context from createContextWrapper instead of the host
    // inflater's context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public void inject() {
    // Both onAttach overloads reach here, and the flag makes the second call a no-op.
    if (!injected) {
      injected = true;
      ((DeviceStructTypePropertyListFragment_GeneratedInjector) this.generatedComponent()).injectDeviceStructTypePropertyListFragment((DeviceStructTypePropertyListFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
