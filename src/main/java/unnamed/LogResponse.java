/*
 * Reads an upload reply, keeping only nextRequestWaitMillis.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

public final class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static LogResponse fromReader(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        // A missing member leaves 0; other members are skipped, so {"x":1} gives 0.
        long waitMillis = 0;
        json.beginObject();
        while (json.hasNext()) {
            if (json.nextName().equals("nextRequestWaitMillis")) {
                // JsonReader's nextLong also accepts a number given as a string.
                waitMillis = json.nextLong();
            } else {
                json.skipValue();
            }
        }
        return new LogResponse(waitMillis);
    }
}
