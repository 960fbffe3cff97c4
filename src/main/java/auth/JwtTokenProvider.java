/*
 * Builds a signed HS256 JWT whose expiry is counted from a synced server time when one is
 * available, falling back to the device clock otherwise. The lifetime comes from app settings, and
 * the signing key is read from a string resource. The encoded token and its expiry millis are
 * returned together, or null after any failure is logged.
 */
package auth;

import android.content.Context;
import android.util.Log;

import config.AppSettings;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Date;

import logging.LogDispatcher;

import session.AuthToken;

import snapedit.app.remove.R;

import sync.TimeSyncStore;

public final class JwtTokenProvider {
    public final TimeSyncStore timeStore;
    public final Context     context;

    public JwtTokenProvider(TimeSyncStore timeStore, Context context) {
        this.timeStore = timeStore;
        this.context   = context;
    }

    public final AuthToken generateToken() {
        AuthToken result;

        try {
            // Refresh runs only when no synced time exists yet; if it is still null afterwards,
            // the device clock is used.
            if (timeStore.getSyncedTime() == null) {
                timeStore.refresh();
            }

            Long syncedValue  = timeStore.getSyncedTime();
            long timeReference = syncedValue != null ? syncedValue.longValue() : System.currentTimeMillis();

            Integer durationMinutes = AppSettings.instance.getSettings().getJwtDurationInMinutes();

            // Five minutes is used when the settings give no duration.
            int duration = durationMinutes != null ? durationMinutes.intValue() : 5;

            // The cast to long comes before multiplying, which keeps large minute counts from
            // overflowing int; with 5 minutes, 300000 ms is added to the reference.
            long expirationTime = (long) duration * 60 * 1000 + timeReference;

            String secretKey = context.getString(R.string.api_key);

            String token = Jwts.builder()
                .setSubject("ignore")
                .claim("platform", "android")
                .claim("version", "3.2.0")
                .setExpiration(new Date(expirationTime))
                .signWith(SignatureAlgorithm.HS256, secretKey)
                .compact();

            // The expiry stored here is the same millis value signed into the token.
            result = new AuthToken(token, expirationTime);

        } catch (Exception e) {
            // Report the failure at error priority (6) to every registered logger
            for (LogDispatcher.Logger logger : LogDispatcher.loggers) {
                logger.log(Log.ERROR, e);
            }
            // A failure in the time refresh, the settings lookup or the signing yields null, so
            // callers must handle a null token.
            result = null;
        }

        return result;
    }
}
