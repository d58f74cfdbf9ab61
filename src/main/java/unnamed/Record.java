package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;

/**
 * Three roles in one class: an upload request (first the URL, second the LogRequestBatch, third the
 * API key or null); a TransportContextInfo builder (first the backend name, second the extras, third
 * the priority); and, made with a Context as first, the scheduler of upload attempts.
 */
public final class Record {
    public Object first;
    public Object second;
    public Object third;

    public Record(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public void setBackendName(String backendName) {
        this.first = backendName;
    }

    public TransportContextInfo build() {
        return new TransportContextInfo((String) first, (byte[]) second, (Priorities) third);
    }

    /**
     * Sets an alarm whose broadcast carries the context, 30 seconds per attempt from now. The
     * context is in the intent's data, so an alarm already set for it is found and kept unless force.
     */
    public void schedule(TransportContextInfo transportContext, int attempt, boolean force) {
        Context context = (Context) first;
        Uri.Builder data = new Uri.Builder().scheme("transport").authority(transportContext.backendName)
                .appendQueryParameter("priority", String.valueOf(transportContext.priority.ordinal()));
        if (transportContext.extras != null) {
            data.appendQueryParameter("extras", Base64.encodeToString(transportContext.extras, Base64.NO_WRAP));
        }
        Intent intent = new Intent("unnamed.UPLOAD", data.build()).setPackage(context.getPackageName()).putExtra("attemptNumber", attempt);
        if (!force && PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 30000L * attempt,
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
    }
}
