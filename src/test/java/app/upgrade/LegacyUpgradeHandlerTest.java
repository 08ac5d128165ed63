/*
 * Checks the upgrade host API that reads data an earlier app left behind. The first test writes
 * that data in its old places: shared preferences, a Keystore-encrypted token payload, a files
 * directory and a SQLite streak database. It then starts the app, checks each fetch, and checks
 * that clearLegacyTokens removes the tokens. The second test checks the empty results when none of
 * it exists.
 */
package app.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import io.flutter.embedding.engine.FlutterEngine;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import landatro.platform.system.android.pigeon.Android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.DartSide;

@RunWith(RobolectricTestRunner.class)
public class LegacyUpgradeHandlerTest {
    private static final String CHANNEL = "dev.flutter.pigeon.platform_system.UpgradeHostApi.";

    private static Object call(FlutterEngine engine, String method, Object... args) {
        // Every call unwraps element 0 of the reply, and StreakCodec is used for all methods,
        // including those returning plain values.
        return ((List<?>) DartSide.call(engine, CHANNEL + method, Android.StreakCodec.INSTANCE,
                new ArrayList<>(List.of(args)))).get(0);
    }

    @Test
    public void readsWhatTheEarlierAppLeftAndClearsTheTokens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The earlier app: its Keystore key, its encrypted token payload and the IV beside it.
        FakeAndroidKeyStore.install();
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        FakeAndroidKeyStore.KEYS.put("LandaTro", key);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // GCM picks a random IV at init, and it is stored beside the ciphertext because decryption
        // needs the same IV.
        byte[] payload = cipher.doFinal("{\"access_token\":\"abc\",\"expires_in\":3600}".getBytes(StandardCharsets.UTF_8));
        // The current-user entry names user_42, whose own entry holds the user token. The token
        // entries use the 42 from that name.
        context.getSharedPreferences("tokenStore", 0).edit()
                .putString("current_user_com.sirma.mobile.bible.android", "user_42")
                .putString("user_42", "user-token")
                .putString("token_42_LandaTro", Base64.encodeToString(payload, Base64.NO_WRAP))
                .putString("token_42_LandaTro_iv", Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP))
                .commit();
        context.getSharedPreferences("red.settings", 0).edit()
                .putInt("red.bible.current.version", 111).putString("red.bible.current.usfm", "JHN.1")
                .putString("red.bible.location.12", "/sdcard/12").putString("red.bible.location.13", "None")
                .commit();
        context.getSharedPreferences("offline_v3", 0).edit().putBoolean("location_7", true).commit();
        new File(context.getFilesDir(), ".bibles/99").mkdirs();
        context.getSharedPreferences("checkin", 0).edit().putInt("currentStreak", 4).putInt("lastCheckedYear", 2024).commit();
        File streaks = context.getDatabasePath("streaks.v8.db");
        streaks.getParentFile().mkdirs();
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(streaks, null)) {
            db.execSQL("create table CheckInDay(day integer, year integer, type text)");
            // Days 5 and 9 are APP_OPEN and day 3 is DAILY_REFRESH, so asking for APP_OPEN must
            // give days 5 and 9 only.
            db.execSQL("insert into CheckInDay values (5, 2024, 'APP_OPEN'), (9, 2024, 'APP_OPEN'), (3, 2024, 'DAILY_REFRESH')");
        }

        FlutterEngine engine = DartSide.start().getFlutterEngine();

        Android.BibleRef version = (Android.BibleRef) call(engine, "fetchCurrentBibleVersion");
        // The reference lists the USFM first, then the version number held as a long.
        assertEquals(List.of("JHN.1", 111L), version.toList());
        // The decrypted JSON becomes a string map, so the number 3600 comes back as the text 3600.
        assertEquals(Map.of("access_token", "abc", "expires_in", "3600"), call(engine, "fetchAuthTokens"));
        assertEquals("user-token", call(engine, "fetchCurrentUserToken"));
        assertEquals(Set.of(7L, 12L, 99L), new HashSet<>((List<?>) call(engine, "fetchLocationVersionIds")));

        Android.StreakData streak = (Android.StreakData) call(engine, "fetchStreakData", Android.StreakMigrationType.APP_OPEN.code);
        assertEquals(4L, (long) streak.streak);
        assertEquals(2024L, (long) streak.lastLocalCheckedYear);
        assertEquals(Android.StreakMigrationType.APP_OPEN, streak.type);
        assertEquals(1, streak.pastDays.size());
        // Past days are grouped per year, giving one 2024 entry that holds days 5 and 9.
        assertEquals(List.of(2024L, List.of(5L, 9L)), streak.pastDays.get(0).toList());

        // After clearing, both the user token and the decrypted tokens read as absent.
        assertNull(call(engine, "clearLegacyTokens"));
        assertNull(call(engine, "fetchCurrentUserToken"));
        assertEquals(Map.of(), call(engine, "fetchAuthTokens"));
    }

    @Test
    public void absentDataGivesNullOrEmpty() {
        FlutterEngine engine = DartSide.start().getFlutterEngine();

        assertNull(call(engine, "fetchCurrentBibleVersion"));
        assertEquals(Map.of(), call(engine, "fetchAuthTokens"));
        assertNull(call(engine, "fetchCurrentUserToken"));
        assertEquals(List.of(), call(engine, "fetchLocationVersionIds"));
        Android.StreakData streak = (Android.StreakData) call(engine, "fetchStreakData", Android.StreakMigrationType.DAILY_REFRESH.code);
        // With no check-in data a StreakData still comes back, with streak 0 and no past days,
        // rather than null.
        assertEquals(0L, (long) streak.streak);
        assertEquals(List.of(), streak.pastDays);
    }
}
