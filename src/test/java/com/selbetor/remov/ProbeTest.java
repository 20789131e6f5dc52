package com.selbetor.remov;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void name() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("Cut Paste Photo", c.getString(R.string.app_name));
    }
}
