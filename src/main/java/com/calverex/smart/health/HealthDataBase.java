package com.calverex.smart.health;

import com.alibaba.fastjson.JSONObject;

/**
 * The health data centre's store on the phone: users, body-scale measurements and day summaries,
 * blood pressure/glucose, oximeter, jump-rope and watch records, other devices' records and unit
 * settings. It lives for the process.
 */
public class HealthDataBase {

    /** Users of the health devices. */
    public static class UserDao extends HealthTable {
        public int deleteUsers(String userId) {
            return delete(row -> userId.equals(row.getString("userId")));
        }
    }

    /** Data points reported by one kind of device, one row per value. */
    public static class DpDao extends HealthTable {
        public void saveDp(String devId, String dpId, String dpCode, String value) {
            JSONObject row = new JSONObject();
            row.put("devId", devId);
            row.put("dpId", dpId);
            row.put("dpCode", dpCode);
            row.put("value", value);
            row.put("time", System.currentTimeMillis());
            insert(row);
        }
    }

    private static volatile HealthDataBase instance;

    private final UserDao userDao = new UserDao();
    private final HealthTable scaleTrendDao = new HealthTable();
    private final HealthTable scaleDayDao = new HealthTable();
    private final HealthTable bpgDao = new HealthTable();
    private final HealthTable oxiDao = new HealthTable();
    private final HealthTable ropeHonorDao = new HealthTable();
    private final HealthTable commonDao = new HealthTable();
    private final HealthTable unitDao = new HealthTable();
    private final DpDao watchDao = new DpDao();
    private final DpDao ropeDao = new DpDao();

    public static HealthDataBase getInstance() {
        if (instance == null) {
            synchronized (HealthDataBase.class) {
                if (instance == null) instance = new HealthDataBase();
            }
        }
        return instance;
    }

    /** Starts over with an empty store. */
    public static synchronized void reInit() {
        instance = new HealthDataBase();
    }

    public UserDao getUserDao() { return userDao; }
    public HealthTable getScaleTrendDao() { return scaleTrendDao; }
    public HealthTable getScaleDayDao() { return scaleDayDao; }
    public HealthTable getBpgDao() { return bpgDao; }
    public HealthTable getOxiDao() { return oxiDao; }
    public HealthTable getRopeHonorDao() { return ropeHonorDao; }
    public HealthTable getCommonDao() { return commonDao; }
    public HealthTable getUnitDao() { return unitDao; }
    public DpDao getWatchDao() { return watchDao; }
    public DpDao getRopeDao() { return ropeDao; }
}
