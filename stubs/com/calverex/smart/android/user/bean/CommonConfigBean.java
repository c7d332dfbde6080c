// Stand-in for the smart-home cloud SDK (com.calverex): common settings of the account
package com.calverex.smart.android.user.bean;

public class CommonConfigBean {
    public String thing_scene_device_help;
    public String scenes_validscope_url;

    public String getScenes_validscope_url() { return scenes_validscope_url; }
}
