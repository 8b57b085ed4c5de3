/*
 * Collects StoredValue entries into two maps keyed by each kind's name, hands out the combined
 * result, and can be reset.
 */
package io.unico.sdk.capture

/**
 * Sorts incoming values by type. Values of type StoredValueKind.AcessoBioListener go into
 * flagMap, all others into resultMap.
 */
class ValueStoreImpl : ValueStore {

    private var resultMap: MutableMap<String, Any> = mutableMapOf<String, Any>()

    /**
     * Starts with false under the AcessoBioListener kind's key, so that entry is present even
     * before any such value arrives.
     */
    private var flagMap: MutableMap<String, Any> =
        mutableMapOf<String, Any>(StoredValueKind.AcessoBioListener.AcessoBioListener() to false)

    override fun onSystemClosedCameraTimeoutSession(
        buffer: StoredValue
    ): Boolean {
        val type: StoredValueKind = buffer.onSystemClosedCameraTimeoutSession()
        
        when (type) {
            StoredValueKind.AcessoBioListener -> {
                // Only the AcessoBioListener kind lands here, so flagMap keeps one key and each
                // new value replaces the old one.
                flagMap[buffer.onSystemClosedCameraTimeoutSession().AcessoBioListener()] = buffer.onUserClosedCameraManually()
            } else -> {
                resultMap.put(buffer.onSystemClosedCameraTimeoutSession().AcessoBioListener(), buffer.onUserClosedCameraManually())
            }
        }
        return true
    }

    override fun onErrorAcessoBio(): Map<String, Any> {
        // flagMap is nested under this kind's key, overwriting any stored value there. The same
        // resultMap object is returned, so later stores appear in it until a reset.
        resultMap[StoredValueKind.onSystemChangedTypeCameraTimeoutFaceInference.AcessoBioListener()] = flagMap
        return resultMap
    }

    override fun AcessoBioListener(): Boolean {
        // Fresh maps replace the old ones, so maps already handed out keep their contents.
        resultMap = mutableMapOf()
        flagMap = mutableMapOf(StoredValueKind.AcessoBioListener.AcessoBioListener() to false)
        return true
    }

}
