/*
 * Queues file uploads from React Native and sends them one at a time over the shared
 * P2PWorkManager link; it also reads and deletes upload history. uploadImage and uploadVideo turn
 * beans into P2PTaskInfo tasks, record each batch in mapTasks under its batch id and push the
 * tasks onto a blocking queue. A single HandlerThread loop waits while a file is being sent, then
 * takes the next task and starts it. cancelTask marks a batch's tasks cancelled so the loop skips
 * them and stops the one in flight, while destroy shuts down both the loop and the link.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.p2p;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.ImageOldBean;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db.DbHelper;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db.P2PHistoryInfo;
import com.calverex.smart.transferpeertopeer.P2PWorkManager;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 1.上传文件操作在单独的线程，一个线程同一时间上传一个文件，能取消正在上传的图片
 * 2.根据队列顺序上传文件
 * 3.新任务只能加在后面
 * 4.上传业务根据批量任务进行区分，放到map里边，便于取消操作
 */
public class P2PUploadManager {

    //页面上下文
    private ReactApplicationContext mContext;
    //上传线程
    private HandlerThread handlerThread;
    /**
     * Runs only the single looping runnable posted in initThread, so that loop occupies the looper
     * thread until it exits.
     */
    private Handler handler;
    //整个上传过程的图片队列
    private BlockingDeque<P2PTaskInfo> taskQueue;// 阻塞队列，没值时阻塞住，有值才返回
    //保存进行中的任务，用于取消
    private Map<String, CopyOnWriteArrayList<P2PTaskInfo>> mapTasks;// 任务Map, SynchronizedMap， key是taskId
    /**
     * destroy clears this before interrupting the thread, so after catching the interrupt the loop
     * sees false and ends.
     */
    private volatile boolean isRunning = true;
    /**
     * The task most recently taken by the loop. It stays set after that task ends, and cancel
     * paths on other threads read it.
     */
    private volatile P2PTaskInfo curTaskInfo;
    private final String TAG = "P2PUploadManager";

    public P2PUploadManager(ReactApplicationContext reactContext){
        this.mContext = reactContext;
        this.taskQueue = new LinkedBlockingDeque<>();
        this.mapTasks = Collections.synchronizedMap(new HashMap<>());
        this.initThread();
    }

    /**
     * 启动上传线程，依次从队列中取任务上传
     */
    private void initThread() {
        isRunning = true;
        handlerThread = new HandlerThread("p2p_upload");
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {

                while (isRunning) {
                    try {
                        // Sleeps in 800 ms steps while P2PWorkManager reports a send in progress,
                        // so a new file starts only after the previous one ends; otherwise take()
                        // blocks until a task is queued.
                        if (P2PWorkManager.INSTANCE.isSendingFile()) {
                            Thread.sleep(800);
                        } else {
                            curTaskInfo = taskQueue.take();
                            ThingLogUtil.i(TAG, "take a new task ----- isCancel = " + curTaskInfo.isCanceled() + " file = " + curTaskInfo.file.getAbsolutePath());
                            //跳过已取消的任务
                            if (curTaskInfo.isCanceled()) {
                                continue;
                            }
                            //请求上传
                            curTaskInfo.setRequestId(P2PUploadUtil.generateId());
                            // A fresh id is stored on the task before its callback is installed
                            // and its file is sent.
                            curTaskInfo.startUpload(curTaskInfo.requestId);
                        }
                    } catch (InterruptedException e) {
                        // An interrupt from destroy lands here, after which the loop re-checks
                        // isRunning.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * new一个任务，进行入队操作
     */
    private void addQueue(P2PTaskInfo... taskInfos) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The deque is unbounded, so put does not wait for space. It runs on an
                    // ThreadEnv.io() thread, not the caller's; a batch is queued by one run, in
                    // its order, so its last file is sent last.
                    for (P2PTaskInfo taskInfo : taskInfos) taskQueue.put(taskInfo);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 完成一个文件的上传，重新检测一下上传的列表是不是都完成了，完成的话就要从map里边干掉
     */
    private void removeTaskWhenFinish(String taskId, int index) {

        //查看Map中是否有这个任务
        if (!mapTasks.containsKey(taskId)) {
            return;
        }

        //如果有，则判断是否是这个任务
        CopyOnWriteArrayList<P2PTaskInfo> list = mapTasks.get(taskId);// 从Map中获取完成的任务的所有任务集合
        // Drops cancelled entries and the entry whose index matches; copy-on-write iteration
        // allows removing items while looping. Example: a batch with indexes 0, 1 and 2 where
        // index 1 finishes keeps 0 and 2.
        if (null != list && !list.isEmpty()) {
            for (P2PTaskInfo taskInfo: list) {
                //完成的任务就干掉
                if (taskInfo.isCanceled() || taskInfo.index == index) {
                    list.remove(taskInfo);
                }
            }
        }

        // A missing or emptied list removes the batch key, so a later cancelTask finds no tasks
        // for it.
        if (null == list || list.isEmpty()) {
            mapTasks.remove(taskId);
            return;
        }

        mapTasks.put(taskId, list);
    }

    /**
     * 根据TaskId干掉整个批量发送任务
     */
    public void cancelTask(String id){
        // Marking every task lets the upload loop skip the ones still queued; they stay in the
        // queue until the loop takes and discards them.
        CopyOnWriteArrayList<P2PTaskInfo> list = mapTasks.get(id);// 从Map中获取任务
        if (null != list && !list.isEmpty()) {
            for (P2PTaskInfo taskInfo: list) {
                taskInfo.setCancel(true);
            }
        }
        //从mapTasks中移除
        mapTasks.remove(id);

        // Read once into a local so the checks and calls below act on a single task even if the
        // loop takes another one meanwhile.
        P2PTaskInfo cur = curTaskInfo;
        // If no task has been taken yet, no cancel event is sent. For a queued batch, the event
        // goes through its first task and carries results from the shared success list.
        if(cur != null){
            if(id.equals(cur.taskId)){
                // 清除监听，避免已触发的回调继续生效
                P2PWorkManager.INSTANCE.setP2PCallBack(null);
                cur.cancelRunningTask();
                //通知取消事件
                cur.sendEvent(P2PTaskInfo.UPLOAD_CANCEL, 0);
            } else if (null != list && !list.isEmpty()) {
                //非当前任务，直接发送取消事件
                list.get(0).sendEvent(P2PTaskInfo.UPLOAD_CANCEL,0);
            }
        }
    }

    /**
     * 根据id查询上传历史
     */
    public P2PHistoryInfo getHistoryById(String deviceId, String id) {
        //先查DbHelper，没找到再查DBManager
        P2PHistoryInfo info = DbHelper.INSTANCE.getDb().getHistoryInfoDao().getUploadHistoryListById(id);

        if (info != null) {
            return info;
        }

        // Looks up the same id in DBManager's records for this device.
        return DBManager.getInstance().getUploadHistoryById(deviceId, id);
    }

    /**
     * 获取上传列表
     */
    public void getUploadHistoryList(String deviceId, DataCallback callback) {
        // Runs on a ThreadEnv.io() thread and calls back there, not on the caller's thread.
        // Records for the signed-in user from DbHelper come first, then DBManager's records for
        // the device; with no user plugin or user, only the latter are returned.
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<P2PHistoryInfo> historyList = new ArrayList<>();
                ArrayList<P2PHistoryInfo> list = DBManager.getInstance().getUploadHistoryListByDeviceId(deviceId);
                IThingUserPlugin plugin = PluginManager.service(IThingUserPlugin.class);
                if (null != plugin) {
                    User user = plugin.getUserInstance().getUser();
                    if (null != user) {
                        List<P2PHistoryInfo> listUid = DbHelper.INSTANCE.getDb().getHistoryInfoDao().getUploadHistoryListByDeviceIdAndUid(user.getUid(), deviceId);
                        historyList.addAll(listUid);
                    }
                }

                historyList.addAll(list);
                if (callback != null) {
                    callback.onSuccess(historyList);
                }
            }
        });
    }

    /**
     * 根据设备id和文件id删除上传记录
     */
    public int deleteHistoryById(String deviceId, String id) {
        // A record found in DbHelper is deleted there together with its thumbnail and always
        // returns 1; otherwise the result is whatever DBManager.deleteById returns.
        P2PHistoryInfo info = DbHelper.INSTANCE.getDb().getHistoryInfoDao().getUploadHistoryListById(id);
        if (null != info){
            P2PUploadUtil.deleteFile(Uri.parse(info.getThumbPath()).getPath());
            DbHelper.INSTANCE.getDb().getHistoryInfoDao().deleteUploadHistoryListById(info);
            return 1;
        }

        //保证文件删除
        P2PHistoryInfo historyById = getHistoryById(deviceId, id);
        if (historyById != null) {
            P2PUploadUtil.deleteFile(Uri.parse(historyById.getThumbPath()).getPath());
        }

        return DBManager.getInstance().deleteById(deviceId, id);
    }

    /**
     * 取消当前任务
     */
    private void cancelCurrentExecuteTask() {
        // Stops the transfer first, then marks the task cancelled and sends its cancel event.
        // Because curTaskInfo is not cleared when a task ends, this also runs for a task that has
        // already finished.
        if (curTaskInfo != null) {
            curTaskInfo.cancelRunningTask();
            curTaskInfo.cancelPrepareTask();
        }
    }

    /**
     * 清空队列
     */
    private void clearTaskQueue() {
        if (taskQueue != null && taskQueue.size() > 0) {
            taskQueue.clear();
        }
    }

    //把队列中的任务都标记为取消
    private void signTaskQueueCancel() {
        if (taskQueue != null && taskQueue.size() > 0) {
            for(P2PTaskInfo t: taskQueue) {
                if (t == null) {
                    continue;
                }

                t.setCancel(true);
            }
        }
    }

    /**
     * 页面销毁
     */
    public void destroy() {
        // Queued tasks are marked and the current one is cancelled before the queue is emptied.
        // isRunning is cleared before the interrupt, so the loop exits instead of waiting again,
        // and the P2P link is released 100 ms later on a Timer thread.
        signTaskQueueCancel();
        cancelCurrentExecuteTask();
        clearTaskQueue();
        isRunning = false;
        if(handlerThread != null){
            handlerThread.interrupt();
            handlerThread.quitSafely();
        }

        //延迟释放p2p资源
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    // Drops anything still posted to the upload thread's handler.
                    handler.removeCallbacksAndMessages(null);
                }

                P2PWorkManager.INSTANCE.setP2PCallBack(null);
                P2PWorkManager.INSTANCE.destroy();
                P2PTaskInfo.clear();
            }
        }, 100);
    }

    /**
     * 开始上传图片
     */
    public void uploadImage(final List<ImageOldBean> listImages, String batchTaskId, String deviceId) {
        //进行数据组装，一个bean对应一个图片路径，注意路径的转义
        int size = listImages.size();
        // Counts only files that exist, so indexes stay within 0..size-1 after skips.
        int index = 0;
        CopyOnWriteArrayList<P2PTaskInfo> listTasks = new CopyOnWriteArrayList<>();

        for (ImageOldBean bean : listImages) {
            File file = null;
            //解析图片路径
            if (!TextUtils.isEmpty(bean.image) && !bean.image.startsWith("file://")) {
                // The path resolved by P2PUploadUtil.getImagePath is written back into bean.image,
                // so the failed list later reports the resolved path.
                bean.image = P2PUploadUtil.getImagePath(this.mContext, Uri.parse(bean.image));
                file = new File(bean.image);
            } else if (!TextUtils.isEmpty(bean.image) && bean.image.startsWith("file://")) {
                String newImagePath = bean.image.replace("file://", "");
                file = new File(newImagePath);
            }
            // Missing files get no task but remain in listAllBeans, so they appear in the final
            // event's failed arrays.
            if (null != file && file.exists() && file.isFile()) {
                P2PTaskInfo taskInfo = new P2PTaskInfo(mContext, P2PChannelConst.IMAGE_CHANNEL, deviceId, batchTaskId, size, file, bean);
                // Every task in the batch shares the caller's full list.
                taskInfo.listAllBeans = listImages;
                taskInfo.index = index;
                taskInfo.setSaveErrorInfo(bean.saveErrorInfo);
                listTasks.add(taskInfo);
                index ++;
            } else {
                size --;//删除无效的文件
            }
        }

        // Tasks made before a later skipped file were given the larger count; all get the final
        // count, so the last valid file ends the batch.
        for (P2PTaskInfo task : listTasks) task.size = size;
        //一次批量的任务放到map里
        this.mapTasks.put(batchTaskId, listTasks);
        // Example: three beans with the middle file missing give two tasks with index 0 and 1 and
        // size 2, so the second one ends the batch. A batch with every file missing maps an empty
        // list and queues nothing, so no event is sent.
        addQueue(listTasks.toArray(new P2PTaskInfo[0]));
    }

    /**
     * 开始上传视频
     */
    public void uploadVideo(VideoBean bean,String batchTaskId, String deviceId){
        // A video batch is one task with size 1 and index 0, so its own result ends the batch. If
        // the file is missing, nothing is queued or mapped and no event is sent.
        int size = 1;
        File file = new File(bean.getVideoUri());
        if(file.isFile() && file.exists() ){
            CopyOnWriteArrayList<P2PTaskInfo> listTasks = new CopyOnWriteArrayList<>();
            P2PTaskInfo taskInfo = new P2PTaskInfo(mContext, P2PChannelConst.VIDEO_CHANNEL, deviceId, batchTaskId, size, file, bean);
            taskInfo.setSaveErrorInfo(bean.getSaveErrorInfo());
            listTasks.add(taskInfo);
            addQueue(taskInfo);
            this.mapTasks.put(batchTaskId, listTasks);
        }
    }

    /**
     * onSuccess receives the merged history list on the ThreadEnv.io() thread used by
     * getUploadHistoryList.
     */
    public interface DataCallback {
        void onSuccess(ArrayList<P2PHistoryInfo> list);
    }
}
