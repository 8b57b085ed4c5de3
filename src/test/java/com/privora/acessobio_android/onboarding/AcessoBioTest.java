package com.privora.acessobio_android.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

import io.unico.sdk.capture.ErrorMessages;
import io.unico.sdk.capture.SdkException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AcessoBioTest {

    @Test
    public void contextThatIsNotAListenerIsRefused() {
        Application context = RuntimeEnvironment.getApplication();
        SdkException e = assertThrows(SdkException.class, () -> new AcessoBio(context));
        assertEquals(ErrorMessages.getInstance().listenerRequired(), e.getMessage());
    }

    @Test
    public void builderSettingsGoToTheOwnerThroughItsHiddenMethodLookup() {
        LifecycleOwner owner = () -> null;
        // The owner's setter is a hidden lookup (AcessoBio.kt:76): the setting stops there.
        assertThrows(IllegalStateException.class, () -> new AcessoBio(owner).setSmartFrame(true));
    }

    @Test
    public void buildWithoutThemeFailsBeforeTheOwnerIsAsked() {
        LifecycleOwner owner = () -> null;
        IAcessoBioBuilder builder = new AcessoBio(owner).setTheme(null);
        assertThrows(NullPointerException.class, builder::build);
    }
}
