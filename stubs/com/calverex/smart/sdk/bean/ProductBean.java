// Stand-in for the smart-home cloud SDK (com.calverex): product of a device
package com.calverex.smart.sdk.bean;

public class ProductBean {
    private String id, category, schema;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getSchema() { return schema; }
    public void setSchema(String schema) { this.schema = schema; }

    /** The data points of the schema (a JSON array of {id, code, ...}). */
    public SchemaInfo getSchemaInfo() { return schema == null ? null : new SchemaInfo(schema); }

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
}
