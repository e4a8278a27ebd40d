/*
 * Opens the FAQ from the settings menu and checks the HTML handed to its WebView: faq_entries is
 * read as alternating questions and answers, each question must appear as a list item and each
 * answer with its line breaks turned into <br>.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J39: the menu's FAQ item shows the faq_entries questions and answers in a WebView. */
@RunWith(RobolectricTestRunner.class)
public class FAQFragmentTest {

    @Test
    public void faqMenuItemShowsTheEntries() {
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsActivity activity = controller.get();
            assertTrue(shadowOf(activity).clickMenuItem(R.id.action_faq));
            FAQFragment faq = (FAQFragment) SettingsScreens.shown(activity);

            WebView web = faq.requireView().findViewById(R.id.webviewfaq);
            // Robolectric's WebView renders nothing; its shadow keeps the last data passed to
            // loadDataWithBaseURL.
            String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
            String[] entries = activity.getResources().getStringArray(R.array.faq_entries);
            assertTrue(entries.length >= 2);
            // Steps by two because entries[i] is a question and entries[i + 1] is its answer.
            for (int i = 0; i < entries.length; i += 2) {
                assertTrue(entries[i], html.contains("<li>" + entries[i] + "</li>"));
                assertTrue(entries[i + 1], html.contains(entries[i + 1].replace("\n", "<br>")));
            }
        }
    }
}
