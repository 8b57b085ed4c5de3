/*
 * Groups the camera entry points. openCamera forwards to the injected source, Selfie builds its
 * request from an AppSecProvider, and Camera starts the logger plugin under a tag.
 */
package io.unico.sdk.capture

import io.unico.logger.domain.entities.AppSec

class UnicoCheckCameraOpener(
    private val cameraOpenerSource: CameraOpenerSource,
) {


    suspend fun openCamera(camera: CameraActivity): CameraResult {
        return cameraOpenerSource.openCamera(camera)
    }

    class Selfie(private val appSecProvider: AppSecProvider) : SelfieCameraRequest {
        override fun getRequest(): Any {
            // Each call asks the provider afresh, and nothing is cached.
            return appSec()
        }
        fun appSec(): AppSec = appSecProvider.provideAppSec()
    }

    interface Document : OriginType<IAcessoBioBuilder, String>

    class Camera(private val loggerPlugin: LoggerPlugin) {
        suspend fun open(tag: String = ""): CameraEvent {
            return loggerPlugin.start(tag)
        }
    }
}
