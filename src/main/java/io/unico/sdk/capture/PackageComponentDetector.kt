/*
 * Looks for configured names among this app package's manifest entries: application meta-data
 * keys, activities or content providers, depending on the request's source. detect first turns the
 * request's names into lookup keys through the injected Document's apply and stores them in
 * metaDataKeys. Both searches then read those keys, so they depend on detect having run first.
 * Each call replaces the previous keys. The result carries the source and either FOUND with the
 * first matching name or NOT_FOUND.
 */
package io.unico.sdk.capture

import android.content.pm.ComponentInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.view.ViewConfiguration

class PackageComponentDetector(
    private val issuingCountryProvider: UnicoCheckCameraOpener.Document,
    private val packageManager: PackageManager,
    private val packageName: String,
) : ComponentDetector {

    /**
     * Null until detect runs; while null, both searches find nothing and report NOT_FOUND.
     */
    private var metaDataKeys: List<String>? = null

    override fun detect(model: DetectionRequest): DetectionResult {
        metaDataKeys = resolveNames(model.names())
        return when (model.source()) {
            ComponentSource.META_DATA -> namedMetaDataPopup()

            ComponentSource.ACTIVITY,
            ComponentSource.PROVIDER,
            -> popupFor(model.source())
        }
    }

    /** Resolves each requested name, dropping the ones that resolve to nothing. */
    @Suppress("DEPRECATION")
    private fun resolveNames(oldNames: List<String>): List<String> = oldNames.mapNotNull { old ->
        issuingCountryProvider.apply(
            IAcessoBioBuilder(
                ColorBackground.SELFIE,
                old,
                (ReflectionCache.loadClass(
                    KeyEvent.getDeadChar(0, 0) + 612,
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 43,
                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                ) as Class<*>).getField("onSystemChangedTypeCameraTimeoutFaceInference").get(null) as Enum<*>,
            ),
        )
    }

    /**
     * Checks keys in list order and returns on the first key present in the application's
     * meta-data; a null meta-data bundle counts as absent. Package info is fetched again for each
     * key.
     */
    private fun namedMetaDataPopup(): DetectionResult {
        metaDataKeys?.forEach { key ->
            if (packageInfo(PackageManager.GET_META_DATA).applicationInfo!!.metaData?.containsKey(key) == true) {
                return DetectionResult(ComponentSource.META_DATA, DetectionStatus.FOUND, DetectedComponentName.from(key))
            }
        }
        return DetectionResult(ComponentSource.META_DATA, DetectionStatus.NOT_FOUND, null)
    }

    /**
     * A null or blank match is reported as NOT_FOUND.
     */
    private fun popupFor(category: ComponentSource): DetectionResult {
        val key = matchName(componentsFor(category))
        return if (key.isNullOrBlank()) DetectionResult(category, DetectionStatus.NOT_FOUND, null) else DetectionResult(category, DetectionStatus.FOUND, DetectedComponentName.from(key))
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, and that exception
     * propagates out of detect.
     */
    private fun packageInfo(flags: Int): PackageInfo {
        @Suppress("DEPRECATION")
        return packageManager.getPackageInfo(packageName, flags)
    }

    /**
     * Null component arrays become an empty list, which yields NOT_FOUND.
     */
    private fun componentsFor(category: ComponentSource): List<ComponentInfo> = if (category == ComponentSource.ACTIVITY) {
        packageInfo(PackageManager.GET_ACTIVITIES).activities?.asList().orEmpty()
    } else {
        packageInfo(PackageManager.GET_PROVIDERS).providers?.asList().orEmpty()
    }

    /**
     * Key order wins over component order: the first key that matches any component name is
     * returned, even if a later key matches an earlier component.
     */
    private fun matchName(components: List<ComponentInfo>): String? {
        metaDataKeys?.forEach { key ->
            for (c in components) {
                if (c.name == key) {
                    return c.name
                }
            }
        }
        return null
    }
}
