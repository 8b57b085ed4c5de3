package io.unico.sdk.capture

import io.unico.check.base.injection.DependencyInjection
import io.unico.logger.domain.di.DomainInjector
import io.unico.logger.domain.useCases.AddProviderUseCase
import io.unico.logger.domain.useCases.GetLogUseCase
import io.unico.logger.domain.useCases.MapToJsonUseCase
import io.unico.logger.domain.useCases.SetLogAppSecUseCase
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppSecLogTest {

    @Test
    fun appSecurityReadFromTheEnvironmentGoesIntoTheLog() {
        DomainInjector.inject()
        DependencyInjection.get(AddProviderUseCase::class)!!.execute(DefaultLogProvider())
        val context = RuntimeEnvironment.getApplication()
        context.applicationInfo.flags = context.applicationInfo.flags or android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE
        // As LoggerPluginFactory builds it from the environment UnicoCheckLoader hands in.
        val appSec: AppSecValidator = AskPermissionActivity(
            UnicoCheckCameraOpener.Selfie(AppSecSupplier(ContextEnvironment(context))),
            DependencyInjection.get(SetLogAppSecUseCase::class)!!
        )

        assertTrue(appSec.checkAppSec(appSec.getAppSec()))
        val log = DependencyInjection.get(GetLogUseCase::class)!!.execute()!![0]
        val json = DependencyInjection.get(MapToJsonUseCase::class)!!.execute(log)!!
        assertTrue(json, json.contains("\"debugMode\":true,"))
        assertTrue(json, json.contains("\"accessibilityServices\":false"))
    }

    @Test
    fun environmentReportsWhetherTheDeviceHasAKeyboard() {
        val context = RuntimeEnvironment.getApplication()
        assertFalse(ContextEnvironment(context).hasHardwareKeyboard())
        RuntimeEnvironment.setQualifiers("+qwerty")
        assertTrue(ContextEnvironment(RuntimeEnvironment.getApplication()).hasHardwareKeyboard())
    }
}
