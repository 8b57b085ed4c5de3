/*
 * One start call takes an Android context, a PrepareCameraServiceResponse, the string is, a client
 * AcessoBioListener and a SplashListener.
 */
package io.unico.sdk.capture;

import android.content.Context;

import com.privora.acessobio_android.AcessoBioListener;

import com.privora.acessobio_android.prepare.data.PrepareCameraServiceResponse;

public interface WindowStarter {
    void start(
            Context context,
            PrepareCameraServiceResponse body,
            String is,
            AcessoBioListener clientCallback,
            SplashListener window
    );
}
