/*
 * Bundles several unrelated callbacks behind one class: each instance holds an integer kind and a
 * target object, and each interface method casts the target to the type it needs and, where kind
 * matters, switches on it. The database work runs inside SQLite transactions. One branch clears
 * dropped-event records and stamps the upload time; the other collects transport contexts that
 * still have events and reschedules them. send posts a gzip-compressed JSON batch over HTTP and
 * turns the outcome into a SendResponse. The remaining methods route task success and failure
 * results, forward an alternative-billing choice over a message channel, answer platform method
 * calls for speech, audio routing, contacts and calendar, and complete a key event from its JSON
 * reply.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.example.orqis.MainActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.Result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance is only useful through the interface its creator hands it out as; the target must
 * have the type that method casts to, otherwise the cast throws ClassCastException when the
 * callback runs.
 */
public final class TaskDispatcher implements TransactionWork, FailureListener, MethodCallHandler, KeyEventResultCallback {
    /**
     * Selects the branch in execute, onFailure and onSuccess; send, sendAlternativeBillingChoice,
     * onMethodCall and onKeyEventResult do not read it.
     */
    public final int kind;
    /**
     * Receives each callback's work; its required type depends on the method and, for execute,
     * onFailure and onSuccess, also on kind.
     */
    public final Object target;

    /**
     * Both values are stored unchecked, so a mismatched kind and target only fails when a callback
     * runs.
     */
    public TaskDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object execute() {
        // Kind 18 takes the upload branch; every other kind takes the rescheduling branch, which
        // expects the target to be a Holder.
        switch (this.kind) {
            case 18: {
                EventStore eventStore = ((MetricsUploader) this.target).eventStore;
                // Both statements run in one transaction, so the dropped-event rows are cleared
                // and the upload time is stamped together or not at all.
                SQLiteDatabase db = eventStore.getDatabase();
                db.beginTransaction();
                try {
                    db.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The clock reading is concatenated into the SQL text as a numeric literal
                    // rather than bound as a parameter.
                    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
                    db.setTransactionSuccessful();
                    // Returning inside try still runs the finally block, and endTransaction
                    // commits because setTransactionSuccessful ran first; an exception before that
                    // point makes endTransaction roll back.
                    return null;
                } finally {
                    db.endTransaction();
                }
            }
            default: {
                // holder.first is the EventStore that is read from and holder.second is the object
                // whose schedule method is called for each context.
                Holder holder = (Holder) this.target;
                SQLiteDatabase database = ((EventStore) holder.first).getDatabase();
                database.beginTransaction();
                ArrayList<TransportContextInfo> contexts;
                try {
                    // The join with events keeps only contexts that have at least one stored
                    // event, and distinct stops a context with many events from appearing more
                    // than once; the _id column is selected but not read.
                    Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                    try {
                        contexts = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            Record builder = TransportContextInfo.builder();
                            builder.setBackendName(cursor.getString(1));
                            // Column 2 holds the stored integer priority, mapped back to a
                            // priority value through Priorities.fromValue.
                            builder.third = Priorities.fromValue(cursor.getInt(2));
                            String extras = cursor.getString(3);
                            // Extras are stored as Base64 text; a null column stays null rather
                            // than becoming an empty array.
                            builder.second = extras == null ? null : Base64.decode(extras, Base64.DEFAULT);
                            contexts.add(builder.build());
                        }
                    } finally {
                        // The cursor is closed before the transaction ends, even when building a
                        // context throws.
                        cursor.close();
                    }
                    // Marking success after a read-only query lets endTransaction commit instead
                    // of rolling back.
                    database.setTransactionSuccessful();
                } finally {
                    // Scheduling happens only after endTransaction, so schedule is called once the
                    // transaction is closed; if the query throws, nothing is scheduled.
                    database.endTransaction();
                }
                // Reschedule every context that still has pending events.
                for (TransportContextInfo context : contexts) {
                    ((Record) holder.second).schedule(context, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        // The target is a suspended caller that each failure resumes once with a boxed Result.
        ResumeTarget resumeTarget = (ResumeTarget) this.target;
        switch (this.kind) {
            // Kinds 9 and 11 resume with a failed Result carrying an AuthOperationException whose
            // message names the operation and whose detail is the exception's message.
            case 9:
                AuthOperationException clearFailure = new AuthOperationException("clearAuthorizationToken failed", exception.getMessage());
                resumeTarget.resume(Result.box_impl(Result.constructor_impl(new Result.Failure(clearFailure))));
                return;
            case 11:
                AuthOperationException revokeFailure = new AuthOperationException("revokeAccess failed", exception.getMessage());
                resumeTarget.resume(Result.box_impl(Result.constructor_impl(new Result.Failure(revokeFailure))));
                return;
            // Every other kind resumes with a successful Result whose value is an AuthError of
            // type AUTHORIZE_FAILURE, so the caller must inspect the value instead of catching an
            // exception.
            default:
                resumeTarget.resume(Result.box_impl(Result.constructor_impl(new AuthError(AuthErrorType.AUTHORIZE_FAILURE, exception.getMessage(), null))));
                return;
        }
    }

    /**
     * request.first is the endpoint URL, request.second is the batch to encode and request.third
     * is an optional API key.
     */
    public final SendResponse send(Record request) throws IOException {
        TransportBackend backend = (TransportBackend) this.target;
        URL url = (URL) request.first;
        String tag = Utils.makeTag("CctTransportBackend");
        // The target URL is logged only when INFO logging is enabled for the tag.
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // Connecting may take up to 30,000 ms, that is 30 seconds; the read limit comes from the
        // backend's readTimeout.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically, so a 301, 302 or 307 reaches the redirect
        // check below together with its Location header.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
        // The body is sent as gzip-compressed JSON and a gzip response is accepted; the response
        // is decompressed below only when its Content-Encoding header says gzip.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.third;
        // Without a key the header is left off entirely.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Closing the gzip stream writes its trailer, so the request body is only complete once
        // this try block exits.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
            DataEncoder encoder = backend.encoder;
            LogRequestBatch batch = (LogRequestBatch) request.second;
            // The writer itself is never closed; flushing the JSON writer pushes buffered text
            // into the gzip stream before the resources close.
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
            EncoderConfig config = encoder.config;
            // The JSON writer takes its object encoders, value encoders, fallback encoder and
            // null-skipping flag from the encoder's config.
            JsonValueWriter jsonValueWriter = new JsonValueWriter(bufferedWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            jsonValueWriter.add(batch);
            jsonValueWriter.finish();
            jsonValueWriter.jsonWriter.flush();
        } catch (ConnectException | UnknownHostException e) {
            Utils.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new SendResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Utils.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new SendResponse(400, null, 0L);
        }
        // Reading the status can still throw an IOException, which leaves this method because no
        // handler covers it here.
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = Utils.makeTag("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        Utils.logDebug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        Utils.logDebug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // Redirects are handed back to the caller together with the new location.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new SendResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        // Any other non-200 status is returned as it is, with no redirect URL and a wait of 0.
        if (responseCode != 200) {
            return new SendResponse(responseCode, null, 0L);
        }
        try (InputStream inputStream = httpURLConnection.getInputStream();
             InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
            // On 200 the body is parsed as a LogResponse, and its nextRequestWaitMillis becomes
            // the response's wait value; both streams close after parsing.
            return new SendResponse(responseCode, null, LogResponse.fromReader(new BufferedReader(new InputStreamReader(responseStream))).nextRequestWaitMillis);
        }
    }

    /**
     * The target must match the kind. Kinds 2 and 3 take a SuccessSink, 4 to 6 take credential
     * handlers passed to static callbacks, 7 a TaskSink, 8 and 10 a ResultRelay, and any other
     * kind a ValueSink; value is passed on unchanged.
     */
    public final void onSuccess(Object value) {
        switch (this.kind) {
            case 2:
                ((SuccessSink) this.target).accept(value);
                return;
            case 3:
                ((SuccessSink) this.target).accept(value);
                return;
            case 4:
                CredentialProviderPlayServicesImpl.onCredentialTaskSuccess((CredentialTaskHandler) this.target, value);
                return;
            case 5:
                CredentialProviderPlayServicesImpl.onClearCredentialSuccess((ClearCredentialHandler) this.target, value);
                return;
            case 6:
                CredentialProviderPlayServicesImpl.onCredentialResultSuccess((CredentialResultHandler) this.target, value);
                return;
            case 7:
                ((TaskSink) this.target).accept(value);
                return;
            case 8:
                ((ResultRelay) this.target).accept(value);
                return;
            case 10:
                ((ResultRelay) this.target).accept(value);
                return;
            default:
                ((ValueSink) this.target).accept(value);
                return;
        }
    }

    public final void sendAlternativeBillingChoice(AlternativeBillingDetails details) {
        // The target supplies the messenger that the choice is sent over.
        BillingCallbackApi callbackApi = (BillingCallbackApi) this.target;
        JSONObject json = details.json;
        // optString returns an empty string for an absent key, and that empty value is turned into
        // null.
        String originalTransactionId = json.optString("originalExternalTransactionId");
        if (originalTransactionId.isEmpty()) {
            originalTransactionId = null;
        }
        String transactionToken = json.optString("externalTransactionToken");
        // Calling getClass here and below acts as a null check: a null value throws
        // NullPointerException before anything is sent.
        transactionToken.getClass();
        ArrayList<ProductInfo> products = details.products;
        products.getClass();
        // The initial capacity comes from the product list size through
        // CollectionUtil.sizeOrDefault.
        ArrayList choiceProducts = new ArrayList(CollectionUtil.sizeOrDefault(products));
        for (ProductInfo product : products) {
            product.getClass();
            String productId = product.productId;
            productId.getClass();
            String offerToken = product.offerToken;
            String productType = product.productType;
            productType.getClass();
            // The type string inapp maps to INAPP and subs maps to SUBS; any other string also
            // becomes INAPP. The offer token is passed on even when it is null.
            choiceProducts.add(new ChoiceProduct(productId, offerToken, productType.equals("inapp") ? ProductType.INAPP : productType.equals("subs") ? ProductType.SUBS : ProductType.INAPP));
        }
        UserChoiceDetails userChoiceDetails = new UserChoiceDetails(originalTransactionId, transactionToken, choiceProducts);
        // The channel's reply is routed through a ResultRelay of kind 5 that wraps an
        // EmptyCallback.
        ResultRelay relay = new ResultRelay(5, new EmptyCallback(0));
        callbackApi.getClass();
        String channelName = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling";
        // The details are wrapped in a list as the single message argument and encoded with the
        // callback API's codec on the named channel; the ChannelReply is also given the channel
        // name.
        new Holder(callbackApi.messenger, channelName, BillingCallbackApi.codec.get(), null).send(Lists.wrap(userChoiceDetails), new ChannelReply(relay, channelName, 2));
    }

    @Override
    public final void onMethodCall(final MethodCallInfo call, final MethodResult result) throws IOException {
        AudioDeviceInfo audioDeviceInfo;
        MainActivity mainActivity = (MainActivity) this.target;
        call.getClass();
        Object arguments = call.arguments;
        String method = call.method;
        // Stays false unless audio.route receives a speaker argument equal to Boolean.FALSE.
        boolean speakerOff = false;
        switch (method) {
            case "voice.stop":
                // The controller is obtained from a provider held by the activity.
                VoiceController stopController = mainActivity.voiceController.get();
                TextToSpeech stopSpeech = stopController.textToSpeech;
                if (stopSpeech != null) {
                    stopSpeech.stop();
                }
                // Completing with null answers any result still waiting from an earlier
                // voice.speak.
                stopController.complete(null);
                result.success(Boolean.TRUE);
                return;
            case "voice.speak":
                Map speakArgs = arguments instanceof Map ? (Map) arguments : null;
                Object textValue = speakArgs != null ? speakArgs.get("text") : null;
                String text = textValue instanceof String ? (String) textValue : null;
                // A missing or non-string text becomes empty, so it is handled like blank text.
                if (text == null) {
                    text = "";
                }
                // Blank text answers true at once and leaves any speech in progress running.
                if (TextUtil.isBlank(text)) {
                    result.success(Boolean.TRUE);
                    return;
                }
                VoiceController speakController = mainActivity.voiceController.get();
                Object languageValue = speakArgs != null ? speakArgs.get("language") : null;
                String language = languageValue instanceof String ? (String) languageValue : null;
                if (language == null) {
                    // When no language string is given, the tag de-DE is used.
                    language = "de-DE";
                }
                speakController.getClass();
                TextToSpeech currentSpeech = speakController.textToSpeech;
                if (currentSpeech != null) {
                    currentSpeech.stop();
                }
                // The previous utterance is stopped and its waiting result completed before the
                // new result is stored, so at most one result is pending.
                speakController.complete(null);
                speakController.pendingResult = result;
                SpeakTask speakTask = new SpeakTask(speakController, language, text);
                // With a ready engine the task runs now; otherwise it is parked until the engine
                // finishes initialising.
                if (speakController.ready) {
                    speakTask.run();
                    return;
                }
                // Speak once the engine has finished initialising.
                speakController.pendingSpeech = speakTask;
                // An engine that is still initialising is reused; another call before it is ready
                // only replaces the parked task.
                if (speakController.textToSpeech != null) {
                    return;
                }
                // The new engine's init listener is built with kind 2 and this controller.
                speakController.textToSpeech = new TextToSpeech(speakController.context, new TtsInitListener(2, speakController));
                return;
            case "audio.route":
                VoiceController routeController = mainActivity.voiceController.get();
                Map routeArgs = arguments instanceof Map ? (Map) arguments : null;
                if (routeArgs != null) {
                    // Any value other than Boolean.FALSE, including a missing key or a string,
                    // keeps the speaker on.
                    speakerOff = Utils.areEqual(routeArgs.get("speaker"), Boolean.FALSE);
                }
                routeController.speakerOn = !speakerOff;
                Object systemService = routeController.context.getSystemService("audio");
                systemService.getClass();
                AudioManager audioManager = (AudioManager) systemService;
                // Communication-device routing applies in this mode.
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                // From API 31 the route is chosen among the communication devices; earlier
                // versions use the speakerphone switch instead.
                if (Build.VERSION.SDK_INT >= 31) {
                    // Speaker on selects the built-in speaker; speaker off selects the built-in
                    // earpiece.
                    int deviceType = !routeController.speakerOn ? AudioDeviceInfo.TYPE_BUILTIN_EARPIECE : AudioDeviceInfo.TYPE_BUILTIN_SPEAKER;
                    Iterable<AudioDeviceInfo> availableCommunicationDevices = audioManager.getAvailableCommunicationDevices();
                    availableCommunicationDevices.getClass();
                    Iterator<AudioDeviceInfo> it = availableCommunicationDevices.iterator();
                    // The loop stops at the first available device of the wanted type and leaves
                    // audioDeviceInfo null when none matches.
                    while (true) {
                        if (!it.hasNext()) {
                            audioDeviceInfo = null;
                            break;
                        }
                        audioDeviceInfo = it.next();
                        if (audioDeviceInfo.getType() == deviceType) {
                            break;
                        }
                    }
                    if (audioDeviceInfo != null) {
                        AudioCompat.setCommunicationDevice(audioManager, audioDeviceInfo);
                    } else {
                        // With no matching device, the communication device is cleared rather than
                        // left on an earlier choice.
                        audioManager.clearCommunicationDevice();
                    }
                } else {
                    audioManager.setSpeakerphoneOn(routeController.speakerOn);
                }
                result.success(Boolean.TRUE);
                return;
            case "audio.release":
                VoiceController releaseController = mainActivity.voiceController.get();
                TextToSpeech releaseSpeech = releaseController.textToSpeech;
                if (releaseSpeech != null) {
                    releaseSpeech.stop();
                }
                // Any waiting speak result is completed with null before the audio route is
                // undone.
                releaseController.complete(null);
                Object releaseService = releaseController.context.getSystemService("audio");
                releaseService.getClass();
                AudioManager releaseManager = (AudioManager) releaseService;
                // The communication device is cleared only on API 31 and above, where audio.route
                // can set one.
                if (Build.VERSION.SDK_INT >= 31) {
                    releaseManager.clearCommunicationDevice();
                }
                // This undoes the mode set by audio.route.
                releaseManager.setMode(AudioManager.MODE_NORMAL);
                result.success(Boolean.TRUE);
                return;
            default:
                // Methods outside the switch are matched with equals in this chain; an unknown
                // name falls through to notImplemented.
                if (method.equals("app.settings")) {
                    mainActivity.getClass();
                    try {
                        // The intent opens the system app-details screen for this package, and
                        // FLAG_ACTIVITY_NEW_TASK starts it as a new task.
                        mainActivity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", mainActivity.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        result.success(Boolean.TRUE);
                        return;
                    } catch (Exception unused) {
                        result.error("settings", "Einstellungen konnten nicht geöffnet werden.", null);
                        return;
                    }
                } else if (method.equals("contacts.search")) {
                    mainActivity.getClass();
                    Map searchArgs = arguments instanceof Map ? (Map) arguments : null;
                    Object queryValue = searchArgs != null ? searchArgs.get("query") : null;
                    String rawQuery = queryValue instanceof String ? (String) queryValue : null;
                    String trimmedQuery = rawQuery != null ? TextUtil.trim(rawQuery).toString() : null;
                    String searchText = trimmedQuery != null ? trimmedQuery : "";
                    // The trimmed query must be 1 to 80 characters long; whitespace-only input
                    // trims to empty and is rejected.
                    if (searchText.length() == 0 || searchText.length() > 80) {
                        result.error("contacts", "Suche prüfen.", null);
                        return;
                    } else if (mainActivity.checkSelfPermission("android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
                        // Permission is requested with code 43, but this call fails at once; the
                        // caller has to search again after access is granted.
                        mainActivity.requestPermissions(new String[]{"android.permission.READ_CONTACTS"}, 43);
                        result.error("contacts", "Kontakte nicht freigegeben.", null);
                        return;
                    } else {
                        // Escape LIKE wildcards so the query is matched literally.
                        String escaped = TextUtil.replace(TextUtil.replace(TextUtil.replace(searchText, "\\", "\\\\"), "%", "\\%"), "_", "\\_");
                        // The backslash is escaped first so the escapes added for % and _ are not
                        // doubled. For 50%_x the pattern becomes %50\%\_x%, which matches that
                        // literal text anywhere in a display name, with ESCAPE naming the
                        // backslash.
                        Cursor cursor = mainActivity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{"display_name"}, "display_name LIKE ? ESCAPE '\\'", new String[]{Strings.concat("%", escaped, "%")}, null);
                        ArrayList contacts = new ArrayList();
                        if (cursor != null) {
                            try {
                                // At most five names are returned; names that are null or blank
                                // after trimming are skipped and do not count toward the five.
                                while (cursor.moveToNext() && contacts.size() < 5) {
                                    String displayName = cursor.getString(0);
                                    String name = displayName != null ? TextUtil.trim(displayName).toString() : null;
                                    if (name == null) {
                                        name = "";
                                    }
                                    if (name.length() > 0) {
                                        contacts.add(Collections.singletonMap("name", name));
                                    }
                                }
                            } catch (Throwable th) {
                                // On an exception the cursor is closed with that error attached
                                // and the exception is rethrown; on normal exit it is closed
                                // below.
                                Closeables.closeFinally(cursor, th);
                                throw th;
                            }
                            cursor.close();
                        }
                        // A null cursor yields an empty list, not an error.
                        result.success(contacts);
                        return;
                    }
                } else if (method.equals("reminder.create")) {
                    mainActivity.getClass();
                    Map reminderArgs = arguments instanceof Map ? (Map) arguments : null;
                    Object titleValue = reminderArgs != null ? reminderArgs.get("title") : null;
                    String rawTitle = titleValue instanceof String ? (String) titleValue : null;
                    String trimmedTitle = rawTitle != null ? TextUtil.trim(rawTitle).toString() : null;
                    String title = trimmedTitle != null ? trimmedTitle : "";
                    // The trimmed title must be 1 to 300 characters long.
                    if (title.length() == 0 || title.length() > 300) {
                        result.error("reminder", "Erinnerung prüfen.", null);
                        return;
                    } else if (mainActivity.checkSelfPermission("android.permission.WRITE_CALENDAR") != PackageManager.PERMISSION_GRANTED) {
                        // Request code 44 marks the calendar request made for reminders; as with
                        // contacts, the call fails immediately.
                        mainActivity.requestPermissions(new String[]{"android.permission.WRITE_CALENDAR"}, 44);
                        result.error("reminder", "Erinnerungen nicht freigegeben.", null);
                        return;
                    } else {
                        // When no calendar is found, the same not-granted error is returned.
                        Long calendarId = mainActivity.findCalendarId();
                        if (calendarId == null) {
                            result.error("reminder", "Erinnerungen nicht freigegeben.", null);
                            return;
                        }
                        // The reminder event starts in one hour and lasts 15 minutes.
                        long currentTimeMillis = System.currentTimeMillis();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("calendar_id", calendarId);
                        contentValues.put("title", title);
                        contentValues.put("dtstart", currentTimeMillis + DateUtils.HOUR_IN_MILLIS);
                        // 4,500,000 ms is 75 minutes after now, which is 15 minutes after the
                        // start at now plus 3,600,000 ms.
                        contentValues.put("dtend", currentTimeMillis + 4500000);
                        // The event is stored in the device's default time zone ID.
                        contentValues.put("eventTimezone", TimeZone.getDefault().getID());
                        contentValues.put("hasAlarm", 1);
                        Uri eventUri = mainActivity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, contentValues);
                        String lastPathSegment = eventUri != null ? eventUri.getLastPathSegment() : null;
                        // The new event's ID is parsed from the last path segment of the returned
                        // URI; a null URI or a non-numeric segment is answered with an error, and
                        // no reminder is added.
                        Long eventId = lastPathSegment != null ? TextUtil.toLongOrNull(lastPathSegment) : null;
                        if (eventId == null) {
                            result.error("reminder", "Erinnerung prüfen.", null);
                            return;
                        }
                        ContentValues reminderValues = new ContentValues();
                        reminderValues.put("event_id", eventId);
                        // The alert fires 10 minutes before the start.
                        reminderValues.put("minutes", 10);
                        reminderValues.put("method", CalendarContract.Reminders.METHOD_ALERT);
                        mainActivity.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
                        result.success(Boolean.TRUE);
                        return;
                    }
                } else if (method.equals("calendar.create")) {
                    mainActivity.getClass();
                    Map eventArgs = arguments instanceof Map ? (Map) arguments : null;
                    Object summaryValue = eventArgs != null ? eventArgs.get("summary") : null;
                    String summary = summaryValue instanceof String ? (String) summaryValue : null;
                    Object startValue = eventArgs != null ? eventArgs.get("start") : null;
                    String start = startValue instanceof String ? (String) startValue : null;
                    Object endValue = eventArgs != null ? eventArgs.get("end") : null;
                    String end = endValue instanceof String ? (String) endValue : null;
                    // All three strings must be present and non-blank; otherwise the call fails
                    // before any permission check.
                    if (summary != null && !TextUtil.isBlank(summary) && start != null && !TextUtil.isBlank(start) && end != null && !TextUtil.isBlank(end)) {
                        if (mainActivity.checkSelfPermission("android.permission.WRITE_CALENDAR") != PackageManager.PERMISSION_GRANTED) {
                            // Request code 42 separates this calendar request from reading (41)
                            // and reminders (44).
                            mainActivity.requestPermissions(new String[]{"android.permission.WRITE_CALENDAR"}, 42);
                            result.error("calendar", "Kalender nicht freigegeben.", null);
                            return;
                        }
                        Long calendarId = mainActivity.findCalendarId();
                        if (calendarId == null) {
                            result.error("calendar", "Kalender nicht freigegeben.", null);
                            return;
                        }
                        ContentValues eventValues = new ContentValues();
                        eventValues.put("calendar_id", calendarId);
                        eventValues.put("title", summary);
                        // The start and end strings are converted by MainActivity.parseTime, and
                        // the event is stored with the UTC time zone.
                        eventValues.put("dtstart", MainActivity.parseTime(start));
                        eventValues.put("dtend", MainActivity.parseTime(end));
                        eventValues.put("eventTimezone", "UTC");
                        // A null URI from insert means no row was created, which is answered with
                        // an error.
                        if (mainActivity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, eventValues) == null) {
                            result.error("calendar", "Termin prüfen.", null);
                            return;
                        } else {
                            result.success(Boolean.TRUE);
                            return;
                        }
                    } else {
                        result.error("calendar", "Termin prüfen.", null);
                        return;
                    }
                } else if (!method.equals("calendar.read")) {
                    // Any method name not matched earlier in the chain ends here.
                    result.notImplemented();
                    return;
                } else if (mainActivity.checkSelfPermission("android.permission.READ_CALENDAR") != PackageManager.PERMISSION_GRANTED) {
                    // Request code 41 is used for reading the calendar.
                    mainActivity.requestPermissions(new String[]{"android.permission.READ_CALENDAR"}, 41);
                    result.error("calendar", "Kalender nicht freigegeben.", null);
                    return;
                } else {
                    // Read the next five event instances within the coming week.
                    long now = System.currentTimeMillis();
                    Uri.Builder instancesUri = CalendarContract.Instances.CONTENT_URI.buildUpon();
                    // The instances URI takes begin and end millis as path segments. Recurring events
                    // appear once per occurrence.
                    ContentUris.appendId(instancesUri, now);
                    ContentUris.appendId(instancesUri, now + DateUtils.WEEK_IN_MILLIS);
                    // Only title and begin are read, ordered by start time, so the first five rows
                    // are the earliest occurrences in the window.
                    Cursor instances = mainActivity.getContentResolver().query(instancesUri.build(), new String[]{"title", "begin"}, null, null, "begin ASC");
                    if (instances == null) {
                        // A null cursor answers with the shared empty list.
                        result.success(EmptyList.INSTANCE);
                        return;
                    }
                    ArrayList events = new ArrayList();
                    try {
                        // Rows stop at five, and a null title becomes an empty summary.
                        while (instances.moveToNext() && events.size() < 5) {
                            String eventTitle = instances.getString(0);
                            KeyValue[] pairs = new KeyValue[]{new KeyValue("summary", eventTitle == null ? "" : eventTitle), new KeyValue("start", MainActivity.formatTime(instances.getLong(1)))};
                            // A LinkedHashMap keeps summary before start in each returned entry,
                            // and Maps.capacityFor(2) sizes it for those two keys.
                            LinkedHashMap entry = new LinkedHashMap(Maps.capacityFor(2));
                            Maps.putAll(entry, pairs);
                            events.add(entry);
                        }
                    } catch (Throwable th) {
                        // Same close-and-rethrow handling as the contacts cursor.
                        Closeables.closeFinally(instances, th);
                        throw th;
                    }
                    instances.close();
                    result.success(events);
                    return;
                }
        }
    }

    @Override
    public final void onKeyEventResult(Object reply) {
        // The target is another TaskDispatcher whose own target is the KeyEventResponder to
        // complete.
        TaskDispatcher dispatcher = (TaskDispatcher) this.target;
        boolean handled = false;
        // A null reply, or one whose handled field cannot be read, counts as not handled; the JSON
        // error is logged rather than thrown, so the responder is still completed.
        if (reply != null) {
            try {
                handled = ((JSONObject) reply).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventResponder) dispatcher.target).complete(handled);
    }
}
