package com.calverex.smart.android.aistream.data;

/**
 * Base of the data kinds sent over an AI stream (text, image, audio, video, file).
 */
public abstract class StreamData {
}
