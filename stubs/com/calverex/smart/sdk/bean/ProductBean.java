// Stand-in for the smart-home cloud SDK (com.calverex): product of a device
package com.calverex.smart.sdk.bean;

public class ProductBean {
    private String id, category, schema;

    /** Wi-Fi capable (dual-mode) products; this SDK's products have no Wi-Fi module unless set. */
    private boolean wifi;
    public boolean hasWifi() { return wifi; }
    public void setHasWifi(boolean wifi) { this.wifi = wifi; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getSchema() { return schema; }
    public void setSchema(String schema) { this.schema = schema; }

    /** The data points of the schema (a JSON array of {id, code, ...}). */
    public SchemaInfo getSchemaInfo() { return schema == null ? null : new SchemaInfo(schema); }

    private UiInfo uiInfo;

    /** How the product's panel is made ("RN" for a React Native panel). */
    public UiInfo getUiInfo() { return uiInfo; }
    public void setUiInfo(UiInfo uiInfo) { this.uiInfo = uiInfo; }

    public static class UiInfo {
        private String type;

        public UiInfo(String type) { this.type = type; }
        public String getType() { return type; }
    }

    public static class SchemaInfo {
        private final java.util.Map<String, com.calverex.smart.android.device.bean.SchemaBean> byId = new java.util.LinkedHashMap<>(), byCode = new java.util.LinkedHashMap<>();

        SchemaInfo(String schema) {
            try {
                org.json.JSONArray array = new org.json.JSONArray(schema);
                for (int i = 0; i < array.length(); i++) {
                    org.json.JSONObject o = array.getJSONObject(i);
                    com.calverex.smart.android.device.bean.SchemaBean bean = new com.calverex.smart.android.device.bean.SchemaBean();
                    bean.setId(o.optString("id"));
                    bean.setCode(o.optString("code"));
                    byId.put(bean.getId(), bean);
                    byCode.put(bean.getCode(), bean);
                }
            } catch (org.json.JSONException ignored) {
            }
        }

        public java.util.Map<String, com.calverex.smart.android.device.bean.SchemaBean> getSchemaMap() { return byId; }

        public java.util.Map<String, com.calverex.smart.android.device.bean.SchemaBean> getDpCodeSchemaMap() { return byCode; }
    }

    /** Whether the infrared sub-devices of this hub product are shown in device lists. */
    private boolean infraredSubDevDisplayInList;
    public boolean isInfraredSubDevDisplayInList() { return infraredSubDevDisplayInList; }
    public void setInfraredSubDevDisplayInList(boolean display) { this.infraredSubDevDisplayInList = display; }
}
