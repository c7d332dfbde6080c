// Stand-in for the smart-home cloud SDK (com.calverex): which action kind to open in another bundle, and
// where it goes in the scene
package com.calverex.smart.scene.edit.plug.api.action.bean;

public class ExternalSceneActionRouter {
    private final String actionExecutor;
    private final int index;
    private final Object action;
    private final boolean edit;

    public ExternalSceneActionRouter(String actionExecutor, int index, Object action, boolean edit) {
        this.actionExecutor = actionExecutor;
        this.index = index;
        this.action = action;
        this.edit = edit;
    }

    public String getActionExecutor() { return actionExecutor; }

    public int getIndex() { return index; }

    public Object getAction() { return action; }

    public boolean getEdit() { return edit; }
}
