// Stand-in for the smart-home SDK's speech bundle (com.calverex.smart.speech.api): switching the AI assistant
// and how speech is shown; not shipped here, so no such service is registered
package com.calverex.smart.speech.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsSpeechProtocolService extends MicroService {
    public abstract void enableAIAssistant();

    public abstract void disableAIAssistant();

    public abstract boolean isSupportOldSpeech();

    /** The display type last read, or null. */
    public abstract DisplayType currentSpeechDisplayTypeFromCache();

    public interface DisplayType {
        int getType();
    }
}
