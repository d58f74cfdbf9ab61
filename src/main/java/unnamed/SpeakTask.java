/*
 * Speaks one text in one language on the controller's TextToSpeech and reports how it ended:
 * complete(null) when done, complete with a failure message on an error.
 */
package unnamed;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

public final class SpeakTask extends UtteranceProgressListener implements Runnable {
    private final VoiceController controller;
    private final String language;
    private final String text;

    public SpeakTask(VoiceController controller, String language, String text) {
        this.controller = controller;
        this.language = language;
        this.text = text;
    }

    @Override
    public void run() {
        TextToSpeech textToSpeech = controller.textToSpeech;
        // The tag becomes a Locale, for example "de-DE"; the result of setLanguage is not checked.
        textToSpeech.setLanguage(Locale.forLanguageTag(language));
        // The listener is set before speak so that the onDone for this utterance reaches this
        // task.
        textToSpeech.setOnUtteranceProgressListener(this);
        // QUEUE_FLUSH drops anything still queued; the id "speak" is the one StartExample passes
        // to onDone. An ERROR return means speaking never began, so the failure is reported here.
        if (textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "speak") == TextToSpeech.ERROR) {
            controller.complete("Sprachausgabe fehlgeschlagen.");
        }
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
        controller.complete(null);
    }

    @Override
    public void onError(String utteranceId) {
        controller.complete("Sprachausgabe fehlgeschlagen.");
    }
}
