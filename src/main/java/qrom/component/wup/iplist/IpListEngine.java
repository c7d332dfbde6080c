/*
 * Hands out server IP and port nodes per run environment and IP type. initInstance creates one
 * HandlerThread that backs workRunner; the public lookups run their work through a
 * ThreadResultHandler on workRunner, while refresh and failure reports run inline when already on
 * that thread and are posted otherwise. Live addresses come from a HostPortProvider that setup and
 * network-change callbacks feed, and per-env lists come from IpListCache files held in cacheMap. A
 * failure is either reported to the provider or rotates the preferred node of a cached list.
 */
package qrom.component.wup.iplist;

import TRom.EIPType;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.HandlerThread;

import androidx.annotation.Nullable;

import com.tencent.tvs.common.iplist.HostPortProvider;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qrom.component.log.QRomLog;
import qrom.component.wup.base.ContextHolder;
import qrom.component.wup.base.IWorkRunner;
import qrom.component.wup.base.RunEnv;
import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.android.HandlerWorkRunner;
import qrom.component.wup.base.event.EventBus;
import qrom.component.wup.base.net.ConnectInfoManager;
import qrom.component.wup.base.net.IConnectInfoListener;
import qrom.component.wup.base.utils.ThreadResultHandler;
import qrom.component.wup.iplist.model.IpListInfo;
import qrom.component.wup.iplist.model.IpTypeGroup;

/**
 * Ip列表引擎
 * <p>
 * 此类的数据都在工作线程执行，所以不需要考虑多线程问题
 */
public class IpListEngine extends BroadcastReceiver implements IConnectInfoListener {

    public IWorkRunner workRunner;
    /**
     * Filled lazily by getCache and keyed by RunEnvType.value(); a plain HashMap, so it relies on
     * being used from the worker thread.
     */
    public Map<Integer, IpListCache> cacheMap;
    public Map<Integer, Boolean> stateMap;

    /**
     * 全局单例
     */
    public static volatile IpListEngine instance;
    public static HandlerThread engineThread;

    public final WupIpListPlatformService platformService;
    public final HostPortProvider hostPortProvider;

    /**
     * Order matters: the platform service is built first because the provider builder takes it,
     * then the provider is handed back to it. The engine then registers itself for the
     * update-iplist broadcast and for connection changes, so building a second engine registers
     * twice.
     */
    public IpListEngine(IWorkRunner runner) {
        workRunner = runner;

        cacheMap = new HashMap<>();
        stateMap = new HashMap<>();

        platformService = new WupIpListPlatformService(ContextHolder.getApplicationContextForSure(), workRunner);
        hostPortProvider = new HostPortProvider.Builder()
                .setName("wup")
                .setPlatformService(platformService).build();
        platformService.setHostPortProvider(hostPortProvider);

        IntentFilter filter = new IntentFilter();
        filter.addAction("qrom.component.push.action.updateIplist");
        ContextHolder.getApplicationContextForSure().registerReceiver(this, filter);

        ConnectInfoManager.get().registerConnectInfoListener(this);
    }

    /**
     * Double-checked locking on the volatile instance creates one thread and one engine;
     * IpListReadyEvent is posted only after instance is assigned, so subscribers calling
     * getInstance find it set.
     */
    public static void initInstance() {
        if (instance == null) {
            synchronized (IpListEngine.class) {
                if (instance == null) {
                    engineThread = new HandlerThread("IPListEngineThread");
                    engineThread.start();
                    instance = new IpListEngine(new HandlerWorkRunner(engineThread));
                    EventBus.getDefault().post(new IpListReadyEvent());
                }
            }
        }
    }

    /**
     * Returns null until initInstance has run.
     */
    public static IpListEngine getInstance() {
        return instance;
    }

    /**
     * Null arguments return null at once; otherwise queryIpList runs through a ThreadResultHandler
     * on workRunner and its list is returned without wrapping.
     */
    public List<IpListInfo> getIpList(final RunEnvType envType, final EIPType ipType) {
        if (envType == null || ipType == null) {
            return null;
        }
        return new ThreadResultHandler<List<IpListInfo>>(workRunner) {
            @Override
            public void fillResult() {
                mResult = queryIpList(envType, ipType);
            }
        }.getResult();
    }

    /**
     * Unlike getIpList, a found node is wrapped in a new IpListInfo built from the cached one;
     * null when the env, type or apn index has no entry.
     */
    public IpListInfo getNode(final RunEnvType envType, final EIPType ipType,
                              final int apnIndex) {
        if (envType == null || ipType == null) {
            return null;
        }
        return new ThreadResultHandler<IpListInfo>(workRunner) {
            @Override
            public void fillResult() {
                IpListInfo node = findNode(envType, ipType, apnIndex);
                if (node != null) {
                    mResult = new IpListInfo(node);
                }
            }
        }.getResult();
    }

    /**
     * Runs on the calling thread, not posted to workRunner, and registers exactly one domain: the
     * env's host and port with its preset IP entries.
     */
    public void setup(@Nullable RunEnvType envType) {
        platformService.onEnvChanged(envType);

        List<IpListEntry> entryList = WupEnvConfig.Endpoints.getIpList(envType);
        List<DomainWithPreset> domains = new ArrayList<>();
        domains.add(new DomainWithPreset(WupEnvConfig.Endpoints.getHost(envType), WupEnvConfig.Endpoints.getPort(envType), entryList));
        hostPortProvider.setupDomains(domains);
    }

    /**
     * A null env is ignored. Called from the worker thread the refresh runs immediately; from any
     * other thread it is posted and runs later.
     */
    public void refresh(final RunEnvType envType, final boolean force, final boolean force2b) {
        if (envType == null) {
            return;
        }

        if (workRunner.getThread() == Thread.currentThread()) {
            refreshInternal(envType, force, force2b);
        } else {
            workRunner.postWork(new Runnable() {
                @Override
                public void run() {
                    refreshInternal(envType, force, force2b);
                }
            });
        }
    }

    /**
     * Same dispatch rule as refresh; a null port is dropped.
     */
    public void handleFailure(final SelectedIpPort failedIpPort, final int errorCode) {
        if (failedIpPort == null) {
            return;
        }

        if (workRunner.getThread() == Thread.currentThread()) {
            processFailure(failedIpPort, errorCode);
        } else {
            workRunner.postWork(new Runnable() {
                @Override
                public void run() {
                    processFailure(failedIpPort, errorCode);
                }
            });
        }
    }

    @Override
    public void onConnectInfoReload() {
    }

    @Override
    public void onReceiveNetworkChanged() {
        // Only the provider is told of the network change; lists in cacheMap are left as they are.
        hostPortProvider.onNetworkChanged();
    }

    public final void refreshInternal(final RunEnvType envType, final boolean force, boolean force2b) {
    }

    /**
     * Error code -19 changes nothing. A provider-resolved node is reported back to
     * hostPortProvider; otherwise the matching cached IpListInfo is advanced, but only when the
     * failed node is its current preferred node, so a report for a node already rotated away is
     * ignored.
     */
    public final void processFailure(SelectedIpPort failedIpPort, int error) {
        // 更新失败IP统计
        if (-19 == error) {
            // 不更新统计
        } else if (failedIpPort.getNodeInfo() instanceof ResolvedIpNode && hostPortProvider != null) {
            ResolvedIpPort entryPort = ((ResolvedIpNode)failedIpPort.getNodeInfo()).getPort();
            hostPortProvider.reportFailure(entryPort);
        } else {
            IpListInfo ipListInfo = findNode(failedIpPort.getEnvType(), failedIpPort.getIpType(), failedIpPort.getApnIndex());
            if (null != ipListInfo) {
                // 当前选中的节点不是最近一次使用的节点，则直接返回
                int currentPreferNodeIndex = -1;
                // A node missing from the list leaves -1, and the method then returns unless the
                // prefer index is also -1.
                for (int i = 0; i < ipListInfo.getIpPortNodes().size(); i++) {
                    if (ipListInfo.getIpPortNodes().get(i).equals(failedIpPort.getNodeInfo().getNode())) {
                        currentPreferNodeIndex = i;
                        break;
                    }
                }
                if (currentPreferNodeIndex != ipListInfo.getPreferNodeIndex()) {
                    return;
                }

                int preferIndex = ipListInfo.getPreferNodeIndex();
                // Nodes at index 0 and 1 first get ip-family retries unless the error is -20:
                // starting at family 0, three failures raise it to 3 and the fourth moves to the
                // next node with family reset to 0. Other nodes move on at the first failure.
                if ((preferIndex == 0 || preferIndex == 1) && error != -20 && ipListInfo.getIpFamily() < 3) {
                    ipListInfo.setIpFamily(ipListInfo.getIpFamily() + 1);
                } else {
                    ipListInfo.setPreferNodeIndex(preferIndex + 1);
                    ipListInfo.setIpFamily(0);
                    // Passing the end forces a refresh and wraps to node 0; e.g. with 3 nodes a
                    // failure at index 2 sets 3, which is >= 3, so it refreshes and resets to 0.
                    if (preferIndex + 1 >= ipListInfo.getIpPortNodes().size()) {
                        refresh(failedIpPort.getEnvType(), true/*强制刷新*/, false);
                        ipListInfo.setPreferNodeIndex(0);
                    }
                }
            }
        }
    }

    /**
     * The IpListCache constructor reads its file, so the first lookup for each env does file I/O
     * on the calling thread.
     */
    public final IpListCache getCache(RunEnvType envType) {
        IpListCache cache = cacheMap.get(envType.value());
        if (cache == null) {
            cache = new IpListCache(envType);
            cacheMap.put(envType.value(), cache);
        }
        return cache;
    }

    /**
     * Null when the env's cache holds no group for this IP type.
     */
    public final List<IpListInfo> queryIpList(final RunEnvType envType,
                                        final EIPType ipType) {
        IpTypeGroup group = getCache(envType).getIpListData().getGroup(ipType);

        if (group == null) {
            return null;
        }

        return group.getInfoList();
    }

    /**
     * Same null guard and ThreadResultHandler pattern as getIpList, wrapping resolveIpPort.
     */
    public IpPortNodeInfo getIpPort(final RunEnvType envType, final EIPType ipType,
                            final int apnIndex) {
        if (ipType == null || envType == null) {
            return null;
        }
        return new ThreadResultHandler<IpPortNodeInfo>(workRunner) {
            @Override
            public void fillResult() {
                mResult = resolveIpPort(envType, ipType, apnIndex);
            }
        }.getResult();
    }

    /**
     * Throws IllegalStateException off the worker thread. The address comes only from the provider
     * for the env's configured host, so ipType and apnIndex do not change it; a null provider
     * answer gives null.
     */
    public final IpPortNodeInfo resolveIpPort(final RunEnvType envType, final EIPType ipType,
                          final int apnIndex) {
        checkWorkerThread();
        ResolvedIpPort resolvedIpPort = hostPortProvider.getResolvedIpPort(WupEnvConfig.Endpoints.getHost(envType));
        if (resolvedIpPort == null) {
            return null;
        }
        return new ResolvedIpNode(resolvedIpPort);
    }

    /**
     * Returns the cached IpListInfo itself, so processFailure's setters change cached state;
     * getNode is the wrapped route for other threads.
     */
    public final IpListInfo findNode(final RunEnvType envType, final EIPType ipType,
                                final int apnIndex) {
        IpTypeGroup group = getCache(envType).getIpListData().getGroup(ipType);
        if (group == null) {
            return null;
        }

        IpListInfo info = group.getInfo(apnIndex);
        if (info == null) {
            return null;
        }

        return info;
    }

    public final void checkWorkerThread() {
        if (workRunner.getThread() != Thread.currentThread()) {
            throw new IllegalStateException("please call this in worker thread");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        QRomLog.d("IPListEngine", "onReceive broadcast action=" + action);
        // The action match ignores case; the refresh uses the current RunEnv type with both force
        // flags set.
        if ("qrom.component.push.action.updateIplist".equalsIgnoreCase(action)) {
            refresh(RunEnv.get().getEnvType(), true, true);
        }
    }
}
