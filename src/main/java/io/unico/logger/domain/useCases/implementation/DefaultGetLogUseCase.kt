/*
 * Builds one log record per registered provider from the properties the setter use cases stored on
 * it, flattening entity objects into plain maps, lists and scalars. execute walks
 * repository.getAll(), casts each stored property to its entity type and hands it to a private
 * helper that calls toMap(). Records from one call share one random UUID and one timestamp.
 */
package io.unico.logger.domain.useCases.implementation

import io.unico.check.base.utils.DateKMM
import io.unico.logger.domain.entities.AppSec
import io.unico.logger.domain.entities.Attempts
import io.unico.logger.domain.entities.Capture
import io.unico.logger.domain.entities.DeviceInfo
import io.unico.logger.domain.entities.ErrorSDK
import io.unico.logger.domain.entities.Geolocation
import io.unico.logger.domain.entities.IInfo
import io.unico.logger.domain.entities.LogKeyTypes
import io.unico.logger.domain.entities.LogProvider
import io.unico.logger.domain.entities.OriginTypes
import io.unico.logger.domain.entities.Other
import io.unico.logger.domain.entities.PlatformTypes
import io.unico.logger.domain.repository.LogProviderRepository
import io.unico.logger.domain.useCases.GetLogUseCase
import java.util.UUID

internal class DefaultGetLogUseCase(
    private val repository: LogProviderRepository,
) : GetLogUseCase {

    /**
     * An empty repository gives an empty list. mapOf keeps insertion order, so iterating a record
     * yields its keys in the order written below.
     */
    override fun execute(param: Any?): List<Map<String, Any?>> {
        // Taken once before the loop, so every record from this call carries the same uuid and
        // timestamp.
        val uuid = getUuid()
        val timestamp = DateKMM.getTimestamp()
        val array: MutableList<Map<String, Any?>> = mutableListOf()

        // An as-cast turns a null property into null, which each helper returns as null or, for
        // attempts and others, as an empty list; a property of another type throws
        // ClassCastException, and the List casts check only for a List, not its elements.
        // receivedTimestamp is always null here.
        repository.getAll().forEach { provider ->
            val log: Map<String, Any?> = mapOf(
                KEY_LIB to getLib(
                    provider,
                ),
                KEY_DEVICE to getDevice(
                    provider,
                    provider.getProperty(LogKeyTypes.DEVICE_INFO.value) as DeviceInfo?
                ),
                KEY_INFO to getIInfo(
                    provider,
                    provider.getProperty(LogKeyTypes.IINFO.value) as IInfo?
                ),
                KEY_CAPTURE to getCapture(
                    provider,
                    provider.getProperty(LogKeyTypes.CAPTURE.value) as Capture?
                ),
                KEY_GEOLOCATION to getGeolocation(
                    provider,
                    provider.getProperty(LogKeyTypes.GEOLOCATION.value) as Geolocation?
                ),
                KEY_APPSEC to getAppSec(
                    provider,
                    provider.getProperty(LogKeyTypes.APPSEC.value) as AppSec?
                ),
                LogKeyTypes.DOMAIN.value to provider.getProperty(LogKeyTypes.DOMAIN.value),
                LogKeyTypes.UUID.value to uuid,
                KEY_TIMESTAMP to timestamp,
                KEY_RECEIVED_TIMESTAMP to null,
                KEY_CALLBACK to provider.getProperty(LogKeyTypes.CALLBACK.value),
                KEY_ATTEMPTS to getAttempts(
                    provider,
                    provider.getProperty(LogKeyTypes.ATTEMPTS.value) as List<Attempts>?
                ),
                KEY_ERROR_SDK to getErrorSdk(
                    provider,
                    provider.getProperty(LogKeyTypes.ERROR_SDK.value) as ErrorSDK?
                ),
                KEY_OTHERS to getOthers(
                    provider,
                    provider.getProperty(LogKeyTypes.OTHERS.value) as List<Other>?
                )
            )
            array.add(log)
        }
        return array
    }

    /**
     * Version 4 random UUID in its 36-character hyphenated text form.
     */
    private fun getUuid(): String {
        val uuid: UUID = UUID.randomUUID()
        return uuid.toString()
    }

    private fun getLib(provider: LogProvider): Map<String, Any?> {

        // A missing platform or origin falls back to a default, so the hyphen below is always
        // written.
        val platform = (provider.getProperty(LogKeyTypes.PLATFORM.value) as PlatformTypes?)?.value ?: ""
        val origin = (provider.getProperty(LogKeyTypes.ORIGIN.value) as OriginTypes?)?.value ?: ""

        // Version is copied as stored; platform and origin values a and b become "a-b".
        return mapOf(
            LogKeyTypes.VERSION.value to provider.getProperty(LogKeyTypes.VERSION.value),
            LogKeyTypes.PLATFORM.value to "$platform-$origin"
        )
    }

    /**
     * This helper and the capture, geolocation, appsec, iInfo and errorSdk helpers pass a present
     * entity through toMap() and a missing one through as null.
     */
    private fun getDevice(provider: LogProvider, deviceInfo: DeviceInfo?): Map<String, Any?>? {
        return deviceInfo?.toMap()
    }

    private fun getIInfo(provider: LogProvider, iInfo: IInfo?): Map<String, Any?>? {
        return iInfo?.toMap()
    }

    private fun getCapture(provider: LogProvider, capture: Capture?): Map<String, Any?>? {
        return capture?.toMap()
    }

    private fun getGeolocation(
        provider: LogProvider,
        geolocation: Geolocation?
    ): Map<String, Any?>? {
        return geolocation?.toMap()
    }

    private fun getAppSec(provider: LogProvider, appSec: AppSec?): Map<String, Any>? {
        return appSec?.toMap()
    }

    /**
     * Converts each attempt with toMap() in list order; a missing list yields an empty list rather
     * than null, so the attempts field is always a list.
     */
    private fun getAttempts(
        provider: LogProvider,
        attempts: List<Attempts>?
    ): List<Map<String, Any>> {
        val list: MutableList<Map<String, Any>> = mutableListOf()
        attempts?.forEach {
            list.add(it.toMap())
        }
        return list.toList()
    }

    private fun getErrorSdk(provider: LogProvider, errorSDK: ErrorSDK?): Map<String, Any?>? {
        return errorSDK?.toMap()
    }

    /**
     * Same shape as getAttempts: order kept, and an empty list when nothing is stored.
     */
    private fun getOthers(
        provider: LogProvider,
        others: List<Other>?
    ): List<Map<String, Any?>> {
        val list: MutableList<Map<String, Any?>> = mutableListOf()
        others?.forEach {
            list.add(it.toMap())
        }
        return list.toList()
    }

    /**
     * Top-level record keys; domain, uuid and the lib's version and platform keys come from
     * LogKeyTypes instead.
     */
    private companion object {
        const val KEY_LIB = "lib"
        const val KEY_DEVICE = "device"
        const val KEY_INFO = "i_info"
        const val KEY_CAPTURE = "capture"
        const val KEY_GEOLOCATION = "geolocation"
        const val KEY_APPSEC = "appsec"

        const val KEY_TIMESTAMP = "timestamp"
        const val KEY_RECEIVED_TIMESTAMP = "receivedTimestamp"
        const val KEY_CALLBACK = "callback"
        const val KEY_ATTEMPTS = "attempts"
        const val KEY_ERROR_SDK = "errorSdk"
        const val KEY_OTHERS = "others"
    }
}
