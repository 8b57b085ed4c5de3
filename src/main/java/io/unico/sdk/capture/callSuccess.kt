package io.unico.sdk.capture

/**
 * Sorts incoming values by type. Values of type getColorTextMessage.AcessoBioListener go into
 * flagMap, all others into resultMap.
 */
class callSuccess : prepareDocumentCamera {

    private var resultMap: MutableMap<String, Any> = mutableMapOf<String, Any>()

    private var flagMap: MutableMap<String, Any> =
        mutableMapOf<String, Any>(getColorTextMessage.AcessoBioListener.AcessoBioListener() to false)

    override fun onSystemClosedCameraTimeoutSession(
        buffer: getColorTextPopupError
    ): Boolean {
        val type: getColorTextMessage = buffer.onSystemClosedCameraTimeoutSession()
        
        when (type) {
            getColorTextMessage.AcessoBioListener -> {
                // A second value under the same key replaces the first.
                flagMap[buffer.onSystemClosedCameraTimeoutSession().AcessoBioListener()] = buffer.onUserClosedCameraManually()
            } else -> {
                resultMap.put(buffer.onSystemClosedCameraTimeoutSession().AcessoBioListener(), buffer.onUserClosedCameraManually())
            }
        }
        // Always returns true, even when an entry was overwritten.
        return true
    }

    override fun onErrorAcessoBio(): Map<String, Any> {
        // flagMap is nested inside resultMap. The live map is returned, so later calls change it.
        resultMap[getColorTextMessage.onSystemChangedTypeCameraTimeoutFaceInference.AcessoBioListener()] = flagMap
        return resultMap
    }

    override fun AcessoBioListener(): Boolean {
        // New instances replace both maps, so maps returned earlier keep their old contents.
        resultMap = mutableMapOf()
        flagMap = mutableMapOf(getColorTextMessage.AcessoBioListener.AcessoBioListener() to false)
        return true
    }

}
