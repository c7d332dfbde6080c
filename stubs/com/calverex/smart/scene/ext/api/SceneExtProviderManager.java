// Stand-in for the smart-home cloud SDK (com.calverex): providers the app gives to the scene bundle
package com.calverex.smart.scene.ext.api;

public class SceneExtProviderManager {
    private static final SceneExtProviderManager instance = new SceneExtProviderManager();
    private SceneFamilyProvider sceneFamilyProvider;

    public interface SceneFamilyProvider {
        long getCurrentHomeId();
    }

    public static SceneExtProviderManager getInstance() { return instance; }

    public SceneFamilyProvider getSceneFamilyProvider() { return sceneFamilyProvider; }

}
