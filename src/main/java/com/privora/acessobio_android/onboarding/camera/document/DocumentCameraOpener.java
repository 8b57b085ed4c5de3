/*
 * Opens document capture by passing the document type's id, an optional error code and a callback
 * to a method named onErrorAcessoBio. That method is looked up reflectively on a class loaded
 * through ReflectionCache and invoked with the stored LifecycleOwner as its receiver. Both
 * overloads share one cached Method, and the overload without an error code passes null for it.
 * Exceptions from the call are unwrapped and rethrown unchecked.
 */
package com.privora.acessobio_android.onboarding.camera.document;

import androidx.lifecycle.LifecycleOwner;

import com.privora.acessobio_android.iAcessoBioDocument;
import com.privora.acessobio_android.onboarding.camera.UnicoCheckCameraOpener;
import com.privora.acessobio_android.onboarding.types.DocumentType;

import io.unico.sdk.capture.ReflectionCache;

import java.lang.reflect.Method;

public class DocumentCameraOpener implements UnicoCheckCameraOpener.Document {

    private final LifecycleOwner lifecycleOwner;

    public DocumentCameraOpener(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public void open(DocumentType documentType, iAcessoBioDocument callback) {
        // Only the numeric id of the document type is passed through the reflective call.
        int id = documentType.getId();
        try {
            // The target method is resolved reflectively once and then cached.
            Object method = ReflectionCache.cache.get(-227099754);
            // The first call resolves the Method and stores it under the key, and later calls
            // reuse it; both overloads use the same key, so either one can fill the cache.
            if (method == null) {
                method = ((Class<?>) ReflectionCache.loadClass(498, 53, (char) 61179))
                        .getMethod("onErrorAcessoBio", int.class, String.class, iAcessoBioDocument.class);
                ReflectionCache.cache.put(-227099754, method);
            }
            ((Method) method).invoke(lifecycleOwner, new Object[]{id, null, callback});
        } catch (Throwable e) {
            // Method.invoke wraps the target's exception in InvocationTargetException, so its
            // cause is rethrown; a failure with no cause, such as a lookup error, is rethrown as
            // is.
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }
    }

    @Override
    public void open(DocumentType documentType, String errorCode, iAcessoBioDocument callback) {
        int id = documentType.getId();
        try {
            // The target method is resolved reflectively once and then cached.
            Object method = ReflectionCache.cache.get(-227099754);
            if (method == null) {
                method = ((Class<?>) ReflectionCache.loadClass(498, 53, (char) 61179))
                        .getMethod("onErrorAcessoBio", int.class, String.class, iAcessoBioDocument.class);
                ReflectionCache.cache.put(-227099754, method);
            }
            ((Method) method).invoke(lifecycleOwner, new Object[]{id, errorCode, callback});
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }
    }

    /**
     * The cast to the type parameter lets a checked Throwable escape without a throws clause; the
     * return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
