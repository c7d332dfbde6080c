package com.calverex.smart.android.aistream;

import com.calverex.smart.android.aistream.data.StreamData;

/**
 * Connection state and incoming data of an AI stream endpoint.
 */
public interface ThingStreamListener {
    void onStateChanged(String endpointId, int state, int errorCode);

    void onDataReceived(String endpointId, StreamData data);
}
