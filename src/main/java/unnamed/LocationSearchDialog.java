/*
 * Preference dialog that searches places by text and stores the chosen one in a
 * LocationPreference. searchLocations sends the URL-encoded query over HTTP and turns the returned
 * JSON array into LocationInfo entries. onViewCreated binds the views, the results adapter and the
 * listeners, and preloads any saved location. onDialogClosed writes selectedLocation back only on
 * a positive result, and showSelectedLocation fills the coordinate and name fields.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblavel.lockscreen.R;
import com.oblavel.util.LocationPreference;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationSearchDialog extends BaseDialogFragment {

    public EditText searchEdit;
    public TextView latLongText;
    public TextView selectedText;
    public ListView resultsList;
    public ProgressBar progressBar;

    /**
     * Backs resultsAdapter directly, so code that changes this list must notify the adapter before
     * the ListView shows the change.
     */
    public final ArrayList results = new ArrayList<>();
    public ArrayAdapter resultsAdapter;
    public LocationInfo selectedLocation;
    public Button clearButton = null;

    /**
     * Returns instead of throwing for any Exception: it prints the trace and returns the list
     * built so far. For example, if the third JSON object lacks "lat", the first two locations are
     * returned; a response that is not successful gives an empty list.
     */
    public static ArrayList searchLocations(String query) {
        ArrayList messages = new ArrayList();

        try {
            String url = ""
                    + URLEncoder.encode(query, StandardCharsets.UTF_8.name()) + "&format=json&accept-language=native";
            HttpClient client = new HttpClient(new ClientBuilder());
            BroadcastSender requestBuilder = new BroadcastSender((byte) 8);
            requestBuilder.setUrl(url);
            Request2 request = new Request2(requestBuilder);
            Response1 response = new HttpCall(client, request).execute();

            // The response is closed on both paths. If close fails after a parse error, that
            // failure is attached as suppressed to the original, which is rethrown to the outer
            // handler.
            try {
                if (response.successful) {
                    String responseString = response.body.readString();
                    JSONArray jsonResponse = new JSONArray(responseString);

                    for (int i = 0; i < jsonResponse.length(); ++i) {
                        JSONObject o = jsonResponse.getJSONObject(i);
                        String displayName = o.getString("display_name");
                        double latitude = o.getDouble("lat");
                        double longitude = o.getDouble("lon");
                        // Each entry keeps the original query, which onViewCreated later puts back
                        // into the search field.
                        messages.add(new LocationInfo(query, displayName, latitude, longitude));
                    }
                }
            } catch (Throwable response2) {
                try {
                    response.close();
                } catch (Throwable ex) {
                    response2.addSuppressed(ex);
                }
                throw response2;
            }
            response.close();
            return messages;
        } catch (Exception e) {
            e.printStackTrace();
            return messages;
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog2 dialog = (AlertDialog2) super.onCreateDialog(savedInstanceState);
        // An empty View replaces the dialog's custom title; the show listener runs once the dialog
        // is displayed.
        View view2 = new View(getContext());
        dialog.controller.customTitleView = view2;
        dialog.setOnShowListener(new DialogButtonInitializer(this, dialog, (byte) 3));
        return dialog;
    }

    @Override
    public final void onViewCreated(View view) {
        super.onViewCreated(view);
        this.searchEdit = (EditText) view.findViewById(R.id.search_edittext);
        this.latLongText = (TextView) view.findViewById(R.id.lat_long_text);
        this.selectedText = (TextView) view.findViewById(R.id.selected_text);
        this.resultsList = (ListView) view.findViewById(R.id.results_listview);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        this.resultsAdapter = new ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, this.results);
        this.resultsList.setAdapter(this.resultsAdapter);
        this.resultsList.setOnItemClickListener(new LocationClickListener(this));
        this.resultsList.setBackgroundResource(R.color.colorListContent);
        // The watcher is attached before the setText below, so preloading the saved query also
        // triggers it.
        this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        LocationPreference preference = (LocationPreference) this.getPreference();
        if (preference != null) {
            LocationInfo location = preference.getLocation();
            if (location != null) {
                this.searchEdit.setText(location.query);
                this.showSelectedLocation(location);
                // Because the saved location is preselected, confirming without a new pick writes
                // the same location back.
                this.selectedLocation = location;
            }
        }

        this.searchEdit.requestFocus();
    }

    @Override
    public final View onCreateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.location_preference_dialog, null);
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        // A negative result, or no selection, leaves the preference unchanged.
        if (positiveResult && this.selectedLocation != null) {
            LocationPreference preference = (LocationPreference) this.getPreference();
            if (preference != null) {
                preference.setLocation(this.selectedLocation);
            }
        }
    }

    @Override
    public final void onPrepareDialogBuilder(AlertBuilder builder) {
        builder.setNeutralButton(R.string.automatic, null);
    }

    public final void showSelectedLocation(LocationInfo location) {
        double latitude = location.latitude;
        double longitude = location.longitude;
        // Each coordinate is formatted as its absolute value plus a string chosen by its sign,
        // with zero counted as non-negative; latitude comes before longitude.
        String text = String.format("", Double.valueOf(Math.abs(latitude)), location.latitude >= 0.0 ? "" : "")
                .concat(String.format("", Double.valueOf(Math.abs(longitude)), longitude >= 0.0 ? "" : ""));
        this.latLongText.setText(text);
        this.selectedText.setText(location.displayName);
    }
}
