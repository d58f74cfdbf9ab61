/*
 * Holds the speech state that speak requests and TtsInitListener share: the engine, the waiting
 * result and speech, and the ready and speaker flags, all as public fields. complete reads and
 * clears pendingResult before answering, so a second call finds null and does nothing.
 */
package unnamed;

import android.content.Context;
import android.speech.tts.TextToSpeech;

public final class VoiceController {
    public final Context context;
    public TextToSpeech textToSpeech;
    public MethodResult pendingResult;
    public Runnable pendingSpeech;
    public boolean ready;
    public boolean speakerOn;

    public VoiceController(Context context) {
        this.context = context;
    }

    /** Answers the pending speak request once: null is success, anything else the error message. */
    public void complete(String error) {
        MethodResult result = pendingResult;
        pendingResult = null;
        if (result == null) {
            return;
        }
        if (error == null) {
            result.success(Boolean.TRUE);
        } else {
            result.error("voice", error, null);
        }
    }
}
