package com.tellatec.serviceinterface;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alvobex.bindinterfaceannoatation.BindImpl;
import com.alvobex.bindinterfaceapi.InterfaceBinder;

import component.toolkit.utils.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterfaceBinderTest {

    public interface Greeter {
    }

    @BindImpl
    public static class PlainGreeter implements Greeter {
    }

    @Test
    public void handsOutOneInstanceOfTheRegisteredImplementation() {
        App.getInstance().application = RuntimeEnvironment.getApplication();
        InterfaceBinder.getInstance().init(RuntimeEnvironment.getApplication());

        Greeter greeter = InterfaceBinder.getInstance().getService(Greeter.class);
        assertTrue(greeter instanceof PlainGreeter);
        assertSame(greeter, InterfaceBinder.getInstance().get(Greeter.class));
    }
}
