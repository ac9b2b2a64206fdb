/*
 * Keeps app events that could not be sent in one file under the app's files directory.
 * persistEvents reads the file, adds the state's accumulated events under their pair and writes
 * the whole list back, while readAndClearStore reads the list and deletes the file. Both are
 * synchronized on the class, so a read-add-write and a read-delete never interleave. With no
 * application context neither touches a file.
 */
package app.events;

import android.content.Context;

import com.facebook.FacebookSdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Keeps app events that could not be sent in a file of the app, as a JSON list of
 * {accessToken, appId, events}, until the next flush reads them back.
 */
public final class AppEventStore {
    private static final String PERSISTED_EVENTS_FILENAME = "AppEventsLogger.persistedevents";

    private AppEventStore() {
    }

    /** Moves the state's accumulated events into the file, after those already there. */
    public static synchronized void persistEvents(AccessTokenAppIdPair pair, SessionEventsState appEvents) {
        File file = file();
        if (file == null) {
            return;
        }
        PersistedEvents persisted = read(file);
        // takeAccumulatedEvents also empties the state, so the events written here are no longer
        // held in memory.
        persisted.addEvents(pair, appEvents.takeAccumulatedEvents());
        write(file, persisted);
    }

    /** The events kept so far; the file is emptied. */
    public static synchronized PersistedEvents readAndClearStore() {
        File file = file();
        if (file == null) {
            return new PersistedEvents();
        }
        PersistedEvents persisted = read(file);
        // Deleting after the read hands each stored event out once; a later persistEvents starts a
        // fresh file.
        file.delete();
        return persisted;
    }

    private static File file() {
        Context context = FacebookSdk.getApplicationContext();
        return context == null ? null : new File(context.getFilesDir(), PERSISTED_EVENTS_FILENAME);
    }

    private static PersistedEvents read(File file) {
        PersistedEvents persisted = new PersistedEvents();
        if (!file.exists()) {
            return persisted;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length; the loop stops early at end of stream and
            // only the bytes read are decoded.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int count = in.read(bytes, read, bytes.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            JSONArray entries = new JSONArray(new String(bytes, 0, read, StandardCharsets.UTF_8));
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                // A JSON null accessToken, as write stores a null token, becomes a null field
                // again; a missing appId throws and ends the read, keeping entries added before
                // it.
                AccessTokenAppIdPair pair = new AccessTokenAppIdPair(
                        entry.isNull("accessToken") ? null : entry.getString("accessToken"), entry.getString("appId"));
                JSONArray events = entry.getJSONArray("events");
                java.util.ArrayList<JSONObject> list = new java.util.ArrayList<>();
                for (int j = 0; j < events.length(); j++) {
                    list.add(events.getJSONObject(j));
                }
                persisted.addEvents(pair, list);
            }
        } catch (Exception e) {
            // An unreadable file counts as empty.
        }
        return persisted;
    }

    private static void write(File file, PersistedEvents persisted) {
        try {
            JSONArray entries = new JSONArray();
            for (java.util.Map.Entry<AccessTokenAppIdPair, List<JSONObject>> entry : persisted.events.entrySet()) {
                JSONObject json = new JSONObject();
                // A null token is written as JSON null so read can tell it from a string.
                json.put("accessToken", entry.getKey().accessTokenString == null ? JSONObject.NULL : entry.getKey().accessTokenString);
                json.put("appId", entry.getKey().appId);
                JSONArray events = new JSONArray();
                for (JSONObject event : entry.getValue()) {
                    events.put(event);
                }
                json.put("events", events);
                entries.put(json);
            }
            // FileOutputStream truncates the file, so the whole list, old entries included,
            // replaces what was there.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(entries.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Events that cannot be written are lost, as a failed send would lose them.
        }
    }
}
