/*
 * Checks under Robolectric that the manifest's application is SubApp, and that after a per-app
 * locale is set through LocaleManager and a configuration change is delivered, French (France) is
 * the first locale in its resources.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.LocaleManager;
import android.content.res.Configuration;
import android.os.LocaleList;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SubAppTest {

    @Test
    public void applicationFromTheManifestIsSubAppAndFollowsTheSavedLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SubApp);

        app.getSystemService(LocaleManager.class).setApplicationLocales(LocaleList.forLanguageTags("fr-FR"));
        // Passes a copy of the current configuration, so the locale read back below is whatever
        // SubApp's handler leaves in the resources.
        app.onConfigurationChanged(new Configuration(app.getResources().getConfiguration()));

        assertEquals(Locale.FRANCE, app.getResources().getConfiguration().getLocales().get(0));
    }
}
