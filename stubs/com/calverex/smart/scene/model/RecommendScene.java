// Stand-in for the smart-home cloud SDK's scene model (com.calverex): a scene the cloud recommends
package com.calverex.smart.scene.model;

public class RecommendScene implements java.io.Serializable {
    private String id;
    private String name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
