/*
 * Holds the device and app identity strings used by WUP behind one lazily created singleton. Each
 * value has its own ValueCacheHolder whose buildValue reads it from QRomQuaFactory or
 * PhoneStatUtils, using the application context from ContextHolder. The public getters only call
 * getValue on the matching holder, so when a value is built or rebuilt is decided by
 * ValueCacheHolder. The IMEI holder is the only one that changes the validity test.
 */
package qrom.component.wup.core;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomQuaFactory;
import qrom.component.wup.base.ContextHolder;
import qrom.component.wup.base.utils.PhoneStatUtils;
import qrom.component.wup.base.utils.StringUtil;
import qrom.component.wup.base.utils.ValueCacheHolder;

public class BaseInfoManager {
    /**
     * Assigned once under the class lock in getInstance. It is volatile so that a thread passing
     * the unlocked null check sees a fully built object.
     */
    public static volatile BaseInfoManager instance = null;

    public static BaseInfoManager getInstance() {
        if (instance == null) {
            synchronized (BaseInfoManager.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (instance == null) {
                    instance = new BaseInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * buildValue is the only place the QUA is computed, and it logs each computed value at info
     * level. getQua reads through getValue, so any caching comes from ValueCacheHolder.
     */
    public ValueCacheHolder<String> qua = new ValueCacheHolder<String>() {

        @Override
        public String buildValue() {
            return loadQua();
        }

        public String loadQua() {
            String qua = QRomQuaFactory.buildQua(ContextHolder.getApplicationContextForSure());
            QRomLog.i("BaseInfoManager", "buildQua qua is " + qua);
            return qua;
        }

    };

    public String getQua() {
        return qua.getValue();
    }
    
    public ValueCacheHolder<String> appVersion = new ValueCacheHolder<String>() {

        @Override
        public String buildValue() {
            return loadAppVersion();
        }

        public String loadAppVersion() {
            String version = QRomQuaFactory.getAppVersionNo(ContextHolder.getApplicationContextForSure());
            QRomLog.i("BaseInfoManager", "VN is " + version);
            return version;
        }

    };

    public String getAppVersion() {
        return appVersion.getValue();
    }

    public ValueCacheHolder<String> snPublishType = new ValueCacheHolder<String>() {

        @Override
        public String buildValue() {
            return loadSnPublishType();
        }

        public String loadSnPublishType() {
            String appSnPublishType =
                    QRomQuaFactory.getAppSnPublishType(ContextHolder.getApplicationContextForSure());
            QRomLog.i("BaseInfoManager", "AppSnPublishType is " + appSnPublishType);
            return appSnPublishType;
        }

    };

    public String getSnPublishType() {
        return snPublishType.getValue();
    }

    public ValueCacheHolder<String> lc = new ValueCacheHolder<String>() {

        @Override
        public String buildValue() {
            return loadLc();
        }

        public String loadLc() {
            return QRomQuaFactory.getLC(ContextHolder.getApplicationContextForSure());
        }

    };

    public String getLc() {
        return lc.getValue();
    }

    public ValueCacheHolder<String> imei = new ValueCacheHolder<String>() {

        @Override
        public String buildValue() {
            return loadImei();
        }

        // Marks an IMEI as invalid when StringUtil.isEmpty is true for it. The other holders keep
        // the default check, so only here is an empty read from PhoneStatUtils refused as a usable
        // value.
        @Override
        public boolean isValueValid() {
            return !StringUtil.isEmpty(mValue);
        }

        public String loadImei() {
            return PhoneStatUtils.getImei(ContextHolder.getApplicationContextForSure());
        }

    };

    public String getImei() {
        return imei.getValue();
    }

    /**
     * Name of the current process as reported by PhoneStatUtils, cached like the other values.
     */
    public ValueCacheHolder<String> processName = new ValueCacheHolder<String>() {

        @Override
        public String buildValue() {
            return loadProcessName();
        }

        public String loadProcessName() {
            return PhoneStatUtils.getCurProcessName(ContextHolder.getApplicationContextForSure());
        }

    };

    public String getProcessName() {
        return processName.getValue();
    }

    public ValueCacheHolder<String> channel = new ValueCacheHolder<String>() {

        @Override
        public String buildValue() {
            return loadChannel();
        }

        public String loadChannel() {
            return QRomQuaFactory.getOriginalChannel(ContextHolder.getApplicationContextForSure());
        }

    };

    public String getChannel() {
        return channel.getValue();
    }
}
