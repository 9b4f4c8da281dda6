/*
 * Checks that ConfigManager fetches its registered keys from the server, stores each one in the
 * "config" preferences file and does not overwrite a stored value when the server has nothing
 * newer. The fetch helper starts a request and blocks until event type 1048594 arrives. The
 * manager is configured once with the URL, the preferences file name and two keys before the first
 * fetch.
 */
package com.tellatec.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.tellatec.commonservice.AppOptions;
import com.tellatec.testing.StandInServerRule;

import component.event.EventDispatcher;
import component.event.EventHandler;
import component.toolkit.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Rule
    public final StandInServerRule standIn = new StandInServerRule();

    /**
     * Subscribes before requesting so the completion event cannot arrive unseen. A latch lets the
     * test thread block while the request completes elsewhere, and await returning false after 10
     * seconds fails the test.
     */
    private static void fetch() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        EventHandler onDone = event -> done.countDown();
        EventDispatcher.getInstance().subscribe(1048594, onDone);
        ConfigManager.INSTANCE.requestConfig();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        EventDispatcher.getInstance().unsubscribe(1048594, onDone);
    }

    @Test
    public void fetchStoresTheConfigsAndSendsTheirVersionsNextTime() throws Exception {
        // Builds the request URL from the current environment's base URL. Each added key becomes
        // one stored entry in the "config" preferences file.
        ConfigManager.INSTANCE.setRequestUrl(AppOptions.EnvironmentConfig.getEnvironmentUrl() + "config/main")
                .setSpName("config").addKey("android_ykzs_dev_psd").addKey("android_ykzs_update_config");
        fetch();
        SPUtils config = SPUtils.getInstance("config");
        // Each key is stored as a JSON string. For "android_ykzs_dev_psd" the JSON holds a field
        // with the same name, whose value here is "2468". The update config holds app_ver_code 1.
        assertEquals("2468", JSON.parseObject(config.getString("android_ykzs_dev_psd")).getString("android_ykzs_dev_psd"));
        assertEquals(1, JSON.parseObject(config.getString("android_ykzs_update_config")).getIntValue("app_ver_code"));

        // told the stored modify_ver, the server sends nothing new and the stored value stays
        config.putString("android_ykzs_dev_psd", "kept");
        fetch();
        // The hand-written value surviving the second fetch shows that the client sent the stored
        // version and that nothing was written back.
        assertEquals("kept", config.getString("android_ykzs_dev_psd"));
    }
}
