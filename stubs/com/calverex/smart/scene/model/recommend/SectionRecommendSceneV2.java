// Stand-in for the smart-home cloud SDK (com.calverex): one category of the discover list with its templates
package com.calverex.smart.scene.model.recommend;

import java.util.List;

public class SectionRecommendSceneV2 implements java.io.Serializable {
    private String categoryCode, name;
    private List<RecommendSceneV2> templates;

    public String getCategoryCode() { return categoryCode; }
    public void setCategoryCode(String categoryCode) { this.categoryCode = categoryCode; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<RecommendSceneV2> getTemplates() { return templates; }
    public void setTemplates(List<RecommendSceneV2> templates) { this.templates = templates; }
}
