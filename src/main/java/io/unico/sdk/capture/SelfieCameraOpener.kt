package io.unico.sdk.capture

import io.unico.logger.domain.entities.Geolocation

class SelfieCameraOpener(private val geolocationSource: GeolocationSource) : GeolocationProvider {

    /**
     * Suspends until the source returns; any failure propagates uncaught.
     */
    override suspend fun getGeolocation(): Geolocation {
        return geolocationSource.fetchGeolocation()
    }
}
