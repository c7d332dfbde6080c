package com.calverex.smart.health;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * One table of the health data centre: rows with an "id", a "userId", a "devId" and a "time".
 */
public class HealthTable {

    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());
    private final List<JSONObject> rows = new ArrayList<>();

    /** Stores the row, giving it an id when it has none; answers the id. */
    public synchronized String insert(JSONObject row) {
        if (row.getString("id") == null) row.put("id", String.valueOf(ids.incrementAndGet()));
        rows.add(row);
        return row.getString("id");
    }

    /** The rows that match, newest first. */
    public synchronized List<JSONObject> query(Predicate<JSONObject> filter) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject row : rows) if (filter.test(row)) result.add(row);
        result.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return result;
    }

    public synchronized JSONObject find(String id) {
        for (JSONObject row : rows) if (row.getString("id").equals(id)) return row;
        return null;
    }

    public synchronized int delete(Predicate<JSONObject> filter) {
        int before = rows.size();
        rows.removeIf(filter);
        return before - rows.size();
    }

    public int deleteIds(Collection<String> ids) {
        return delete(row -> ids.contains(row.getString("id")));
    }

    /** Rows of one user. */
    public int deleteUser(String userId) {
        return delete(row -> userId.equals(row.getString("userId")));
    }
}
