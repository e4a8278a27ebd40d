/*
 * Builds the NetStats data source from a JSON entry and renders its content for the current time.
 * Each test first sets the usage-stats app op for this app. Without that access the content fails
 * and carries the string that asks for it. With it, the byte totals the shadowed
 * NetworkStatsManager reports come back formatted for Wi-Fi and mobile data.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.NetworkStatsManager;
import android.net.ConnectivityManager;
import android.os.Process;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.time.LocalDateTime;

import unnamed.WidgetConfig;
import unnamed.WidgetContent;

/** The data-usage source ("NetStats"), built from a data_sources entry as the display parses it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNetworkStatsManager.class)
public class NetworkUsageSourceTest {

    /**
     * Robolectric gives each test a fresh Application, and JUnit a fresh instance of this class,
     * so nothing set here carries over between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void deviceHasNetworkStats() {
        // Robolectric registers no "netstats" service; give the device one, answered by the shadow.
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        // Shadow.newInstanceOf builds the manager without its real constructor. Calls on it go to
        // ShadowNetworkStatsManager, which @Config registers for this class.
        context.setSystemService("netstats", Shadow.newInstanceOf(NetworkStatsManager.class));
    }

    private WidgetContent render(String entry) throws Exception {
        // The "type" and "key" fields of the entry choose which source is built and which
        // transport it reads.
        WidgetConfig config = BaseWidgetProvider.parseWidgetConfig(app, new JSONObject(entry));
        return config.buildContent(app, LocalDateTime.now());
    }

    /**
     * Sets the usage-stats op for this process's uid and package. The source sees this mode as its
     * usage access.
     */
    private void usageAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void withoutUsageAccessItAsksForIt() throws Exception {
        // MODE_IGNORED denies the op, which is the case where the source asks to be granted
        // access.
        usageAccess(AppOpsManager.MODE_IGNORED);

        WidgetContent content = render("{\"type\":\"NetStats\",\"key\":\"Wifi\"}");

        assertFalse(content.success);
        assertEquals("<small>$1</small>", content.format);
        // Part 0 holds the localized request message itself.
        assertEquals(app.getString(R.string.require_grant_usage_access_permission), content.parts.get(0));
    }

    @Test
    public void withUsageAccessItShowsTodaysSentAndReceivedBytes() throws Exception {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // The first figure is the one shown first. For Wi-Fi, 1,500,000 bytes formats as "1.50 MB"
        // and 250,000,000 as "250 MB" (1 MB = 1,000,000 bytes). For mobile, 20,000 gives "20.00
        // kB" and 3,000,000 gives "3.00 MB".
        ShadowNetworkStatsManager.setUsage(ConnectivityManager.TYPE_WIFI, 1_500_000L, 250_000_000L);
        ShadowNetworkStatsManager.setUsage(ConnectivityManager.TYPE_MOBILE, 20_000L, 3_000_000L);

        WidgetContent wifi = render("{\"type\":\"NetStats\",\"key\":\"Wifi\"}");
        WidgetContent mobile = render("{\"type\":\"NetStats\",\"key\":\"Mobile\"}");

        assertTrue(wifi.success);
        // Part 1 holds both sizes joined with no separator; part 0 is not checked.
        assertEquals("SYMBOLTEXT", wifi.format);
        // Sent then received, each as the system formats a file size; "Wifi" reads Wi-Fi, any other key mobile data.
        assertEquals("1.50 MB250 MB", wifi.parts.get(1));
        assertEquals("20.00 kB3.00 MB", mobile.parts.get(1));
    }
}
