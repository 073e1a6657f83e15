/*
 * Declares an empty storage interface that SettingsStoreFactory supplies to SettingsRepository3.
 */
package com.torsano.data.storage;

public interface KeyValueStore {
}
