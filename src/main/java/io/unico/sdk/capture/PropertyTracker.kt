package io.unico.sdk.capture

/** Records what the camera preparation found (CameraServicePreparer). */
interface PropertyTracker {
    fun track(property: TrackedProperty)
}

/** The loader's name for the tracker that the preparer writes to (ConfigStoreReader). */
typealias ConfigReader = PropertyTracker

class TrackedProperty(val key: TrackingKey, val value: Any?)

enum class TrackingKey { FAILED, MATCHED, PRIMARY, SECONDARY, TERTIARY }
