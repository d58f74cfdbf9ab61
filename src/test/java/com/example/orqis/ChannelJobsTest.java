/*
 * Robolectric tests that launch MainActivity through StartExample and feed it text lines, each
 * naming a channel method and its JSON arguments. Every answer is recorded as a string: true on
 * success, the error code and message joined by a colon, or not implemented. Lines starting with +
 * add a row to the content provider table they name and are answered too, so answer indices count
 * them. Each test then checks the answers against the Robolectric shadows for speech, audio,
 * permissions and started activities, or against the provider rows.
 */
package com.example.orqis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.CalendarContract;
import android.speech.tts.TextToSpeech;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.VoiceController;

/** The method channel's jobs, through MainActivity's handler, as calls-file lines. */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {
    private MainActivity activity;
    private VoiceController voice;
    /**
     * Holds every answer in arrival order. JUnit makes a new instance per test, so indices start
     * at zero in each test.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void launch() {
        // Each test gets a fresh activity, and voice is its controller, so tests can read and set
        // the speech state directly.
        activity = StartExample.launch();
        voice = activity.voiceController.get();
    }

    /**
     * Lines run in order. An answer may arrive after its call returns, as with speech that waits
     * for its utterance to end.
     */
    private void call(String... lines) throws Exception {
        for (String line : lines) {
            StartExample.handle(activity, line, answers::add);
        }
    }

    private ContentValues firstRow(Uri uri) {
        ContentValues row = new ContentValues();
        // Reads every row at uri and copies the first; the tests call this only after inserting a
        // row.
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            DatabaseUtils.cursorRowToContentValues(cursor, row);
        }
        return row;
    }

    @Test
    public void speakWaitsForTheEngineAndAnswersWhenTheUtteranceEnds() throws Exception {
        // No engine exists yet, so the text waits until init reports success.
        call("voice.speak {'text':'Guten Morgen','language':'en-GB'}");
        ShadowTextToSpeech engine = shadowOf(voice.textToSpeech);
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Guten Morgen", engine.getLastSpokenText());
        assertEquals(Locale.UK, engine.getCurrentLanguage());
        // Speaking alone answers nothing; the answer comes only when the utterance with id speak
        // is done.
        assertEquals(List.of(), answers);
        engine.getUtteranceProgressListener().onDone("speak");
        assertEquals(List.of("true"), answers);
    }

    @Test
    public void speakRules() throws Exception {
        // Blank text is answered without creating an engine.
        call("voice.speak {'text':'  '}");
        assertNull(voice.textToSpeech);
        // A second speak while the engine starts ends the first and replaces its text; no second engine.
        call("voice.speak {'text':'Eins'}");
        TextToSpeech engine = voice.textToSpeech;
        call("voice.speak {'text':'Zwei'}");
        assertSame(engine, voice.textToSpeech);
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(List.of("Zwei"), shadowOf(engine).getSpokenTextList());
        // With no language given, German is expected.
        assertEquals(Locale.GERMANY, shadowOf(engine).getCurrentLanguage());
        call("voice.stop");
        assertTrue(shadowOf(engine).isStopped());
        // Four calls so far (blank, Eins, Zwei and stop), each expected to be answered true, the
        // replaced Eins included.
        assertEquals(List.of("true", "true", "true", "true"), answers);

        // Clearing ready makes the next speak wait for init again, so the error status below
        // reaches it through TtsInitListener.
        voice.ready = false;
        call("voice.speak {'text':'Drei'}");
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertEquals("voice: Sprachausgabe nicht verfügbar.", answers.get(4));
    }

    @Test
    public void routeSelectsTheWantedDeviceAndReleaseUndoesIt() throws Exception {
        AudioManager audio = activity.getSystemService(AudioManager.class);
        AudioDeviceInfo earpiece = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE).build();
        AudioDeviceInfo speaker = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build();
        shadowOf(audio).setAvailableCommunicationDevices(Arrays.asList(earpiece, speaker));
        call("audio.route {'speaker':false}");
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertSame(earpiece, audio.getCommunicationDevice());
        // The string no is expected to select the speaker, not the earpiece.
        call("audio.route {'speaker':'no'}");
        assertSame(speaker, audio.getCommunicationDevice());
        shadowOf(audio).setAvailableCommunicationDevices(List.of(earpiece));
        // With no arguments while only the earpiece is offered, the speaker chosen before is
        // cleared and no device is set.
        call("audio.route");
        assertNull(audio.getCommunicationDevice());

        call("audio.route {'speaker':false}", "voice.speak {'text':'Hallo'}", "audio.release");
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertNull(audio.getCommunicationDevice());
        // There are six calls and six trues, so the speak is answered by the time release returns,
        // although no utterance ends in this test.
        assertEquals(List.of("true", "true", "true", "true", "true", "true"), answers);
    }

    @Test
    public void contactsSearchGivesFiveNonBlankNamesMatchingLiterally() throws Exception {
        // There are nine contacts in insert order; one name is blank and one contains the LIKE
        // wildcards percent and underscore.
        for (String name : new String[]{"Anna", " ", "Jan", "Hanna", "Dana", "Stefan", "Ian", "100%_Anke", "Bob"}) {
            call("+contacts {'display_name':'" + name + "'}");
        }
        answers.clear();
        call("contacts.search {'query':' an '}", "contacts.search {'query':'%_'}");
        // The query is trimmed to an and matched regardless of case. Seven names contain it, and
        // only the first five in insert order come back, so Ian and 100%_Anke are cut. The query
        // %_ finds only 100%_Anke, so the wildcards count as plain text.
        assertEquals(List.of("[{name=Anna}, {name=Jan}, {name=Hanna}, {name=Dana}, {name=Stefan}]", "[{name=100%_Anke}]"), answers);
    }

    @Test
    public void reminderGoesToTheFirstWritableCalendarWithAnAlert() throws Exception {
        // The first create runs before any calendar exists. Then calendar 1 is added at access
        // level 200 and calendar 2 at level 700.
        call("reminder.create {'title':'Zahnarzt'}", "+calendars {'calendar_access_level':200}", "+calendars {'calendar_access_level':700}");
        long now = System.currentTimeMillis();
        call("reminder.create {'title':' Zahnarzt '}");
        assertEquals("reminder: Erinnerungen nicht freigegeben.", answers.get(0));
        // Index 3 follows the refusal and the two insert answers, so it is the second create.
        assertEquals("true", answers.get(3));
        ContentValues event = firstRow(CalendarContract.Events.CONTENT_URI);
        // Calendar 2, at level 700, is chosen, and the title is stored trimmed.
        assertEquals("2 Zahnarzt", event.getAsString("calendar_id") + " " + event.getAsString("title"));
        long start = event.getAsLong("dtstart");
        // The start lies one hour ahead, with up to a minute of slack: 3600000 ms to just under
        // 3660000 ms after now.
        assertTrue(start - now >= 3600000 && start - now < 3660000);
        assertEquals(900000, event.getAsLong("dtend") - start);
        ContentValues reminder = firstRow(CalendarContract.Reminders.CONTENT_URI);
        // One reminder for event 1, ten minutes before, with method 1, which CalendarContract
        // defines as METHOD_ALERT.
        assertEquals("1 10 1", reminder.getAsString("event_id") + " " + reminder.getAsString("minutes") + " " + reminder.getAsString("method"));
    }

    @Test
    public void calendarReadGivesTheNextFiveEventsOfTheWeekInStartOrder() throws Exception {
        call("+calendars {'calendar_access_level':500}");
        long day = 86400000;
        // Cut to whole seconds so the strings formatTime builds for expected match those sent in
        // the creates.
        long now = System.currentTimeMillis() / 1000 * 1000;
        List<String> expected = new ArrayList<>();
        for (int days : new int[]{1, 2, 3, 4, 5}) {
            expected.add("{summary=T" + days + ", start=" + MainActivity.formatTime(now + days * day) + "}");
        }
        // The events are created out of start order, each one second long, and T-1 lies in the
        // past.
        for (int days : new int[]{6, 8, 1, -1, 2, 3, 4, 5}) {
            call("calendar.create {'summary':'T" + days + "','start':'" + MainActivity.formatTime(now + days * day)
                    + "','end':'" + MainActivity.formatTime(now + days * day + 1000) + "'}");
        }
        call("calendar.read");
        // Index 0 is the calendar insert, indices 1 to 8 are the creates and index 9 is the read.
        assertEquals(List.of("true", "true", "true", "true", "true", "true", "true", "true"), answers.subList(1, 9));
        // Only T1 to T5 are expected, sorted by start; T-1 is past, and T6 and T8 come after the
        // first five.
        assertEquals(expected.toString(), answers.get(9));
    }

    @Test
    public void emptyInputIsRefused() throws Exception {
        // A blank query, an 81-character query, a blank title and a blank start are each refused
        // with their own check message.
        call("contacts.search {'query':'  '}", "contacts.search {'query':'" + "a".repeat(81) + "'}", "reminder.create {'title':' '}",
                "calendar.create {'summary':'Team','start':' ','end':'2026-12-16T10:00:00Z'}");
        assertEquals(List.of("contacts: Suche prüfen.", "contacts: Suche prüfen.", "reminder: Erinnerung prüfen.", "calendar: Termin prüfen."), answers);
    }

    @Test
    public void withoutPermissionTheJobsAskForIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        List<Integer> requests = new ArrayList<>();
        for (String line : new String[]{"contacts.search {'query':'an'}", "reminder.create {'title':'Zahnarzt'}",
                "calendar.create {'summary':'Team','start':'2026-12-16T09:00:00Z','end':'2026-12-16T10:00:00Z'}", "calendar.read"}) {
            call(line);
            // The shadow keeps only the last request, so its code is read after each call.
            requests.add(shadowOf(activity).getLastRequestedPermission().requestCode);
        }
        // Each job has its own request code: contacts search 43, reminder 44, calendar create 42,
        // calendar read 41.
        assertEquals(List.of(43, 44, 42, 41), requests);
        assertEquals(List.of("contacts: Kontakte nicht freigegeben.", "reminder: Erinnerungen nicht freigegeben.",
                "calendar: Kalender nicht freigegeben.", "calendar: Kalender nicht freigegeben."), answers);
    }

    @Test
    public void appSettingsOpensTheAppsDetailsAndOtherMethodsAreNotImplemented() throws Exception {
        // weather.today has no handler and answers not implemented.
        call("app.settings", "weather.today");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS " + "package:com.example.orqis", started.getAction() + " " + started.getDataString());
        assertEquals(List.of("true", "not implemented"), answers);
    }
}
