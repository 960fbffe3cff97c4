/*
 * Holds one shared settings object reachable through the static instance; its JWT duration field
 * is public and mutable.
 */
package config;

public final class AppSettings {
    public static final AppSettings instance = new AppSettings();

    private final Settings settings = new Settings();

    public Settings getSettings() {
        return settings;
    }

    public static final class Settings {
        /**
         * Null until assigned; callers set it directly.
         */
        public Integer jwtDurationInMinutes;

        public Integer getJwtDurationInMinutes() {
            return jwtDurationInMinutes;
        }
    }
}
