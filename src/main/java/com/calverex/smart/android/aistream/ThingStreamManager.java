package com.calverex.smart.android.aistream;

import androidx.annotation.Nullable;

import com.calverex.smart.android.aistream.data.StreamAudio;
import com.calverex.smart.android.aistream.data.StreamFile;
import com.calverex.smart.android.aistream.data.StreamImage;
import com.calverex.smart.android.aistream.data.StreamText;
import com.calverex.smart.android.aistream.data.StreamVideo;
import com.calverex.smart.android.aistream.data.UserDataAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * AI 流管理类 用于管理客户端与端的 AI 流数据传输
 *
 * <p>该类通过 JNI 与底层原生代码交互，提供 AI 流相关功能接口
 */
public class ThingStreamManager {

    /**
     * The single shared instance. It is created in the static block only after the native library
     * has loaded, so every native method is bound before any caller can reach it.
     */
    private static final ThingStreamManager instance;

    static {
        // The library must load before construction. If loading fails, class initialization fails
        // and getInstance can never be reached.
        System.loadLibrary("network-android");
        instance = new ThingStreamManager();
    }

    /**
     * Always returns the same eagerly created object, so no locking is needed here.
     */
    public static ThingStreamManager getInstance() {
        return instance;
    }

    /**
     * 连接通道
     *
     * @param connectInfo 连接信息
     * @param listener 连接监听器
     * @param completion 结果回调
     */
    public native int connect(
            ThingStreamConnectInfo connectInfo,
            ThingStreamListener listener,
            Completion completion);

    /**
     * 重连
     *
     * @param connectInfo 要重连的连接信息
     * @param completion 结果回调
     */
    public native int reconnect(ThingStreamConnectInfo connectInfo, Completion completion);

    /**
     * 断开连接
     *
     * @param endpointId 端点 id
     */
    public native int disconnect(String endpointId);

    /**
     * 清除所有连接
     */
    public native void clearAllStream();

    /**
     * 检查连接是否已连接
     *
     * @param endpointId 端点 id
     * @return 是否已连接
     */
    public native boolean isConnected(String endpointId);

    /**
     * 获取连接信息
     *
     * @param endpointId 端点 id
     * @return 连接信息
     */
    public native ThingStreamConnectInfo getConnectInfo(String endpointId);

    /**
     * 设置连接信息提供者
     *
     * @param endpointId 端点 id
     * @param provider 连接信息提供者
     */
    public native void setConnectionInfoProvider(
            String endpointId, ConnectionInfoProvider provider);

    /**
     * 添加流监听器
     *
     * @param endpointId 端点 id
     * @param listener 流监听器
     * @return 操作结果
     */
    public native int addListener(String endpointId, ThingStreamListener listener);

    /**
     * 移除流监听器
     *
     * @param endpointId 端点 id
     * @param listener 流监听器
     */
    public native void removeListener(String endpointId, ThingStreamListener listener);

    /**
     * 设置时间戳提供者
     *
     * @param endpointId 端点 id
     * @param provider 时间戳提供者
     */
    public native void setTimestampProvider(String endpointId, TimestampProvider provider);

    /**
     * 启用/禁用 Debug 日志
     *
     * @param enable 是否启用
     */
    public native void enableDebugLog(boolean enable);

    /**
     * 发送文本数据
     *
     * @param endpointId 端点 id
     * @param data 文本数据
     * @param completion 结果回调
     */
    public native int sendTextData(String endpointId, StreamText data, Completion completion);

    /**
     * 发送图像数据
     *
     * @param endpointId 端点 id
     * @param data 图像数据
     * @param completion 结果回调
     */
    public native int sendImageData(String endpointId, StreamImage data, Completion completion);

    /**
     * 发送音频数据
     *
     * @param endpointId 端点 id
     * @param data 音频数据
     * @param completion 结果回调
     */
    public native int sendAudioData(String endpointId, StreamAudio data, Completion completion);

    /**
     * 发送视频数据
     *
     * @param endpointId 端点 id
     * @param data 视频数据
     * @param completion 结果回调
     */
    public native int sendVideoData(String endpointId, StreamVideo data, Completion completion);

    /**
     * 发送文件数据
     *
     * @param endpointId 端点 id
     * @param data 文件数据
     * @param completion 结果回调
     */
    public native int sendFileData(String endpointId, StreamFile data, Completion completion);

    /**
     * PCM 重采样
     *
     * @param pcmData 原始 PCM 数据
     * @param originSampleRate 原始采样率
     * @param targetSampleRate 目标采样率
     * @return 重采样后的 PCM 数据
     */
    public native byte[] resamplePcm(byte[] pcmData, int originSampleRate, int targetSampleRate);

    /**
     * 发送事件
     *
     * @param endpointId 端点 id
     * @param eventType 事件类型
     * @param eventId 事件 id
     * @param sessionId 会话 id
     * @param payload one_shot 二进制载荷数据
     * @param userData 用户数据
     * @param completion 完成回调
     * @return 错误码
     */
    public native int sendEvent(
            String endpointId,
            int eventType,
            String eventId,
            String sessionId,
            @Nullable byte[] payload,
            @Nullable List<UserDataAttribute> userData,
            Completion completion);

    /**
     * 开始事件
     *
     * @param endpointId 端点 id
     * @param eventId 事件 id
     * @param sessionId 会话 id
     * @param userData 用户数据
     * @param completion 完成回调
     * @return 错误码
     */
    public int sendEventStart(
            String endpointId,
            String eventId,
            String sessionId,
            List<UserDataAttribute> userData,
            Completion completion) {
        // The wrappers pass fixed event types to sendEvent: 0 start, 1 end of chunked payloads, 2
        // end, 3 one-shot and 4 chat break. Changing a code here changes which event the native
        // side receives. Start never carries a payload.
        return sendEvent(endpointId, 0, eventId, sessionId, null, userData, completion);
    }

    /**
     * 结束事件
     *
     * @param endpointId 端点 id
     * @param eventId 事件 id
     * @param sessionId 会话 id
     * @param userData 用户数据
     * @param completion 完成回调
     * @return 错误码
     */
    public int sendEventEnd(
            String endpointId,
            String eventId,
            String sessionId,
            List<UserDataAttribute> userData,
            Completion completion) {
        // Type 2 for end. The payload is always null.
        return sendEvent(endpointId, 2, eventId, sessionId, null, userData, completion);
    }

    /**
     * 发送一次性事件
     *
     * @param endpointId 端点 id
     * @param eventId 事件 id
     * @param sessionId 会话 id
     * @param onShotData one_shot 二进制载荷数据
     * @param userData 用户数据
     * @param completion 完成回调
     * @return 错误码
     */
    public int sendEventOneShot(
            String endpointId,
            String eventId,
            String sessionId,
            byte[] onShotData,
            List<UserDataAttribute> userData,
            Completion completion) {
        // This is the only wrapper that forwards a payload. A null or empty onShotData is passed
        // on unchecked.
        return sendEvent(endpointId, 3, eventId, sessionId, onShotData, userData, completion);
    }

    /**
     * 结束分块事件
     *
     * @param endpointId 端点 id
     * @param eventId 事件 id
     * @param sessionId 会话 id
     * @param dataId 结束分块传输的数据 id
     * @param userData 用户数据 传入 null 则新建列表
     * @param completion 完成回调
     */
    public int sendEventPayloadsEnd(
            String endpointId,
            String eventId,
            String sessionId,
            int dataId,
            List<UserDataAttribute> userData,
            Completion completion) {
        // A caller-supplied list is mutated, not copied. Reusing one list across calls adds one
        // more data id attribute each time. An unmodifiable list throws
        // UnsupportedOperationException on add.
        List<UserDataAttribute> finalUserData = userData == null ? new ArrayList<>() : userData;
        // 附加数据 id 属性（键 1002，类型 2，值为数据 id 字符串）
        finalUserData.add(
                new UserDataAttribute(
                        1002,
                        2,
                        String.valueOf(dataId)));
        // Type 1. The data id travels only inside userData, never as a payload.
        return sendEvent(endpointId, 1, eventId, sessionId, null, finalUserData, completion);
    }

    /**
     * 中断事件对话
     *
     * @param endpointId 端点 id
     * @param eventId 事件 id
     * @param sessionId 会话 id
     * @param userData 用户数据
     * @param completion 完成回调
     */
    public int sendEventChatBreak(
            String endpointId,
            String eventId,
            String sessionId,
            List<UserDataAttribute> userData,
            Completion completion) {
        // Type 4 for chat break, with no payload.
        return sendEvent(endpointId, 4, eventId, sessionId, null, userData, completion);
    }

    /**
     * 创建会话
     *
     * @param endpointId 端点 id
     * @param sessionId 会话 id
     * @param eventId 事件 id
     * @param eventType 事件类型
     * @param sessionIdleTimeout 会话空闲超时时间
     * @param userData 用户数据
     * @param completion 完成回调
     */
    public native void createSession(
            String endpointId,
            String eventId,
            String sessionId,
            int eventType,
            long sessionIdleTimeout,
            int[] dataTypes,
            int[] optionalDataTypes,
            String optionalServiceList,
            List<UserDataAttribute> userData,
            SessionCompletion completion);

    /**
     * 关闭会话
     *
     * @param endpointId 端点 id
     * @param sessionId 会话 id
     * @param reasonCode 原因码
     * @param completion 完成回调
     */
    public native void closeSession(
            String endpointId, String sessionId, int reasonCode, Completion completion);

    /**
     * 获取连接 id
     *
     * @param endpointId 端点 id
     * @return 连接 id
     */
    public native String getConnectionId(String endpointId);

    /**
     * 获取连接状态
     *
     * @param endpointId 端点 id
     * @return 连接状态
     */
    public native int getState(String endpointId);

    /**
     * 计算指定频率范围的幅值
     *
     * @param pcm 原始 PCM 数据
     * @param sampleRate 采样率
     * @param numChannels 通道数
     * @param bitDepth 位深
     * @param start 分析窗口长度
     * @param low 要提取的频率下限（Hz）
     * @param high 要提取的频率上限（Hz）
     * @return 指定频率范围内的幅值
     */
    public native double[] getFrequencyMagnitudesNative(
            byte[] pcm,
            int sampleRate,
            int numChannels,
            int bitDepth,
            int start,
            int low,
            int high);

    /** 基础操作结果回调 */
    public interface Completion {
        /**
         * @param errorCode 错误码
         */
        void onResult(int errorCode);
    }

    /** 会话操作结果回调 */
    public interface SessionCompletion {
        /**
         * @param errorCode 错误码
         */
        void onError(int errorCode);

        /**
         * 成功回调
         *
         * @param eventId 事件 id
         * @param sessionType 会话类型
         * @param sessionIdleTimeout 会话空闲超时时间
         * @param dataTypes 请求的数据类型
         * @param dataTypeList 可选的数据类型列表
         */
        void onResult(
                String eventId,
                int sessionType,
                long sessionIdleTimeout,
                int[] dataTypes,
                int[] dataTypeList);
    }
}
