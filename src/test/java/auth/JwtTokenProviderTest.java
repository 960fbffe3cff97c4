/*
 * Checks that the token provider signs a JWT expiring the configured duration after the synced
 * time, and that a throwing time store makes it return null and log that exception at error level.
 */
package auth;

import static org.junit.Assert.*;

import android.util.Log;
import config.AppSettings;
import io.jsonwebtoken.Jwts;
import logging.LogDispatcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import snapedit.app.remove.R;
import sync.TimeSyncStore;

@RunWith(RobolectricTestRunner.class)
public class JwtTokenProviderTest {
    @Test
    public void signsTokenOrReportsFailure() {
        var context = RuntimeEnvironment.getApplication();
        // Ten minutes, i.e. 600000 ms added to the synced time.
        AppSettings.instance.getSettings().jwtDurationInMinutes = 10;
        String token = new JwtTokenProvider(new TimeSyncStore() {
            // Starts null and only refresh sets it, so the expected expiration holds only if the
            // provider refreshes before reading.
            Long time;
            public Long getSyncedTime() { return time; }
            public void refresh() { time = 4102444800000L; }
        }, context).generateToken().token;
        // 4102444800000 plus 600000 gives 4102445400000; the api_key string resource serves as
        // signing key.
        assertEquals(4102445400000L, Jwts.parser().setSigningKey(context.getString(R.string.api_key))
            .parseClaimsJws(token).getBody().getExpiration().getTime());

        RuntimeException error = new RuntimeException();
        Object[] logged = new Object[2];
        // Records priority and throwable for the final assertion.
        LogDispatcher.loggers = new LogDispatcher.Logger[] {(priority, t) -> { logged[0] = priority; logged[1] = t; }};
        assertNull(new JwtTokenProvider(new TimeSyncStore() {
            public Long getSyncedTime() { throw error; }
            public void refresh() {}
        }, context).generateToken());
        // The throwable must be the same instance the store threw.
        assertArrayEquals(new Object[] {Log.ERROR, error}, logged);
    }
}
