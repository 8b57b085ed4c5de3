package example;

import android.app.Activity;
import android.os.Bundle;

import com.privora.acessobio_android.AcessoBioListener;
import com.privora.acessobio_android.iAcessoBioSelfie;
import com.privora.acessobio_android.onboarding.AcessoBio;
import com.privora.acessobio_android.onboarding.camera.UnicoCheckCamera;
import com.privora.acessobio_android.onboarding.camera.UnicoCheckCameraOpener;
import com.privora.acessobio_android.onboarding.camera.selfie.SelfieCameraListener;
import com.privora.acessobio_android.onboarding.types.OriginType;
import com.privora.acessobio_android.services.dto.ErrorBio;

import io.unico.sdk.capture.ResultCamera;

/** Example host app: builds the SDK through its public builder, prepares and opens the selfie camera, prints each callback. */
public class ExampleHost extends Activity implements AcessoBioListener, SelfieCameraListener, iAcessoBioSelfie {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            UnicoCheckCamera camera = new AcessoBio(this)
                    .setAutoCapture(true)
                    .setSmartFrame(true)
                    .setTimeoutSession(40.0)
                    .setOrigin(OriginType.NATIVE, "example")
                    .build();
            print("built " + camera.getClass().getSimpleName());
            camera.prepareSelfieCamera("example-biometry-code", this);
        } catch (Throwable e) {
            print("SDK stopped: " + e + (e.getCause() != null ? ", caused by " + e.getCause() : ""));
        }
    }

    @Override public void onCameraReady(UnicoCheckCameraOpener.Selfie selfie) {
        print("onCameraReady");
        selfie.open(this);
    }
    @Override public void onCameraFailed(String error) { print("onCameraFailed " + error); }
    @Override public void onCameraEvent() { print("onCameraEvent"); }
    @Override public void onCameraFailure() { print("onCameraFailure"); }
    @Override public void onCaptureFinished(ResultCamera result) { print("onCaptureFinished " + result); }
    @Override public void onCameraClosed() { print("onCameraClosed"); }
    @Override public void onCameraError(ErrorBio errorBio) { print("onCameraError " + errorBio.getCode()); }
    @Override public void onCaptureResult(ResultCamera result) { print("onCaptureResult " + result); }

    static final java.util.List<String> printed = new java.util.ArrayList<>();

    static void print(String line) {
        printed.add(line);
        System.out.println("[host] " + line);
    }
}
