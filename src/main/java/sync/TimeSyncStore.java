/*
 * Supplies a synced time as a boxed Long plus a refresh hook.
 */
package sync;

public interface TimeSyncStore {
    Long getSyncedTime();

    void refresh();
}
