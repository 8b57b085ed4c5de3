package io.unico.sdk.capture

import org.robolectric.RuntimeEnvironment
import io.unico.check.base.injection.DependencyInjection
import io.unico.logger.domain.di.DomainInjector
import io.unico.logger.domain.useCases.AddProviderUseCase
import io.unico.logger.domain.useCases.GetLogUseCase
import io.unico.logger.domain.useCases.MapToJsonUseCase
import io.unico.logger.domain.useCases.SetLogAttemptsUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesUnicoCheckLoaderTest {

    @Test
    fun failedLoadsGoIntoTheLogUntilALogIsSent() {
        DomainInjector.inject()
        DependencyInjection.get(AddProviderUseCase::class)!!.execute(DefaultLogProvider())
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("log", 0)
        val loader: UnicoCheckLoader =
            PreferencesUnicoCheckLoader(preferences, DependencyInjection.get(SetLogAttemptsUseCase::class)!!)

        loader.onLoadFailed()
        loader.onLoadFailed()
        val log = DependencyInjection.get(GetLogUseCase::class)!!.execute()!![0]
        val json = DependencyInjection.get(MapToJsonUseCase::class)!!.execute(log)!!

        assertEquals(2, (log["attempts"] as List<*>).size)
        assertTrue(json, json.contains("\"attempts\":[{\"timestamp\":"))
        loader.onLoaded("sent")
        assertEquals(null, preferences.getString("attempts", null))
    }
}
