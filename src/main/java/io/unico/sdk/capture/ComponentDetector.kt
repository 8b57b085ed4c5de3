package io.unico.sdk.capture

/**
 * Looks for the requested names among one source of the host package's components
 * (PackageComponentDetector).
 */
interface ComponentDetector {
    fun detect(model: DetectionRequest): DetectionResult
}

/** The loader's names for the detector. */
typealias DocumentChecker = ComponentDetector
typealias PackageDocumentChecker = PackageComponentDetector

enum class ComponentSource { META_DATA, ACTIVITY, PROVIDER }

enum class DetectionStatus { FOUND, NOT_FOUND }

class DetectionRequest(private val source: ComponentSource, private val names: List<String>) {
    fun source(): ComponentSource = source
    fun names(): List<String> = names
}

class DetectionResult(
    private val source: ComponentSource,
    private val status: DetectionStatus,
    private val name: DetectedComponentName?,
) {
    fun target(): ComponentSource = source
    fun status(): DetectionStatus = status
    fun detail(): DetectedComponentName? = name
}

class DetectedComponentName private constructor(private val name: String) {
    override fun toString(): String = name

    companion object {
        fun from(name: String): DetectedComponentName = DetectedComponentName(name)
    }
}
