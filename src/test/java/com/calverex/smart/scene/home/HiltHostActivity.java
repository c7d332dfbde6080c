package com.calverex.smart.scene.home;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/** A host activity in the form Hilt gives an @AndroidEntryPoint activity (the app's hosts of these dialogs are not in this project). */
public class HiltHostActivity extends FragmentActivity implements GeneratedComponentManagerHolder {
    private final ActivityComponentManager componentManager = new ActivityComponentManager(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SavedStateHandleHolder holder = componentManager.getSavedStateHandleHolder();
        if (holder.isInvalid()) {
            holder.setExtras(getDefaultViewModelCreationExtras());
        }
        super.onCreate(savedInstanceState);
    }

    @Override public ActivityComponentManager componentManager() { return componentManager; }

    @Override public Object generatedComponent() { return componentManager.generatedComponent(); }

    /** Runs the main looper until done holds (view models run their cloud calls on the IO dispatcher). */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            // idleFor also runs the main thread's delayed tasks (the result list is shown after a delay)
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        com.solvivik.smart.home.HomeTests.idle();
    }
}
