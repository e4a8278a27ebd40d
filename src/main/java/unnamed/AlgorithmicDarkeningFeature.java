/*
 * Decides whether algorithmic darkening can be used. It first requires the base Feature check to
 * pass, then accepts any device on API 29 or higher. Below that, it reads the current WebView
 * package's versionName and accepts only when the leading integer is at least 105.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AlgorithmicDarkeningFeature extends Feature {
    public final Pattern versionPattern;

    public AlgorithmicDarkeningFeature() {
        super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");
        // "\A\d+" matches only digits at the very start of versionName, so "105.0.1" gives 105 and
        // a name starting with a letter gives no match.
        this.versionPattern = Pattern.compile("\\A\\d+");
    }

    @Override
    public final boolean isAvailable() {
        if (!super.isAvailable()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            return true;
        }
        PackageInfo currentWebViewPackage = WebView.getCurrentWebViewPackage();
        if (currentWebViewPackage != null) {
            Matcher matcher = this.versionPattern.matcher(currentWebViewPackage.versionName);
            if (matcher.find()) {
                // The matched span is parsed alone, so "104.2" fails (104 < 105) while "110.0"
                // passes.
                if (Integer.parseInt(currentWebViewPackage.versionName.substring(matcher.start(), matcher.end())) >= 105) {
                    return true;
                }
            }
            // This branch also covers a versionName with no leading digits; a null package falls
            // through to the final false.
            return false;
        }
        return false;
    }
}
