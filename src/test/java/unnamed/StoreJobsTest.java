/*
 * Robolectric tests on a real EventStore whose clock reads the time field, with a Record built on
 * the application context as the alarm scheduler. They fill the store's tables with SQL, run a job
 * through TaskDispatcher or call schedule directly, then check the AlarmManager shadow or the rows
 * left behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The transaction jobs over a real EventStore. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The store's clock returns this field on each call, so a test moves time by assigning it.
     */
    private long time = 1000;
    private final EventStore store = new EventStore(context, () -> time);
    private final Record scheduler = new Record(context, null, null);

    private ShadowAlarmManager alarms() {
        return shadowOf(context.getSystemService(AlarmManager.class));
    }

    @Test
    public void rescheduleSetsOneAlarmForEachContextWithEvents() {
        SQLiteDatabase db = store.getDatabase();
        // There are three contexts: cct at priority 0 without extras, flg at priority 2 with
        // DEFAULT Base64 extras, and idle at priority 1. Only cct and flg get events below.
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 0, NULL), (2, 'flg', 2, ?), (3, 'idle', 1, NULL)",
                new Object[]{Base64.encodeToString(new byte[]{7, 8}, Base64.DEFAULT)});
        db.execSQL("INSERT INTO events (context_id) VALUES (1), (1), (2)");
        new TaskDispatcher(0, new Holder(store, scheduler, null, null)).execute();

        List<String> scheduled = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Uri data = shadowOf(alarm.operation).getSavedIntent().getData();
            scheduled.add(data.getAuthority() + " " + data.getQueryParameter("priority") + " " + data.getQueryParameter("extras"));
        }
        // Sorted so the check does not depend on the order the alarms were set.
        Collections.sort(scheduled);
        // There is one alarm each for cct and flg and none for idle. The extras arrive as NO_WRAP
        // Base64, without the line break that DEFAULT adds.
        assertEquals(List.of("cct 0 null", "flg 2 " + Base64.encodeToString(new byte[]{7, 8}, Base64.NO_WRAP)), scheduled);
    }

    @Test
    public void aScheduledContextIsScheduledAgainOnlyWhenForced() {
        TransportContextInfo transportContext = new TransportContextInfo("cct", null, Priorities.DEFAULT);
        scheduler.schedule(transportContext, 1, false);
        long first = alarms().peekNextScheduledAlarm().triggerAtTime;
        // Without forcing, a context that already has an alarm keeps its trigger time even at a
        // higher attempt.
        scheduler.schedule(transportContext, 3, false);
        assertEquals(first, alarms().peekNextScheduledAlarm().triggerAtTime);
        scheduler.schedule(transportContext, 3, true);
        assertEquals(1, alarms().getScheduledAlarms().size());
        // When forced, the alarm is replaced rather than added, and attempt 3 lands 60000 ms after
        // attempt 1.
        assertEquals(first + 60000, alarms().peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void metricsUploadClearsDroppedCountsAndStampsTheTime() {
        SQLiteDatabase db = store.getDatabase();
        db.execSQL("INSERT INTO log_event_dropped VALUES ('app', 1, 3), ('app', 2, 5)");
        time = 5678;
        new TaskDispatcher(18, new MetricsUploader(store)).execute();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "log_event_dropped"));
        // Kind 18 deletes every dropped-count row and stores the clock's 5678 as the last metrics
        // upload time.
        assertEquals(5678, DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null));
    }
}
