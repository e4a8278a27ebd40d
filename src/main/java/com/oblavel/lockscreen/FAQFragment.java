/*
 * Builds the FAQ screen as a WebView page assembled from string-array resources, and logs a screen
 * view when the fragment is created. In night mode, onCreateView turns on force dark for the
 * WebView, trying the framework setting first and the WebView support library path second. It then
 * joins question and answer pairs, plus at most one brand-specific list, into an ordered HTML
 * list. The menu disables the FAQ action, and a back button and title are set while the fragment
 * is started.
 */
package com.oblavel.lockscreen;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.webkit.internal.ApiFeature;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import unnamed.BoundaryCasts;
import unnamed.CommonUtils;
import unnamed.ConverterHolder;
import unnamed.FallbackSettingsAdapter;
import unnamed.FragmentHolder;
import unnamed.LocalizedResources;
import unnamed.PlatformWebSettings;
import unnamed.SettingsAdapter;
import unnamed.ToolbarController;
import unnamed.WebFeatures;
import unnamed.WebkitGlue;

public class FAQFragment extends FragmentHolder {
    public final String screenClass = getClass().getSimpleName();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableOptionsMenu();
        // The cast in the logging call requires the host activity to be a SettingsActivity; any
        // other host throws ClassCastException.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "FAQ");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass);
        ((SettingsActivity)getActivity()).logScreenView(bundle);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // removeItem ignores ids that are absent, but findItem returns null for a missing id, so
        // the host menu must contain action_faq.
        menu.removeItem(R.id.preview_button);
        menu.removeItem(R.id.transportation_button);
        menu.findItem(R.id.action_faq).setEnabled(false); // already showing the FAQ
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_faq, container, false);

        WebView webview = v.findViewById(R.id.webviewfaq);

        // Masking uiMode with UI_MODE_NIGHT_MASK equals UI_MODE_NIGHT_YES only while the dark
        // theme is in effect, so force dark is never touched in light mode.
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            if (WebFeatures.isSupported("FORCE_DARK")) {
                WebSettings settings = webview.getSettings();
                ApiFeature forceDark = WebFeatures.FORCE_DARK_FEATURE;
                // The framework setting is preferred. Otherwise the WebView package must provide
                // the feature, and if neither does, the exception escapes onCreateView.
                if (forceDark.isSupportedByFramework()) {
                    PlatformWebSettings.enableForceDark(settings);
                } else {
                    if (!forceDark.isSupportedByWebView()) {
                        throw WebFeatures.unsupportedException();
                    }
                    SettingsAdapter adapter;
                    try {
                        Class<WebSettingsBoundaryInterface> boundaryClass = WebSettingsBoundaryInterface.class;
                        ConverterHolder converter = WebkitGlue.converter;
                        // The platform WebSettings is converted through the support library
                        // boundary into an adapter that can switch force dark on.
                        adapter = new SettingsAdapter((WebSettingsBoundaryInterface) BoundaryCasts.castTo(boundaryClass,
                                ((WebkitToCompatConverterBoundaryInterface) converter.delegate).convertSettings(settings)), (byte) 21);
                    } catch (ClassCastException e) {
                        // A wrapped WebSettings on API 30 cannot be converted
                        if (Build.VERSION.SDK_INT != 30
                                || !"android.webkit.WebSettingsWrapper".equals(settings.getClass().getCanonicalName())) {
                            // Only the API 30 wrapper case is tolerated; any other
                            // ClassCastException propagates.
                            throw e;
                        }
                        adapter = new FallbackSettingsAdapter(null, (byte) 21);
                    }
                    adapter.enableForceDark();
                }
            }
        }

        // Retrieve user’s preferred language
        String pkg = LocalizedResources.getLanguageTag(getContext()).toLowerCase().replace("-", "_"); // Replace '-' to '_'
        // Example: zh-Hant-TW becomes zh_hant_tw and counts as traditional. zh-CN becomes zh_cn,
        // fails every traditional match and starts with zh, so it counts as simplified. en-US is
        // neither.
        boolean chineseTraditional = pkg.equals("zh_hk") || pkg.equals("zh_tw") ||
                pkg.equals("zh_mo") || pkg.equals("zh_hant_hk") ||
                pkg.equals("zh_hant_tw") || pkg.equals("zh_hant_mo") ||
                pkg.equals("yue_hant_hk") || pkg.equals("yue_hant_mo");
        boolean chineseSimplified = !chineseTraditional && pkg.startsWith("zh");

        String[] headEntries = this.getResources().getStringArray(R.array.faq_entries);
        // inject css
        String htmlContent = "<html><head>\n" +
                "<style>\n" +
                "@media (prefers-color-scheme: dark) {\n" +
                "    body {\n" +
                "        background-color: black;\n" +
                "        color: white;\n" +
                "    }\n" +
                "}\n" +
                "</style>\n" +
                "</head><body><ol>";
        // faq_entries is read as pairs: an even index holds the question and the next index its
        // answer, with newlines turned into <br>. An odd-length array throws
        // ArrayIndexOutOfBoundsException at p + 1. Strings are inserted without escaping, so
        // markup in them renders as HTML.
        for (int p = 0; p < headEntries.length; p = p + 2) {
            htmlContent = htmlContent + "<li>" + headEntries[p] + "</li>\n<p>" + headEntries[p + 1].toString().replace("\n", "<br>") + "</p>\n";
        }

        // At most one brand list is appended after the general entries, in the same pair layout,
        // and the first check wins. Build.BRAND is lowercased with Locale.US so the comparison
        // does not follow the device locale's casing rules.
        if (CommonUtils.isSamsung()) {
            String[] faqSamsungEntries = this.getResources().getStringArray(R.array.faq_samsung_entries);
            for (int p2 = 0; p2 < faqSamsungEntries.length; p2 = p2 + 2) {
                htmlContent = htmlContent + "<li>" + faqSamsungEntries[p2] + "</li>\n<p>" + faqSamsungEntries[p2 + 1].toString().replace("\n", "<br>") + "</p>\n";
            }
        } else if (Build.BRAND.toLowerCase(Locale.US).equals("google")) {
            String[] faqGoogleEntries = this.getResources().getStringArray(R.array.faq_google_entries);
            for (int p2 = 0; p2 < faqGoogleEntries.length; p2 = p2 + 2) {
                htmlContent = htmlContent + "<li>" + faqGoogleEntries[p2] + "</li>\n<p>" + faqGoogleEntries[p2 + 1].toString().replace("\n", "<br>") + "</p>\n";
            }
        }

        // tail
        htmlContent = htmlContent + "</ol></body></html>";
        webview.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);

        // Disable SwipeLayout From Refreshing
        v.<SwipeRefreshLayout>findViewById(R.id.swipeToRefresh).setEnabled(false);
        return v;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // getToolbarController may return null, in which case the back button and title are left
        // unchanged.
        ToolbarController actionBar = getHostActivity().getToolbarController();
        if (actionBar != null) {
            actionBar.setBackVisible(true);  // show back button
            actionBar.setTitle(R.string.faq);
        }
    }

}
