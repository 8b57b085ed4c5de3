/*
 * Runs the Camera open step by invoking an onErrorAcessoBio(iAcessoBioSelfie) method, found
 * through reflection, on the lifecycle owner with the given selfie.
 */
package com.privora.acessobio_android.onboarding.camera

import android.os.Process
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.LifecycleOwner
import com.privora.acessobio_android.iAcessoBioSelfie
import io.unico.sdk.capture.ClassResolver
import java.lang.reflect.Method

class CameraOpener(private val owner: LifecycleOwner) : UnicoCheckCameraOpener.Camera {
    override fun open(selfie: iAcessoBioSelfie) {
        try {
            // The target method is resolved reflectively once and then cached
            var method = ClassResolver.methodCache[-2068544054]
            // Only the first call resolves the class and method; later calls reuse the Method
            // stored under the same cache key.
            if (method == null) {
                method = (ClassResolver.resolveClass(
                    498 - (Process.myTid() shr 22),
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 53,
                    (View.combineMeasuredStates(0, 0) + 61179).toChar()
                ) as Class<*>).getMethod("onErrorAcessoBio", iAcessoBioSelfie::class.java)
                ClassResolver.methodCache[-2068544054] = method
            }
            (method as Method).invoke(owner, selfie)
        } catch (e: Throwable) {
            // Reflection wraps exceptions from the invoked method, so the underlying cause is
            // rethrown, or the exception itself when it has none.
            throw e.cause ?: e
        }
    }
}
