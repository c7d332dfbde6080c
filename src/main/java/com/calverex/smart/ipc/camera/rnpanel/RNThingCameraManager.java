/*
 * Process-wide singleton that connects the RN camera panel to the device objects it drives. These
 * are an MQTT device manager for pan-tilt control, a P2P camera for live video, one or more
 * cloud-video instances, and a lazily created cloud camera. The device objects are held through
 * weak references, so linking does not keep them alive and every use checks get() for null.
 * Surfaces that arrive before a P2P camera is linked are queued and handed over when that same P2P
 * instance is linked again. destroyRNCameraManager deinitializes the cloud camera and drops the
 * weak links and the queue.
 */
package com.calverex.smart.ipc.camera.rnpanel;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.L;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RNThingCameraManager {

    private final static String TAG = "RNThingCameraManager";

    private WeakReference<IThingSmartCameraP2P> weakThingSmartCameraP2P;
    private WeakReference<IThingMqttCameraDeviceManager> weakMQTTCamera;
    private WeakReference<IThingCloudVideo> weakThingCloudVideo;
    private List<IThingCloudVideo> cloudVideoList;

    private IThingCloudCamera mThingSmartCameraCloud;
    /**
     * Entries are weak so queued views can still be collected. WeakReference compares by identity,
     * so adding the same surface twice creates two entries.
     */
    private HashSet<WeakReference<Object>> waitBindCameraViewSet = new HashSet<>();

    private RNThingCameraManager() {
    }

    /**
     * The instance is created when this holder class is initialized, which happens on the first
     * getInstance call.
     */
    public static class RNThingCameraManagerHolder {
        private static RNThingCameraManager instance = new RNThingCameraManager();

        private RNThingCameraManagerHolder() {
        }
    }

    public static RNThingCameraManager getInstance() {
        return RNThingCameraManagerHolder.instance;
    }

    public void link(IThingMqttCameraDeviceManager camera) {
        L.d(TAG, "link");
        // Relinking the same live instance does nothing; a different or collected one replaces the
        // reference.
        if (weakMQTTCamera != null && weakMQTTCamera.get() == camera) {
            L.d(TAG,"link  weakMQTTCamera != null");
            return;
        }
        weakMQTTCamera = new WeakReference<>(camera);
    }
    /**
     * The cloud camera is created once and reused until destroyRNCameraManager clears it.
     */
    public IThingCloudCamera createCloudCamera() {
        if (mThingSmartCameraCloud == null) {
            mThingSmartCameraCloud = UICameraFactory.createCloudCamera("");
        }
        return mThingSmartCameraCloud;
    }


    //销毁
    public void destroyRNCameraManager() {
        if (mThingSmartCameraCloud != null) {
            mThingSmartCameraCloud.deinitCloudCamera();
        }
        mThingSmartCameraCloud = null;

        waitBindCameraViewSet.clear();
        weakThingSmartCameraP2P = null;
        weakMQTTCamera = null;
        weakThingCloudVideo = null;
    }

    //查询是否支持云台控制
    public boolean isSupportPtz() {
        L.d(TAG, "isSupportPtz");
        boolean support = false;
        if (weakMQTTCamera != null) {
            IThingMqttCameraDeviceManager mqttCamera = weakMQTTCamera.get();
            if (mqttCamera != null) {
                support = mqttCamera.getPTZManager().querySupportByDPCode("ptz_control");
            }
            L.d(TAG, "isSupportPtz" + "  mqttCamera " + mqttCamera + " support " + support);
        }
        return support;
    }


    //关联CameraP2p，同一实例再次关联时绑定等待中的CameraView
    public void link(IThingSmartCameraP2P camera) {
        // Pending surfaces are flushed only when the already linked P2P instance is passed in
        // again. Linking a different instance just replaces the reference and leaves the queue as
        // it is. As a result, a view set before the first link reaches the camera only after the
        // same camera is linked a second time.
        if (weakThingSmartCameraP2P != null) {
            IThingSmartCameraP2P p2p = weakThingSmartCameraP2P.get();
            if (p2p != null && p2p == camera) {
                Iterator<WeakReference<Object>> iterator = waitBindCameraViewSet.iterator();
                while (iterator.hasNext()) {
                    WeakReference<Object> cameraViewReference = iterator.next();
                    L.i(TAG, "link cameraP2p, generateCameraView");
                    p2p.generateCameraView(cameraViewReference.get());
                }
                waitBindCameraViewSet.clear();
                return;
            }
        }
        L.i(TAG, "link cameraP2P " + camera);
        weakThingSmartCameraP2P = new WeakReference<>(camera);
    }

    //关联CameraP2P后设置CameraView
    public void setCameraView2CameraP2p(Object surface) {
        // Without a live P2P link, the surface is queued instead of dropped.
        if (weakThingSmartCameraP2P != null && weakThingSmartCameraP2P.get() != null) {
            weakThingSmartCameraP2P.get().generateCameraView(surface);
        } else {
            L.e(TAG, "setCameraView2CameraP2p cameraP2p no reference");
            waitBindCameraViewSet.add(new WeakReference<>(surface));
        }
    }

    //关联ThingCloudVideo
    public void linkThingCloudVideoInstance(IThingCloudVideo thingCloudVideo) {
        // The newest instance becomes the primary target of setCloudVideo2CameraP2P and is also
        // added to the list. The list holds strong references until unlinkThingCloudVideoInstance
        // removes the instance.
        weakThingCloudVideo = new WeakReference<>(thingCloudVideo);
        if (cloudVideoList == null) {
            cloudVideoList = new CopyOnWriteArrayList<>();
        }
        cloudVideoList.add(thingCloudVideo);
    }

    public void unlinkThingCloudVideoInstance(IThingCloudVideo thingCloudVideo) {
        if (cloudVideoList != null) {
            cloudVideoList.remove(thingCloudVideo);
        }
    }

    //将CameraView设置给已关联的云视频实例
    public void setCloudVideo2CameraP2P(Object surface) {
        if (weakThingCloudVideo != null && weakThingCloudVideo.get() != null && surface instanceof IRegistorIOTCListener) {
            weakThingCloudVideo.get().generateCloudCameraView((IRegistorIOTCListener) surface);
        } else {
            L.e(TAG, "setCloudVideo2CameraP2P cameraP2p no reference");
        }

        // Every other listed instance also receives the surface. Surfaces that are not an
        // IRegistorIOTCListener are ignored on both paths.
        if (cloudVideoList != null && !cloudVideoList.isEmpty() && surface instanceof IRegistorIOTCListener) {
            IThingCloudVideo primary = weakThingCloudVideo != null ? weakThingCloudVideo.get() : null;
            for (IThingCloudVideo thingCloudVideo : cloudVideoList) {
                if (thingCloudVideo != primary) {
                    thingCloudVideo.generateCloudCameraView((IRegistorIOTCListener) surface);
                }
            }
        }
    }


    //云台控制
    public void startPtz(PTZDirection action) {
        if (weakMQTTCamera != null) {
            IThingMqttCameraDeviceManager camera = weakMQTTCamera.get();
            // Commands go out only if the device reports support for the ptz_control DP. Each of
            // the four directions publishes its own DP value under ptz_control, and any other
            // PTZDirection is ignored.
            if (camera != null && camera.getPTZManager().querySupportByDPCode("ptz_control")) {
                switch (action) {
                    case LEFT:
                        camera.getPTZManager().publishDps("ptz_control", action.getDpValue(), null);
                        break;
                    case UP:
                        camera.getPTZManager().publishDps("ptz_control", action.getDpValue(), null);
                        break;
                    case RIGHT:
                        camera.getPTZManager().publishDps("ptz_control", action.getDpValue(), null);
                        break;
                    case DOWN:
                        camera.getPTZManager().publishDps("ptz_control", action.getDpValue(), null);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void stopPtz() {
        if (weakMQTTCamera != null) {
            IThingMqttCameraDeviceManager camera = weakMQTTCamera.get();
            // Stopping is also gated on ptz_control support, then publishes true on the ptz_stop
            // DP.
            if (camera != null && camera.getPTZManager().querySupportByDPCode("ptz_control")) {
                camera.getPTZManager().publishDps("ptz_stop", true, null);
            }
        }
    }
}
