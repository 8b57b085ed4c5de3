package example;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import io.unico.check.base.injection.DependencyInjection;
import io.unico.logger.domain.useCases.GetLogUseCase;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Runs the example host under Robolectric (the host here): README's start command. */
@RunWith(RobolectricTestRunner.class)
public class ExampleHostTest {
    @Test
    public void runHost() {
        Robolectric.buildActivity(ExampleHost.class).setup();
        ShadowLooper.idleMainLooper();

        // The loader registered the libraries, then stopped at LoggerPluginFactory's empty
        // hidden-string table (LoggerPluginFactory.kt:301).
        assertNotNull(DependencyInjection.INSTANCE.get(JvmClassMappingKt.getKotlinClass(GetLogUseCase.class)));
        assertTrue(ExampleHost.printed.get(0).contains("BufferUnderflowException"));
    }
}
