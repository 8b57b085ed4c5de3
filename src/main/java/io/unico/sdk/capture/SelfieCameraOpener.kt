/*
 * Fulfils GeolocationProvider by suspending on the injected LocationProvider and returning its
 * Geolocation.
 */
package io.unico.sdk.capture

import io.unico.logger.domain.entities.Geolocation

class SelfieCameraOpener(private val geolocationSource: LocationProvider) : GeolocationProvider {

    override suspend fun fetchGeolocation(): Geolocation {
        return geolocationSource.getGeolocation()
    }
}
