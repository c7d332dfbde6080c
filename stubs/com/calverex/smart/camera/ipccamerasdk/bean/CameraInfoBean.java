// Stand-in for the camera SDK (com.calverex.smart.camera.ipccamerasdk.bean): a camera's stream configuration, parsed from its raw JSON
package com.calverex.smart.camera.ipccamerasdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CameraInfoBean {
    public static class MediaParams {
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    private List<MediaParams> ipcVideoParams;
    /** The device's skills as a JSON text (e.g. max_p2p_sessions). */
    private String skill;

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    @JSONField(name = "ipcVideoParams")
    public List<MediaParams> getIPCVideoParams() {
        return ipcVideoParams;
    }

    @JSONField(name = "ipcVideoParams")
    public void setIPCVideoParams(List<MediaParams> params) {
        this.ipcVideoParams = params;
    }
}
