/*
 * Static helpers that turn JSON condition data into the app's models and fetch the device
 * location. The parse methods share one layout: a root object whose "operators" field holds a JSON
 * array as a string, and nested "property" objects holding unit, min, max, step and, for value
 * types, scale. Each parser builds a list of (operator, selected) pairs, marking either the first
 * operator or the ones matching a given name. Parsers other than parseOperators return null if
 * parsing throws. getSelectedOperator reads the chosen operator back out of such a list.
 */
package com.solvivik.smart.scene.utils;

import android.text.TextUtils;

import com.calverex.smart.scene.business.util.MapUtil;
import com.calverex.smart.scene.model.condition.WeatherValueData;
import com.calverex.smart.scene.model.device.ValueTypeData;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;

public class SceneUtils {

    /**
     * Returns the first operator flagged as selected, or "" when the list is null, empty or has
     * none selected.
     */
    public static String getSelectedOperator(List<Pair<String, Boolean>> operators) {
        if (operators != null && operators.size() > 0) {
            for (Pair<String, Boolean> pair : operators) {
                if (pair.getSecond()) {
                    return pair.getFirst();
                }
            }
        }
        return "";
    }

    /**
     * @param jsonData 数据
     * @描述 解析数值类型数据
     */
    public static ValueTypeData parseValueType(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // The values sit under property.property; a missing level makes getJSONObject throw,
            // and the method then returns null.
            JSONObject property = jsonObject.getJSONObject("property").getJSONObject("property");
            List<Pair<String, Boolean>> operators = new ArrayList<>();
            // The operators field holds the array as a string; if the field is absent, the empty
            // default cannot be parsed as an array, so the call throws and null is returned.
            JSONArray jsonArray = new JSONArray(jsonObject.optString("operators", ""));
            for (int j = 0; j < jsonArray.length(); j++) {
                // With no prior choice the first operator is selected; for example, ["<", "==",
                // ">"] gives ("<", true), ("==", false), (">", false).
                operators.add(new Pair<>(jsonArray.optString(j), j == 0));
            }

            // The initial value is the property's min; missing numbers fall back to -1 and a
            // missing unit to "".
            return new ValueTypeData(property.optInt("min", -1), operators,
                    property.optString("unit", ""), property.optInt("min", -1),
                    property.optInt("scale", -1),
                    property.optInt("max", -1),
                    property.optInt("step", -1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param jsonData 数据
     * @描述 解析数值类型数据
     */
    public static ValueTypeData parseValueTypeWithDefaults(String jsonData, int value, String selectOperator, String unit) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject property = jsonObject.getJSONObject("property").getJSONObject("property");
            List<Pair<String, Boolean>> operators = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(jsonObject.optString("operators", ""));
            for (int j = 0; j < jsonArray.length(); j++) {
                // An empty selectOperator selects the first operator; otherwise every operator
                // equal to it is marked, and none is marked if nothing matches.
                if (TextUtils.isEmpty(selectOperator)) {
                    operators.add(new Pair<>(jsonArray.optString(j), j == 0));
                } else {
                    operators.add(new Pair<>(jsonArray.optString(j), selectOperator.equals(jsonArray.optString(j))));
                }
            }

            // A non-empty unit argument takes the place of the unit in the JSON.
            return new ValueTypeData(value, operators,
                    TextUtils.isEmpty(unit) ? property.optString("unit", "") : unit, property.optInt("min", -1),
                    property.optInt("scale", -1),
                    property.optInt("max", -1),
                    property.optInt("step", -1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * @param listener 回调
     * @描述 获取经纬度
     */
    public static void getLocation(SceneFunction2Listener listener) {
        // Adapts MapUtil's Kotlin lambda: it passes the coordinates on to a non-null listener and
        // returns Unit, as the Kotlin function type requires.
        MapUtil.INSTANCE.getLocation((lat, lon) -> {
            if (listener != null) {
                listener.onResult(lat, lon);
            }
            return Unit.INSTANCE;
        });
    }


    /**
     * @param jsonData 数据
     * @描述 解析天气类型数据
     */
    public static WeatherValueData parseWeatherValueData(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject property = jsonObject.getJSONObject("property").getJSONObject("property");
            List<Pair<String, Boolean>> operators = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(jsonObject.optString("operators", ""));
            for (int j = 0; j < jsonArray.length(); j++) {
                operators.add(new Pair<>(jsonArray.optString(j), j == 0));
            }

            // Built like parseValueType but without scale; the value again starts at min.
            return new WeatherValueData(property.optInt("min", -1), operators,
                    property.optString("unit", ""), property.optInt("min", -1),
                    property.optInt("max", -1),
                    property.optInt("step", -1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Parses a bare operator array; on a parse error the list built so far is returned instead of
     * null. For example, selectedOperator ">" with [">", "<"] gives (">", true), ("<", false).
     */
    public static List<Pair<String, Boolean>> parseOperators(String operators, String selectedOperator) {
        List<Pair<String, Boolean>> pairList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(operators);

            for (int j = 0; j < jsonArray.length(); j++) {

                if (TextUtils.isEmpty(selectedOperator)) {
                    pairList.add(new Pair<>(jsonArray.optString(j), j == 0));
                } else {
                    pairList.add(new Pair<>(jsonArray.optString(j), selectedOperator.equals(jsonArray.optString(j))));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pairList;
    }

    public static WeatherValueData parseWeatherValueWithDefault(String jsonData, int value, String selectedOperator) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject property = jsonObject.getJSONObject("property").getJSONObject("property");
            List<Pair<String, Boolean>> operators = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(jsonObject.optString("operators", ""));
            for (int j = 0; j < jsonArray.length(); j++) {
                if (TextUtils.isEmpty(selectedOperator)) {
                    operators.add(new Pair<>(jsonArray.optString(j), j == 0));
                } else {
                    operators.add(new Pair<>(jsonArray.optString(j), selectedOperator.equals(jsonArray.optString(j))));
                }
            }

            // The caller's value is used as given, with unit, min, max and step taken from the
            // JSON.
            return new WeatherValueData(value, operators,
                    property.optString("unit", ""), property.optInt("min", -1),
                    property.optInt("max", -1),
                    property.optInt("step", -1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
