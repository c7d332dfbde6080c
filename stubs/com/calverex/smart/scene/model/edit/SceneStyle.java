// Stand-in for the smart-home cloud SDK (com.calverex): covers and colours for scenes
package com.calverex.smart.scene.model.edit;

import java.util.ArrayList;
import java.util.List;

public class SceneStyle {
    private List<String> coverIconList = new ArrayList<>();
    private List<String> coverColorList = new ArrayList<>();

    public List<String> getCoverIconList() { return coverIconList; }
    public void setCoverIconList(List<String> coverIconList) { this.coverIconList = coverIconList; }
    public List<String> getCoverColorList() { return coverColorList; }
    public void setCoverColorList(List<String> coverColorList) { this.coverColorList = coverColorList; }
}
