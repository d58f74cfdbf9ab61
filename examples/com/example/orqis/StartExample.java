package com.example.orqis;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.android.providers.StandInProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Consumer;

import unnamed.MethodCallInfo;
import unnamed.MethodResult;
import unnamed.VoiceController;

/**
 * The start: launches MainActivity under Robolectric and hands it the calls of a file (-Dcalls), one a
 * line: "METHOD {json arguments}" goes to the channel handler, "+TABLE {json values}" adds a row to
 * the stand-in contacts and calendar providers. Each answer is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /** The app as a user starts it: Android's providers there, the permissions granted. */
    public static MainActivity launch() {
        Robolectric.setupContentProvider(StandInProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(StandInProvider.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Plays the TTS engine's part: reports init done, then the utterance done. */
    public static void engineAnswers(MainActivity activity) {
        VoiceController voice = activity.voiceController.get();
        if (voice.textToSpeech == null) {
            return;
        }
        ShadowTextToSpeech engine = shadowOf(voice.textToSpeech);
        if (!voice.ready) {
            engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        UtteranceProgressListener utterance = engine.getUtteranceProgressListener();
        if (utterance != null) {
            utterance.onDone("speak");
        }
    }

    /** Hands one line of a calls file to the app and its answer to answers. */
    public static void handle(MainActivity activity, String line, Consumer<String> answers) throws Exception {
        String[] parts = line.trim().split(" ", 2);
        Map<String, Object> arguments = new HashMap<>();
        JSONObject json = new JSONObject(parts.length > 1 ? parts[1] : "{}");
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            arguments.put(key, json.isNull(key) ? null : json.opt(key));
        }
        if (parts[0].startsWith("+")) {
            String table = parts[0].substring(1);
            ContentValues values = new ContentValues();
            arguments.forEach((key, value) -> values.put(key, String.valueOf(value)));
            Uri uri = table.equals("contacts") ? ContactsContract.Contacts.CONTENT_URI : Uri.withAppendedPath(CalendarContract.CONTENT_URI, table);
            answers.accept(String.valueOf(activity.getContentResolver().insert(uri, values)));
            return;
        }
        activity.methodCallHandler.onMethodCall(new MethodCallInfo(parts[0], arguments), new MethodResult() {
            @Override
            public void success(Object result) {
                answers.accept(String.valueOf(result));
            }

            @Override
            public void error(String code, String message, Object details) {
                answers.accept(code + ": " + message);
            }

            @Override
            public void notImplemented() {
                answers.accept("not implemented");
            }
        });
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = launch();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "examples/calls.txt")))) {
            if (!line.isBlank()) {
                handle(activity, line, answer -> System.out.println(line + "\n  -> " + answer));
                engineAnswers(activity);
            }
        }
    }
}
