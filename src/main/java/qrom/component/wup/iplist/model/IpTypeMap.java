/*
 * Top-level map from IP type to its IpTypeGroup, keyed by the type's integer value and filled from
 * JSON whose keys name IP types.
 */
package qrom.component.wup.iplist.model;

import TRom.EIPType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IpTypeMap IP组映射表
 * 
 */
public class IpTypeMap extends BaseIpData {
    /**
     * IP类型分组
     * map(ipType, map(groupId, IPListInfo))
     */
    public Map<Integer, IpTypeGroup> groups = new HashMap<>();

    @Nullable
    public IpTypeGroup getGroup(EIPType ipType) {
        // A null type yields null, the same as a type with no group.
        if (ipType == null) {
            return null;
        }

        return groups.get(ipType.value());
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void fromJson(@NonNull JSONObject json) throws JSONException {

        // Keys that EIPType.convert does not recognise are skipped. Any failure inside one key is
        // caught and logged, so a single bad group does not stop the others from loading.
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();

            try {
                EIPType ipType = EIPType.convert(key);
                if (ipType == null) {
                    continue;
                }

                IpTypeGroup group = new IpTypeGroup(ipType);
                group.fromJson(json.getJSONObject(key));
                // Keys that map to the same type value overwrite one another; the last one read
                // wins.
                groups.put(ipType.value(), group);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
