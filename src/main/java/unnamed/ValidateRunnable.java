package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;

import com.oblavel.lockscreen.InformationDisplayActivity;
import com.oblavel.lockscreen.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import java.util.concurrent.ExecutionException;

/**
 * Kind 0: waits, on the main thread, for the address check of the data-source URL dialog. While
 * the check (the dialog's SiteFetchTask) runs, it looks again every 200 ms. A good address
 * closes the dialog (the task has already stored it); otherwise the error is shown and the
 * inputs are enabled again.
 *
 * <p>Kind 1: loads a web site data source's page in a WebView (created on the main thread) so
 * that its scripts run; its client (ServiceRegistryHolder) then reads the source's paths. Kind 2: hands a screen update's content to the display activity.
 *
 * <p>Kinds 5 and 8 (on a background thread): look up the place name of a location and store it
 * under the given "city..." key, in the display activity's preferences (kind 5, owner a
 * SharedHelper) or the settings activity's (kind 8, owner a ValueSource). Kind 13 (on a background
 * executor): dispatches a request to its listener.
 */
public final class ValidateRunnable implements Runnable {

    private static final long POLL_MS = 200L;

    public final Object owner;
    public final Object second;
    public final Object third;
    public final byte kind;
    /** Kind 1: the Web Site source whose page this loads (its WebView client reads the source's paths). */
    public WebSiteDataSource dataSource;

    public ValidateRunnable(AutoCompleteTextPreferenceDialog dialog, DialogInterface dialogInterface, View okButton, byte kind) {
        this.owner = dialog;
        this.second = dialogInterface;
        this.third = okButton;
        this.kind = kind;
    }

    public ValidateRunnable(WebSiteDataSource source, Context context, String url, byte kind) {
        this.owner = source;
        this.dataSource = source;
        this.second = context;
        this.third = url;
        this.kind = kind;
    }

    /** Kind 2: shows content a screen update produced on the display it was made for. */
    public ValidateRunnable(ScreenUpdateTask task, String key, Object content) {
        this.owner = task;
        this.second = key;
        this.third = content;
        this.kind = 2;
    }

    /** Kinds 5 and 8: the place-name lookup of a location (owner a SharedHelper or a ValueSource). */
    public ValidateRunnable(Object owner, String key, Location location, byte kind) {
        this.owner = owner;
        this.second = key;
        this.third = location;
        this.kind = kind;
    }

    /** Kind 13: dispatches the request of requestData to listener. */
    public ValidateRunnable(Context context, RequestData requestData, RequestListener listener, byte kind, boolean unused) {
        this.owner = context;
        this.second = requestData;
        this.third = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 13) {
            new RequestDispatcher((Context) this.owner, ((RequestData) this.second).request, (byte) 0).dispatch((RequestListener) this.third);
            return;
        }
        if (this.kind == 5 || this.kind == 8) {
            // The activity is SharedHelper.target (the display activity) for kind 5 and
            // ValueSource.value (the settings activity) for kind 8. Both keep the app preferences.
            Context context = this.kind == 5 ? (Context) ((SharedHelper) this.owner).target : (Context) ((ValueSource) this.owner).value;
            SharedPreferences preferences = AppPreferences.getPreferences(context);
            storePlaceName(context, preferences, (String) this.second, (Location) this.third);
            return;
        }
        if (this.kind == 2) {
            Object target = ((ScreenUpdateTask) this.owner).target;
            if (target instanceof InformationDisplayActivity) {
                ((InformationDisplayActivity) target).showContent((WidgetContent) this.third, (String) this.second);
            }
            return;
        }
        if (this.kind == 1) {
            WebSiteDataSource source = (WebSiteDataSource) this.owner;
            if (source.webView == null) {
                source.webView = new WebView((Context) this.second);
                source.webView.getSettings().setJavaScriptEnabled(true);
                source.webView.setWebViewClient(new ServiceRegistryHolder(this));
            }
            source.webView.loadUrl((String) this.third);
            return;
        }
        AutoCompleteTextPreferenceDialog dialog = (AutoCompleteTextPreferenceDialog) this.owner;
        SiteFetchTask task = dialog.dataSource;
        Long result = null;
        String error;
        if (task == null) {
            error = dialog.getString(R.string.open_website_fail_please_check_input_url);
        } else if (task.getStatus() != AsyncTask.Status.FINISHED) {
            dialog.handler.postDelayed(this, POLL_MS);
            return;
        } else {
            try {
                result = task.get();
            } catch (ExecutionException | InterruptedException | java.util.concurrent.CancellationException e) {
                result = null;
            }
            error = task.errorMessage;
        }
        if (result != null && result == 0L) {
            ((DialogInterface) this.second).dismiss();
            return;
        }
        if (!dialog.isAdded()) {
            return;
        }
        dialog.progressBar.setVisibility(View.GONE);
        if (dialog.textView != null) {
            dialog.textView.setText(error);
        }
        dialog.editText.setEnabled(true);
        dialog.button.setEnabled(true);
        dialog.listView.setEnabled(true);
        ((View) this.third).setEnabled(true);
    }

    /** Stores the locality (or the nearest named area) of the location under key. */
    private static void storePlaceName(Context context, SharedPreferences preferences, String key, Location location) {
        if (preferences == null || !Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            Address address = addresses.get(0);
            String name = address.getLocality();
            if (name == null) {
                name = address.getSubAdminArea();
            }
            if (name == null) {
                name = address.getAdminArea();
            }
            if (name != null) {
                preferences.edit().putString(key, name).apply();
            }
        } catch (IOException | IllegalArgumentException e) {
            // no network or no geocoder service: the name is looked up on a later fix
        }
    }
}
