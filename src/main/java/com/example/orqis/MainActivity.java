/*
 * Activity that channel calls reach: onCreate builds the TaskDispatcher in methodCallHandler with
 * this activity as its target. The voice controller is made on first use. It also finds a writable
 * calendar and converts between ISO-8601 text and epoch millis.
 */
package com.example.orqis;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract;

import java.time.Instant;
import java.time.OffsetDateTime;

import unnamed.Lazy;
import unnamed.TaskDispatcher;
import unnamed.VoiceController;

public class MainActivity extends Activity {
    /**
     * Built on the first get() only, holding this activity.
     */
    public final Lazy<VoiceController> voiceController = new Lazy<>(() -> new VoiceController(this));
    public TaskDispatcher methodCallHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // methodCallHandler stays null until onCreate has run.
        methodCallHandler = new TaskDispatcher(0, this);
    }

    /** The first calendar the user may write to, or null. */
    public Long findCalendarId() {
        // Keeps calendars with access level at least contributor and sorts by _ID, so the first
        // row is the lowest such id.
        try (Cursor cursor = getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?", new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)},
                CalendarContract.Calendars._ID)) {
            // Null both when the query gives no cursor and when no calendar matches.
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : null;
        }
    }

    /** Epoch millis of an ISO-8601 date-time with offset, such as 2026-12-16T09:00:00Z. */
    public static long parseTime(String time) {
        // Text without an offset throws DateTimeParseException; the offset is applied, so a time
        // at +01:00 gives one hour less in millis than the same digits with Z.
        return OffsetDateTime.parse(time).toInstant().toEpochMilli();
    }

    public static String formatTime(long millis) {
        // Always UTC with a Z suffix; fractions of a second appear only when non-zero, in groups
        // of three digits.
        return Instant.ofEpochMilli(millis).toString();
    }
}
