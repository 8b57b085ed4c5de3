/*
 * Holds a location's coordinates, place names and GPS details, all nullable, and exports them
 * through toMap as a string-keyed map.
 */
package io.unico.logger.domain.entities

data class Geolocation(
    val lat: Double?,
    val lng: Double?,
    val alt: Double?,
    val precision: Double?,
    val city: String?,
    val uf: String?,
    val country: String?,
    val postalcode: String?,
    val address: String?,
    val gpsFlag: String?,
    val mode: String?
) {
    /**
     * Entries are keyed by property name, and a null field stays in the map as a null value
     * instead of being dropped.
     */
    fun toMap():Map<String,Any?>{
        return mapOf("lng" to lng,
            "lat" to lat,
            "city" to city,
            "uf" to uf,
            "country" to country,
            "postalcode" to postalcode,
            "address" to address,
            "gpsFlag" to gpsFlag,
            "precision" to precision,
            "mode" to mode
        )
    }
}
