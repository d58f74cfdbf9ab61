package unnamed;

import android.speech.tts.TextToSpeech;

/** Runs the waiting speech once the engine is ready, or answers the waiting request with an error. */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    private final VoiceController controller;

    public TtsInitListener(int kind, VoiceController controller) {
        this.controller = controller;
    }

    @Override
    public void onInit(int status) {
        Runnable speech = controller.pendingSpeech;
        controller.pendingSpeech = null;
        if (status != TextToSpeech.SUCCESS) {
            controller.complete("Sprachausgabe nicht verfügbar.");
            return;
        }
        controller.ready = true;
        if (speech != null) {
            speech.run();
        }
    }
}
