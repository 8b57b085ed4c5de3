// Source of a device's ranking values: DeviceInfoResult.Geolocation reads them from the device and equals builds
// its StringParts payload from them.
package io.unico.sdk.security

interface hashCode {
    fun skip(): RankingResult.Ranking
}
