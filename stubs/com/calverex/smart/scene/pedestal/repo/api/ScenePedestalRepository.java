// Stand-in for the scene pedestal SDK (com.calverex.smart.scene.pedestal): the scenes of a home, as the scene lists read them
package com.calverex.smart.scene.pedestal.repo.api;

import java.util.List;

public interface ScenePedestalRepository<S> {
    /** The scenes of the home the pedestal has cached (empty before a load). */
    List<S> getCachedScenes(long homeId);

    void putCachedScenes(long homeId, List<S> scenes);
}
