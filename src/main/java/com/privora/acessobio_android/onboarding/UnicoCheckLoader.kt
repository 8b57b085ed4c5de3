/*
 * Assembles the capture dependency graph and constructs the lifecycle owner that AcessoBio
 * configures. load() first registers the library types. It then creates loggers,
 * configuration-store wrappers, camera adapters, FaceTec session and customization objects, and
 * launch adapters, casting each to the interface the owner expects. Several instances are shared:
 * one ConfigStore backs the reader, resolver and updater, and one document opener reaches the
 * session token, the package checker and the owner. The owner's constructor is found reflectively,
 * cached in ClassResolver.cache and called with twelve arguments in a fixed order.
 */
package com.privora.acessobio_android.onboarding

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration

import androidx.lifecycle.LifecycleOwner

import com.privora.acessobio_android.AcessoBioListener
import com.privora.acessobio_android.facetec.session.FaceTecSessionToken
import com.facetec.sdk.FaceTecCustomization

import io.unico.logger.domain.entities.LogProvider
import io.unico.sdk.capture.ActivityIntentLauncher
import io.unico.sdk.capture.ActivityLauncher
import io.unico.sdk.capture.AppEnvironment
import io.unico.sdk.capture.CameraBridge
import io.unico.sdk.capture.CameraBridgeImpl
import io.unico.sdk.capture.CameraOpener
import io.unico.sdk.capture.CameraPreparer
import io.unico.sdk.capture.CaptureSettings
import io.unico.sdk.capture.CheckingCameraOpener
import io.unico.sdk.capture.ClassResolver
import io.unico.sdk.capture.ConfigReader
import io.unico.sdk.capture.ConfigResolver
import io.unico.sdk.capture.ConfigStore
import io.unico.sdk.capture.ConfigStoreReader
import io.unico.sdk.capture.ConfigStoreResolver
import io.unico.sdk.capture.ConfigUpdater
import io.unico.sdk.capture.ContextEnvironment
import io.unico.sdk.capture.CustomizationHolder
import io.unico.sdk.capture.DefaultCaptureSettings
import io.unico.sdk.capture.DefaultConfigStore
import io.unico.sdk.capture.DefaultDeviceInfo
import io.unico.sdk.capture.DefaultLogProvider
import io.unico.sdk.capture.DeviceInfo
import io.unico.sdk.capture.DocumentCameraAdapter
import io.unico.sdk.capture.DocumentChecker
import io.unico.sdk.capture.DocumentLibraryType
import io.unico.sdk.capture.FaceTecCustomizationHolder
import io.unico.sdk.capture.FaceTecSessionHandler
import io.unico.sdk.capture.LaunchHandler
import io.unico.sdk.capture.LaunchHandlerAdapter
import io.unico.sdk.capture.LaunchService
import io.unico.sdk.capture.LauncherAdapter
import io.unico.sdk.capture.LibraryRegistry
import io.unico.sdk.capture.LibraryType
import io.unico.sdk.capture.LogSource
import io.unico.sdk.capture.LoggerLibraryType
import io.unico.sdk.capture.LoggingCamera
import io.unico.sdk.capture.PackageDocumentChecker
import io.unico.sdk.capture.PrepareCameraServiceResponse
import io.unico.sdk.capture.SelfieCamera
import io.unico.sdk.capture.SelfieLibraryType
import io.unico.sdk.capture.SelfieSettings
import io.unico.sdk.capture.SelfieXActivity
import io.unico.sdk.capture.SessionHandler
import io.unico.sdk.capture.UnicoCheckCameraImpl
import io.unico.sdk.capture.UnicoCheckCameraOpener

import java.lang.reflect.Constructor

/**
 * The context and listener are held only so load can pass them into the graph and into the owner's
 * constructor.
 */
class UnicoCheckLoader(
    private val context: Context,
    private val listener: AcessoBioListener,
) {
    fun load(): LifecycleOwner {
        // Runs first, so all four library types are registered before any capture object below is
        // created.
        configureLibrary()
        val logProvider = DefaultLogProvider()
        val configStore = DefaultConfigStore()
        // logProvider is shared: the logging camera and the logger plugin receive the same
        // instance.
        val loggingCamera = LoggingCamera(logProvider as LogSource)
        // This single store is wrapped by ConfigStoreReader, ConfigStoreResolver and
        // ConfigUpdater, so all three act on the same underlying instance.
        val store = configStore as ConfigStore
        val configStoreReader = ConfigStoreReader(store)
        val deviceInfo = DefaultDeviceInfo()
        val environment = ContextEnvironment(context)
        val captureSettings = DefaultCaptureSettings() as CaptureSettings
        val selfieSettings = SelfieSettings()
        // The selfie camera combines default capture settings with a fresh SelfieSettings, and is
        // then adapted as the document opener.
        val selfieCamera = SelfieXActivity(captureSettings, selfieSettings) as SelfieCamera
        val documentCameraOpener = DocumentCameraAdapter(selfieCamera)
        val loggerPluginFactory = LoggerPluginFactory(context).initLoggerPlugin(
            logProvider as LogProvider,
            environment as AppEnvironment,
            deviceInfo as DeviceInfo,
        )
        // This one document opener goes to the session token, the package checker and the owner's
        // constructor.
        val document = documentCameraOpener as UnicoCheckCameraOpener.Document
        val processorFactory = FaceTecSessionToken(document, deviceInfo)
        val callback = FaceTecSessionHandler(processorFactory) as SessionHandler
        // Two separate FaceTecCustomization instances, copy and sdkLauncher, are handed to the
        // customization holder along with the context.
        val copy = FaceTecCustomization()
        val sdkLauncher = FaceTecCustomization()
        val processor = FaceTecCustomizationHolder(copy, sdkLauncher, context) as CustomizationHolder
        val configReader = configStoreReader as ConfigReader
        val configResolver = ConfigStoreResolver(store) as ConfigResolver
        // The logging camera is cast to UnicoCheckCameraImpl and shared by the bridge and the
        // preparer. Any as cast in this method throws ClassCastException during load if the
        // instance does not implement the target type.
        val camera = loggingCamera as UnicoCheckCameraImpl
        val cameraBridge = CameraBridgeImpl(camera) as CameraBridge
        val packageManager: PackageManager = context.packageManager
        val packageName: String = context.packageName
        // The checker receives this app's own PackageManager and package name along with the
        // document opener.
        val documentChecker = PackageDocumentChecker(document, packageManager, packageName) as DocumentChecker
        val cameraOpener = CheckingCameraOpener(documentChecker) as CameraOpener
        val prepareResponse = CameraPreparer(cameraOpener, camera, configReader) as PrepareCameraServiceResponse
        // The activity is constructed directly and paired with a new, empty Intent. The launch
        // chain then wraps ActivityLauncher in LaunchHandler, and LaunchHandler in LaunchService.
        val activity = com.privora.acessobio_android.activities.SelfieXActivity()
        val intent = Intent()
        val activityLauncher = ActivityIntentLauncher(activity, intent) as ActivityLauncher
        val launchHandler = LauncherAdapter(activityLauncher) as LaunchHandler
        val launchService = LaunchHandlerAdapter(launchHandler) as LaunchService
        val configUpdater = ConfigUpdater(store)

        try {
            // The arguments must match, position by position, the parameter types given to
            // getDeclaredConstructor below. A mismatch makes newInstance fail with
            // IllegalArgumentException.
            val args = arrayOf<Any?>(
                context,
                listener,
                callback,
                processor,
                document,
                configReader,
                configResolver,
                cameraBridge,
                prepareResponse,
                launchService,
                configUpdater,
                loggerPluginFactory,
            )
            // The owner's constructor is resolved reflectively once and cached
            var constructor = ClassResolver.cache[993277991]
            // On a cache miss, three computed values resolve the class, and its declared
            // constructor is looked up by exactly these twelve parameter types. Later loads reuse
            // the cached Constructor.
            if (constructor == null) {
                constructor = (ClassResolver.resolve((KeyEvent.getMaxKeyCode() shr 16) + 498,
                    53 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                    (61179 - TextUtils.indexOf("", "", 0, 0)).toChar()) as Class<*>)
                    .getDeclaredConstructor(
                        Context::class.java,
                        AcessoBioListener::class.java,
                        SessionHandler::class.java,
                        CustomizationHolder::class.java,
                        UnicoCheckCameraOpener.Document::class.java,
                        ConfigReader::class.java,
                        ConfigResolver::class.java,
                        CameraBridge::class.java,
                        PrepareCameraServiceResponse::class.java,
                        LaunchService::class.java,
                        ConfigUpdater::class.java,
                        LoggerPluginFactory::class.java,
                    )
                ClassResolver.cache[993277991] = constructor
            }
            // The new instance is cast to LifecycleOwner, the type that AcessoBio stores and
            // passes to UnicoCheckCameraImpl.
            return (constructor as Constructor<*>).newInstance(*args) as LifecycleOwner
        } catch (e: Throwable) {
            // newInstance wraps a constructor's exception in InvocationTargetException. Throwing
            // the cause surfaces the owner's own failure, and throwables without a cause propagate
            // as they are.
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
    }

    /**
     * Registers the selfie, document, Error and logger library types together as a single list.
     */
    private fun configureLibrary() {
        LibraryRegistry.register(
            listOf(
                SelfieLibraryType.instance as LibraryType,
                DocumentLibraryType.instance as LibraryType,
                io.unico.sdk.capture.Error.instance as LibraryType,
                LoggerLibraryType.instance as LibraryType,
            )
        )
    }
}
