// Stand-in for iFlytek's speech SDK (not served; a native engine and a service): speaks through
// Android's own text-to-speech engine. The iFlytek parameters are kept; the engine's language
// and voice are the phone's. Pausing stops, resuming speaks the text again.
package com.iflytek.cloud;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private final Map<String, String> parameters = new HashMap<String, String>();
    private final TextToSpeech tts;
    private String lastText;
    private SynthesizerListener lastListener;

    private SpeechSynthesizer(Context context, final InitListener listener) {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (listener != null) {
                    listener.onInit(status == TextToSpeech.SUCCESS ? 0 : status);
                }
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                if (lastListener != null) {
                    lastListener.onCompleted(0);
                }
            }

            @Override
            public void onError(String utteranceId) {
                if (lastListener != null) {
                    lastListener.onCompleted(TextToSpeech.ERROR);
                }
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    public boolean setParameter(String key, String value) {
        if (key.equals(SpeechConstant.PARAMS) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /** 0 when the text was queued, else TextToSpeech.ERROR. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        lastText = text;
        lastListener = listener;
        return tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "speak") == TextToSpeech.SUCCESS ? 0 : TextToSpeech.ERROR;
    }

    public void stopSpeaking() {
        tts.stop();
    }

    public void pauseSpeaking() {
        tts.stop();
    }

    public void resumeSpeaking() {
        if (lastText != null) {
            startSpeaking(lastText, lastListener);
        }
    }
}
