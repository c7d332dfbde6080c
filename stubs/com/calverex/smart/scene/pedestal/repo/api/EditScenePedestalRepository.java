// Stand-in for the scene pedestal SDK (com.calverex.smart.scene.pedestal): the scene being edited, shared by the editor's pages
package com.calverex.smart.scene.pedestal.repo.api;

public interface EditScenePedestalRepository<C, A, S> {
    S getEditScene();

    void setEditScene(S scene);
}
