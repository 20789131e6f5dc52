/*
 * Checks how AbstractInitializer handles its context and loads a module, using empty anonymous
 * subclasses under Robolectric. getInitialContext fails with IllegalStateException until
 * initialContext is assigned. With the application context, getDynamicDelegate yields a
 * SegmentationDelegate, dynamicContext is that same context object, and no load exception bundle
 * is kept. When the context's class loader cannot see the module, the delegate is null and the
 * bundle reports the module name with local version 0.
 */
package app.initializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.os.Bundle;

import com.huawei.hms.mlkit.imgseg.SegmentationDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbstractInitializerTest {

    @Test
    public void initialContextMustBeSetFirst() {
        // An empty anonymous subclass is enough here because everything tested is inherited from
        // AbstractInitializer.
        AbstractInitializer initializer = new AbstractInitializer() {};
        assertThrows(IllegalStateException.class, initializer::getInitialContext);
    }

    @Test
    public void theModuleCreatorYieldsTheSegmentationDelegate() {
        AbstractInitializer initializer = new AbstractInitializer() {};
        initializer.initialContext = RuntimeEnvironment.getApplication();
        assertTrue(initializer.getDynamicDelegate() instanceof SegmentationDelegate);
        // assertSame checks identity: when the module is found through the initial context, the
        // dynamic context is that same object.
        assertSame(initializer.initialContext, initializer.dynamicContext);
        assertNull(initializer.getLoadExceptionBundle());
    }

    @Test
    public void withoutTheModuleNoDelegateAndTheLoadFailureBundle() {
        AbstractInitializer initializer = new AbstractInitializer() {};
        // A context whose class loader sees only the JDK, so the module is not found.
        initializer.initialContext = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ClassLoader getClassLoader() {
                return new ClassLoader(null) {};
            }
        };
        // Loading fails, so the delegate is null, and the failure is described afterwards by the
        // bundle rather than thrown.
        assertNull(initializer.getDynamicDelegate());
        Bundle bundle = initializer.getLoadExceptionBundle();
        assertEquals("huawei_module_mlkit_imgseg", bundle.getString("module_name"));
        assertEquals(0, bundle.getInt("local_version"));
    }
}
