/*
 * Opens selfie capture by invoking a single-argument onErrorAcessoBio method, found reflectively
 * on a class loaded through ReflectionCache, on the stored LifecycleOwner with the given callback.
 * The Method is cached under its own key, which differs from the document opener's key. Exceptions
 * from the call are unwrapped and rethrown unchecked.
 */
package com.privora.acessobio_android.onboarding.camera.selfie;

import androidx.lifecycle.LifecycleOwner;

import com.privora.acessobio_android.iAcessoBioSelfie;
import com.privora.acessobio_android.onboarding.camera.UnicoCheckCameraOpener;

import io.unico.sdk.capture.ReflectionCache;

import java.lang.reflect.Method;

public class SelfieCameraOpener implements UnicoCheckCameraOpener.Selfie {

    private final LifecycleOwner lifecycleOwner;

    public SelfieCameraOpener(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public void open(iAcessoBioSelfie callback) {
        try {
            // The target method is resolved reflectively once and then cached.
            Object method = ReflectionCache.cache.get(-2068544054);
            // The lookup runs only on a cache miss, and its result is stored for later calls.
            if (method == null) {
                method = ((Class<?>) ReflectionCache.loadClass(498, 53, (char) 61179))
                        .getMethod("onErrorAcessoBio", iAcessoBioSelfie.class);
                ReflectionCache.cache.put(-2068544054, method);
            }
            ((Method) method).invoke(lifecycleOwner, new Object[]{callback});
        } catch (Throwable e) {
            // The real exception from inside the invoked method is carried as the cause, so it is
            // preferred over the wrapper.
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }
    }

    /**
     * Rethrows any Throwable, checked or not, without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
