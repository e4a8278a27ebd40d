package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;

/**
 * The WebView client of a Web Site source shown with JavaScript on (set by its owner, the
 * ValidateRunnable of kind 1 that loads the page): once the page has loaded and run its scripts,
 * it reads each of the source's paths from the page (the address of an .../img, the markup of an
 * .../svg, else the text; "" where nothing matches) and hands the JSON text of these values to a
 * ScriptValueCallback, which makes the source's result the content of its slot.
 */
public final class ServiceRegistryHolder extends WebViewClient {
    private static final String READ_PATHS = "(function(p){var r=[];for(var i=0;i<p.length;i++){"
            + "var s=p[i].replace(/\\(:[\\s\\S]*:\\)$/,'');"
            + "var n=document.evaluate(s,document,null,XPathResult.FIRST_ORDERED_NODE_TYPE,null).singleNodeValue;"
            + "r.push(n==null?'':/\\/img$/.test(s)?(n.currentSrc||n.src):/\\/svg$/.test(s)?n.outerHTML:n.textContent.trim());}"
            + "return JSON.stringify(r);})(";

    public final ValidateRunnable owner;

    public ServiceRegistryHolder(ValidateRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.evaluateJavascript(READ_PATHS + new JSONArray(owner.dataSource.selectors) + ")",
                new ScriptValueCallback(this, view.getContext(), (byte) 1));
    }
}
