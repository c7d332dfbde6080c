package com.calverex.smart.scene.construct.detail;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.scene.business.SceneBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Activity base that owns the Hilt component and injects the activity's fields. inject() casts
 * this to SceneDetailActivity, so only that subclass may extend it.
 */
public abstract class Hilt_SceneDetailActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_SceneDetailActivity() {
        super();
        // Registered in the constructor so injection runs once the context is available, before
        // subclass code in onCreate reads injected fields.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Register the listener that will be hooked up to the context when it becomes available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Inject once the context is available.
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Only an application that is a GeneratedComponentManager provides the holder; otherwise
        // it stays null and onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Extras are set only while the holder is invalid, so a valid holder keeps its state.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the field is volatile, so other threads never see a half-built
        // manager, and the lock is taken only on first access.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Called at most once, from componentManager().
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // Wraps the default factory so the activity's view models are resolved through Hilt.
        return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
    }

    public void inject() {
        // The flag makes a repeated context callback a no-op instead of injecting twice.
        if (!injected) {
            injected = true;
            ((SceneDetailActivity_GeneratedInjector) generatedComponent()).injectSceneDetailActivity(UnsafeCasts.<SceneDetailActivity>unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate.
        this.initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }
    }
}
