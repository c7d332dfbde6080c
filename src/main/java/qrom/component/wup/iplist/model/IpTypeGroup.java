/*
 * Groups the IpListInfo entries of one IP type by group id, filled from a JSON object whose keys
 * are decimal group ids.
 */
package qrom.component.wup.iplist.model;

import TRom.EIPType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IPTypeGroup
 * 
 */
public class IpTypeGroup extends BaseIpData {
    public EIPType ipType;
    public Map<Integer, IpListInfo> infos;

    /**
     * A null type is rejected here, so every group has a type.
     */
    public IpTypeGroup(EIPType ipType) {
        if (ipType == null) {
            throw new IllegalArgumentException("ipType should not be null");
        }

        this.ipType = ipType;
        infos = new HashMap<>();
    }

    /**
     * @return null if unfound.
     */
    @Nullable
    public IpListInfo getInfo(int groupId) {
        return infos.get(groupId);
    }

    /**
     * Returns copies, so callers cannot change the stored entries; the order follows HashMap
     * iteration and is not fixed.
     */
    public List<IpListInfo> getInfoList() {
        List<IpListInfo> list = new ArrayList<>();
        for (Map.Entry<Integer, IpListInfo> entry : infos.entrySet()) {
            list.add(new IpListInfo(entry.getValue()));
        }

        return list;
    }

    public void fromJson(@NonNull JSONObject json) throws JSONException {

        // Each key is parsed as a decimal group id, so "12" becomes group 12. A key that is not
        // numeric, or an entry that fails to parse, is logged and skipped while the other keys
        // still load.
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();

            try {
                IpListInfo info = new IpListInfo(Integer.valueOf(key));
                info.fromJson(json.getJSONObject(key));
                infos.put(info.getGroupId(), info);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
