// Stand-in for the smart-home cloud SDK (com.calverex): common settings of the account
package com.calverex.smart.android.user.bean;

public class CommonConfigBean {
    public String thing_scene_device_help;
}
