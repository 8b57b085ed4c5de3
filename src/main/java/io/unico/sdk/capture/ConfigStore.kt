package io.unico.sdk.capture

/**
 * The loader's one config store, shared by ConfigStoreReader, ConfigStoreResolver and
 * ConfigUpdater: a value saved under a key replaces the one saved before.
 */
interface ConfigStore {
    fun save(key: TrackingKey, value: Any?)
}

class DefaultConfigStore : ConfigStore {
    private val values: MutableMap<TrackingKey, Any?> = linkedMapOf()

    @Synchronized
    override fun save(key: TrackingKey, value: Any?) {
        values[key] = value
    }
}

/** Tracks each property into the store under its key. */
class ConfigStoreReader(private val store: ConfigStore) : PropertyTracker {
    override fun track(property: TrackedProperty) = store.save(property.key, property.value)
}

interface ConfigResolver

/** Handed to the owner; the owner's use of it is not in the given files. */
class ConfigStoreResolver(private val store: ConfigStore) : ConfigResolver

/** Handed to the owner; the owner's use of it is not in the given files. */
class ConfigUpdater(private val store: ConfigStore)
