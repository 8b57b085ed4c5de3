/*
 * Builds a device report by running four lookups concurrently and substituting empty-string or
 * zero defaults for any that throw. The ranking comes from passing the signature, hook and origin
 * check results to the debug check's evaluate and mapping the outcome.
 */
package io.unico.sdk.security

import io.unico.sdk.security.ui.dtos.DeviceInfoResult
import io.unico.sdk.security.ui.dtos.RankingResult
import io.unico.sdk.security.ui.dtos.SecurityResult
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class DeviceInfoCallback(
    private val appOrigin: HavenInfo.HavenAppOrigin,
    private val signatureCheck: HavenInfo.HavenAppSignatureCheck,
    private val hookCheck: HookChecker,
    private val detector: RootDetector,
    private val debugCheck: HavenInfo.HavenDegugCheck,
    private val viewModel: RankingMapper,
    private val fridaCheck: HavenInfo.HavenFridaCheck,
    private val signedCheck: SignedChecker
) : DeviceInfoSource {

    override suspend fun getDeviceInfo(): DeviceInfoResult = coroutineScope {
        // All sources run concurrently; a source that fails yields null and its default is used.
        val dRank = async { try { getRanking() } catch (e: Exception) { null } }
        val dRoot = async { try { detector.detect() } catch (e: Exception) { null } }
        val dGeo = async { try { fridaCheck.getGeolocation() } catch (e: Exception) { null } }
        val dSec = async { try { signedCheck.fetchInfo() } catch (e: Exception) { null } }

        // All four jobs are started before the first await, so the lookups overlap.
        val ranking = dRank.await()
        val root = dRoot.await()
        val geolocation = dGeo.await()
        val security = dSec.await()

        // Example: if the root detector throws, only the root type becomes an empty string; the
        // other fields keep their values.
        DeviceInfoResult(
            ranking?.deviceId ?: "",
            security?.getSummary() ?: "",
            DeviceInfoResult.Geolocation(
                geolocation?.latitude ?: 0.0,
                geolocation?.longitude ?: 0.0
            ),
            root?.getRootType() ?: ""
        )
    }

    /**
     * Exceptions from any check propagate; getDeviceInfo turns them into an empty device id.
     */
    suspend fun getRanking(): RankingResult = coroutineScope {
        val all = debugCheck.evaluate(signatureCheck.check(), hookCheck.check(), appOrigin.check())
        viewModel.toRankingResult(all)
    }

    /**
     * Runs the three checks directly, without catching exceptions.
     */
    override fun getSecurityResult(): SecurityResult =
        SecurityResult(
            hookCheck.check(),
            appOrigin.check(),
            signatureCheck.check()
        )
}
