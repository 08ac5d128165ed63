/*
 * Serves a Flutter message channel with data read from stores on the device: several
 * SharedPreferences files, a ".bibles" folder under the files directory, and a streaks SQLite
 * database. Each channel method hands one of the public reader methods to a HostApi helper, so the
 * reading logic lives in plain methods that return values directly. Apart from the Context taken
 * from HostApi, the readers share no state, and only clearTokenStore writes anything. Calls can
 * arrive only after initialize has registered this object with UpgradeHostApiSetup.
 */
package app.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Base64;

import app.activity.HostApi;

import org.json.JSONException;
import org.json.JSONObject;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.UpgradeHostApiSetup;

public class LegacyUpgradeHandler extends HostApi implements Android.UpgradeHostApi {
    @Override
    public void initialize(FlutterPlugin.FlutterPluginBinding flutterPluginBinding, ExecutorService executorService, Handler handler) {
        super.initialize(flutterPluginBinding, executorService, handler);
        UpgradeHostApiSetup.setUp(flutterPluginBinding.getBinaryMessenger(), this);
    }

    @Override
    public void release(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // Passing null removes this handler from the messenger, and doing it before super.release
        // keeps channel calls from reaching an object whose base has already been released.
        UpgradeHostApiSetup.setUp(flutterPluginBinding.getBinaryMessenger(), null);
        super.release(flutterPluginBinding);
    }

    @Override
    public void fetchCurrentBibleVersion(Android.ObjectResult objectResult) {
        executeCall(this::getCurrentBibleVersion, objectResult);
    }

    @Override
    public void fetchAuthTokens(Android.ObjectReply objectReply) {
        executeCallReply(this::getAuthTokens, objectReply);
    }

    @Override
    public void fetchCurrentUserToken(Android.ObjectResult objectResult) {
        executeCall(this::getCurrentUserToken, objectResult);
    }

    @Override
    public void fetchStreakData(Android.StreakMigrationType type, Android.ObjectResult objectResult) {
        executeCall(() -> getStreakData(type), objectResult);
    }

    @Override
    public void fetchLocationVersionIds(Android.ObjectReply objectReply) {
        executeCallReply(this::getLocationVersionIds, objectReply);
    }

    @Override
    public void clearLegacyTokens(Android.VoidReply voidReply) {
        executeRunnable(this::clearTokenStore, voidReply);
    }

    /**
     * Removes every key in the token store, including the current-user entry, so afterwards
     * getAuthTokens returns an empty map and getCurrentUserToken returns null.
     */
    public final void clearTokenStore() {
        // commit() writes synchronously and returns only once the file is
        // updated.
        getContext().getSharedPreferences("tokenStore", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Collects version ids from three sources into one set, so an id found in several places
     * appears once, and the returned list has no fixed order. Each name that fails to parse is
     * logged and skipped without stopping the scan.
     */
    public final List getLocationVersionIds() {
        Set versionIds = new HashSet();
        Map<String, ?> allPrefs = getContext().getSharedPreferences("offline_v3", Context.MODE_PRIVATE).getAll();
        for(String key : allPrefs.keySet()) {
            if(key.startsWith("location_")) {
                try {
                    // the key will be location_<versionId>
                    versionIds.add(Long.parseLong(key.substring(9)));
                } catch(Exception e) {
                    SentryLogcatAdapter.e("UpgradeHost", "Failed to parse version", e);
                }
            }
        }

        // now check red.settings for locations
        SharedPreferences red = getContext().getSharedPreferences("red.settings", Context.MODE_PRIVATE);
        allPrefs = red.getAll();
        for(String key : allPrefs.keySet()) {
            if(key.startsWith("red.bible.location.")) {
                try {
                    // Entries whose value is "None" are left out, and a value stored as a
                    // non-string makes getString throw, which the catch below logs.
                    if (!"None".equals(red.getString(key, null) ))
                        // the key will be red.bible.location.<versionId>
                        versionIds.add(Long.parseLong(key.substring(19)));
                } catch(Exception e) {
                    SentryLogcatAdapter.e("UpgradeHost", "Failed to parse version", e);
                }
            }
        }

        // now check the .bibles folder for version directories
        try {
            // listFiles returns null when the folder is missing or unreadable, and the check below
            // handles that; plain files are ignored, and only directories with numeric names
            // count.
            File[] bibleFiles = new File(getContext().getFilesDir(), ".bibles").listFiles();
            if (bibleFiles != null) {
                for (File versDir : bibleFiles) {
                    if (versDir.isDirectory())
                        try {
                            versionIds.add(Long.parseLong(versDir.getName()));
                        } catch (Exception e) {
                            SentryLogcatAdapter.e("UpgradeHost", "Failed to parse version", e);
                        }
                }
            }
        } catch(Exception e) {

        }

        return new ArrayList(versionIds);
    }


    /**
     * Drops the first five characters of the current-user value and uses the rest to name the
     * encrypted token and its IV, e.g. "abcde7" gives user "7" and keys starting "token_7_". With
     * no current user the result is an empty map, and a value shorter than five characters makes
     * substring throw.
     */
    public final Map getAuthTokens() {
        SharedPreferences tokenStore = getContext().getSharedPreferences("tokenStore", Context.MODE_PRIVATE);
        String user = tokenStore.getString("current_user_com.sirma.mobile.bible.android", null);
        if(user == null)
            return Collections.emptyMap();
        user = user.substring(5);
        return decryptPrefs(tokenStore.getString("token_" + user + "_LandaTro", null), tokenStore.getString("token_" + user + "_LandaTro_iv", null));
    }

    /**
     * Uses the whole current-user value as the key, without the five-character trim that
     * getAuthTokens applies, and returns null if either entry is absent.
     */
    public final String getCurrentUserToken() {
        SharedPreferences tokenStore = getContext().getSharedPreferences("tokenStore", Context.MODE_PRIVATE);
        String user = tokenStore.getString("current_user_com.sirma.mobile.bible.android", null);
        if(user == null)
            return null;
        return tokenStore.getString(user, null);
    }

    /**
     * Returns null unless a current version is stored; the USFM falls back to an empty string, and
     * the int version is widened to long.
     */
    public final Android.BibleRef getCurrentBibleVersion() {
        SharedPreferences prefs = getContext().getSharedPreferences("red.settings", Context.MODE_PRIVATE);
        if (prefs.contains("red.bible.current.version")) {
            return new Android.BibleRef.Builder()
                    .setUsfm(prefs.getString("red.bible.current.usfm", ""))
                    .setVersion((long)prefs.getInt("red.bible.current.version", 0))
                    .build();
        }
        return null;
    }


    public static Map decryptPrefs(String encrypted, String iv) {
        // decrypts the stored token payload and returns its fields as strings
        byte[] ivBytes = iv == null ? new byte[0] : Base64.decode(iv, Base64.NO_WRAP);
        // When no IV was stored, the decryptor receives an empty array rather than null.
        byte[] decrypted = PayloadDecryptor.INSTANCE.decrypt(encrypted, ivBytes);
        String json = new String(decrypted, StandardCharsets.UTF_8);
        try {
        JSONObject obj = new JSONObject(json);

        Map allTokens = new HashMap();
        Iterator<String> names = obj.keys();
        while(names.hasNext()) {
            String name = names.next();
            // Every top-level value becomes its string form, so the number 5 becomes "5" and a
            // nested object becomes its JSON text.
            allTokens.put(name, obj.get(name).toString());
        }
        return allTokens;
        } catch (JSONException e) {
            // A malformed payload surfaces as an unchecked exception to the caller.
            throw new IllegalStateException(e);
        }
    }

    /**
     * APP_OPEN reads the "checkin" file and every other type reads "checkin-DAILY_REFRESH". A
     * missing counter defaults to 0, and each stored int is widened to long.
     */
    public final Android.StreakData getStreakData(Android.StreakMigrationType type) {
        SharedPreferences prefs = getContext().getSharedPreferences(type == Android.StreakMigrationType.APP_OPEN ? "checkin" : "checkin-DAILY_REFRESH", Context.MODE_PRIVATE);

        // This list is handed to the builder before the database is read and is filled only
        // afterwards, below.
        List<Android.StreakYear> pastDays = new ArrayList();
        Android.StreakData data = new Android.StreakData.Builder()
                .setStreak((long)prefs.getInt("currentStreak", 0))
                .setLastLocalCheckedDay((long)prefs.getInt("lastCheckedDay", 0))
                .setLastLocalCheckedYear((long)prefs.getInt("lastCheckedYear", 0))
                .setLastServerCheckedInDay((long)prefs.getInt("lastServerCheckedInDay", 0))
                .setLastServerCheckedInYear((long)prefs.getInt("lastServerCheckedInYear", 0))
                .setLastSyncedDay((long)prefs.getInt("lastSyncedDay", 0))
                .setLastSyncedYear((long)prefs.getInt("lastSyncedYear", 0))
                .setLongestStreak((long)prefs.getInt("longestStreak", 0))
                .setPerfectWeeks((long)prefs.getInt("perfectWeeks", 0))
                .setTotalDaysInApp((long)prefs.getInt("totalDaysInApp", 0))
                .setWeekOfCheckins((long)prefs.getInt("weekOfCheckins", 0))
                .setFirstDayOfWeek((long)prefs.getInt("firstDayOfWeek",  0))
                .setAppVersion((long)prefs.getInt("appVersion", 0))
                .setPastDays(pastDays)
                .setType(type)
                .build();

        try {
            Map<Long, List<Long>> yearMap = new HashMap<>();
            File databaseFile = getContext().getDatabasePath("streaks.v8.db");
            // The existence check comes first because openOrCreateDatabase would otherwise create
            // an empty database file.
            if (databaseFile.exists()) {
                try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(databaseFile, null)) {
                    // Rows are matched on the enum constant's name, so APP_OPEN selects rows whose
                    // type is "APP_OPEN".
                    try (Cursor cur = db.rawQuery("select day, year from CheckInDay where type = ?", new String[]{type.name()})) {
                        while (cur.moveToNext()) {
                            // Groups days by year: the (day, year) rows (3, 7), (4, 7) and (1, 8)
                            // give year 7 with days [3, 4] and year 8 with [1].
                            Long year = cur.getLong(1);
                            List<Long> daysList = yearMap.get(year);
                            if (daysList == null) {
                                daysList = new ArrayList<>();
                                yearMap.put(year, daysList);
                            }
                            daysList.add(cur.getLong(0));
                        }
                    }
                }
            }

            // HashMap iteration puts the years in no fixed order, while each year's days keep the
            // cursor's order.
            for(Map.Entry<Long, List<Long>> year : yearMap.entrySet()) {
                pastDays.add(new Android.StreakYear.Builder().setYear(year.getKey()).setDays(year.getValue()).build());
            }
        }catch(Exception e) {
            // A failure opening or querying the database is logged, and the counters read above
            // are still returned.
            SentryLogcatAdapter.e("Upgrade", "failed to process past days", e);
        }
        return data;
    }
}
