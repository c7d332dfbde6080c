package dp;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import drasanor.SwitchDp;
import parser.DeviceDpParser;

/** Display text and commands of the data-point helpers. */
@RunWith(RobolectricTestRunner.class)
public class DpTest {
    private static SchemaBean schema(String code, String property) {
        SchemaBean s = new SchemaBean();
        s.setCode(code);
        s.setProperty(property);
        return s;
    }

    @Test
    public void numDpScalesPercentsAndUnits() {
        SchemaBean temp = schema("Temp", "{\"min\":0,\"max\":1000,\"scale\":1,\"step\":5,\"unit\":\"C\"}");
        NumDp dp = new NumDp("2", 235, "t", "value", temp, null, Collections.singletonMap("dp_temp_unit", "°C"));
        assertEquals("23.5°C", dp.getDisplayStatus());
        assertEquals("", dp.getDisplayStatus("23.5"));
        assertEquals("{\"2\":7}", dp.getCommands(7));
        NumDp pct = new NumDp("3", 500, "b", "percent1", schema("b", "{\"min\":10,\"max\":1000}"), null, Collections.emptyMap());
        assertEquals("50%", pct.getDisplayStatus());
        assertEquals("0%", new NumDp("3", 10, "b", "percent", schema("b", "{\"min\":10,\"max\":1000}"), null, Collections.emptyMap()).getDisplayStatus());
    }

    @Test
    public void stringDpFillsStrategyAndSwitchDpSetsAllSwitches() {
        assertEquals("{\"5\":\"on\"}", new StringDp("5", "", "s", "", schema("s", "{}"), null).getCommands("on"));
        ProductStandardConfig.FunctionSchemaBean f = new ProductStandardConfig.FunctionSchemaBean();
        f.setStrategyValue("{\"a\":\"$\",\"b\":\"x$\"}");
        Map<String, Object> rel = new HashMap<>();
        rel.put("a", 7);
        f.setRelationDpIdMaps(rel);
        assertEquals("{\"7\":\"on\"}", new StringDp("5", "", "s", "", schema("s", "{}"), f).getCommands("on"));
        Map<String, Object> dps = new LinkedHashMap<>();
        dps.put("1", false);
        dps.put("2", true);
        dps.put("3", 40);
        assertEquals("{\"1\":true,\"2\":true}", new SwitchDp(new DeviceDpParser(dps), dps).getCommands(false));
    }

    @Test
    public void stringDpStatusWithQuotesFillsTheStrategy() {
        ProductStandardConfig.FunctionSchemaBean f = new ProductStandardConfig.FunctionSchemaBean();
        f.setStrategyValue("{\"a\":\"$\"}");
        f.setRelationDpIdMaps(Collections.<String, Object>singletonMap("a", 7));
        assertEquals("{\"7\":\"say \\\"hi\\\"\"}", new StringDp("5", "", "s", "", schema("s", "{}"), f).getCommands("say \"hi\""));
    }
}
