package io.unico.logger.domain

import io.unico.check.base.injection.DependencyInjection
import io.unico.logger.domain.di.DomainInjector
import io.unico.logger.domain.entities.AppSec
import io.unico.logger.domain.entities.CameraTypes
import io.unico.logger.domain.entities.Capture
import io.unico.logger.domain.entities.ErrorSDK
import io.unico.logger.domain.entities.OriginTypes
import io.unico.logger.domain.entities.Other
import io.unico.logger.domain.entities.PlatformTypes
import io.unico.logger.domain.useCases.AddProviderUseCase
import io.unico.logger.domain.useCases.GetLogUseCase
import io.unico.logger.domain.useCases.MapToJsonUseCase
import io.unico.logger.domain.useCases.SetLogAppSecUseCase
import io.unico.logger.domain.useCases.SetLogCallbackUseCase
import io.unico.logger.domain.useCases.SetLogCaptureUseCase
import io.unico.logger.domain.useCases.SetLogErrorSdkUseCase
import io.unico.logger.domain.useCases.SetLogOriginUseCase
import io.unico.logger.domain.useCases.SetLogOthersUseCase
import io.unico.logger.domain.useCases.SetLogPlataformUseCase
import io.unico.logger.domain.useCases.SetLogVersionUseCase
import io.unico.sdk.capture.DefaultLogProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class LoggerDomainTest {

    @Before
    fun setUp() {
        DomainInjector.inject()
        DependencyInjection.get(AddProviderUseCase::class)!!.execute(DefaultLogProvider())
    }

    @Test
    fun logFieldsSetThroughUseCasesComeBackAsJson() {
        DependencyInjection.get(SetLogOriginUseCase::class)!!.execute(OriginTypes.NATIVE)
        DependencyInjection.get(SetLogPlataformUseCase::class)!!.execute(PlatformTypes.ANDROID)
        DependencyInjection.get(SetLogVersionUseCase::class)!!.execute("1.2.3")
        DependencyInjection.get(SetLogCaptureUseCase::class)!!
            .execute(Capture(camera = CameraTypes.Selfie.name, type = CameraTypes.Selfie.Smart.name))
        DependencyInjection.get(SetLogAppSecUseCase::class)!!
            .execute(AppSec(false, true, false, false, "", "", true, false, false))
        DependencyInjection.get(SetLogErrorSdkUseCase::class)!!.execute(ErrorSDK(73, "title", "say \"no\""))
        DependencyInjection.get(SetLogOthersUseCase::class)!!.execute(arrayListOf(Other("extra", 5)))
        assertEquals(true, DependencyInjection.get(SetLogCallbackUseCase::class)!!.execute("success"))

        val log = DependencyInjection.get(GetLogUseCase::class)!!.execute()!![0]
        val json = DependencyInjection.get(MapToJsonUseCase::class)!!.execute(log)!!

        assertTrue(json, json.startsWith("{\"lib\":{\"version\":\"1.2.3\",\"platform\":\"android-native\"},\"device\":null,"))
        assertTrue(json, json.contains("\"capture\":{\"timestamp\":null,\"camera\":\"selfie\",\"cameraVendor\":null,\"type\":\"smart\","))
        assertTrue(json, json.contains("\"debugMode\":true,"))
        assertTrue(json, json.contains("\"uuid\":\"${log["uuid"]}\",\"timestamp\":${log["timestamp"]},\"receivedTimestamp\":null,\"callback\":\"success\",\"attempts\":[],"))
        assertTrue(json, json.endsWith("\"errorSdk\":{\"code\":73,\"title\":\"title\",\"message\":\"say \\\"no\\\"\"},\"others\":[{\"name\":\"extra\",\"value\":5}]}"))
    }

    @Test
    fun nullFieldIsRefusedAndLeavesTheLogUnchanged() {
        val setCapture = DependencyInjection.get(SetLogCaptureUseCase::class)!!
        setCapture.execute(Capture(camera = "document"))

        assertNull(setCapture.execute(null))
        val log = DependencyInjection.get(GetLogUseCase::class)!!.execute()!![0]
        assertEquals("document", (log["capture"] as Map<*, *>)["camera"])
    }
}
