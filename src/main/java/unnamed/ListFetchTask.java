/*
 * The worker thread runs doInBackground, which tries each pair in order and joins the results, so
 * the choices keep the order of the pairs. onPostExecute then gets that list on the main thread.
 * fetch is the only network step, and it reports any failure as null.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import androidx.preference.ListPreference;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the choices of a data list. Each pair holds the list's URL and a fallback list; the URL
 * must answer with a JSON array of strings, else the fallback is used. The choices become the
 * preference's entries and the refresh indicator is stopped.
 */
public final class ListFetchTask extends AsyncTask<Pair, Void, List<String>> {
    public final Context context;
    public final SwipeRefreshLayout refreshLayout;
    public final ListPreference listPreference;

    public ListFetchTask(Context context, SwipeRefreshLayout refreshLayout, ListPreference listPreference) {
        this.context = context;
        this.refreshLayout = refreshLayout;
        this.listPreference = listPreference;
    }

    @Override
    protected List<String> doInBackground(Pair... pairs) {
        List<String> choices = new ArrayList<>();
        for (Pair pair : pairs) {
            // String.valueOf turns a null URL into the text "null", which fails to parse and so
            // falls back like any other failure.
            List<String> fetched = fetch(String.valueOf(pair.first));
            if (fetched != null) {
                choices.addAll(fetched);
            } else if (pair.second instanceof List) {
                for (Object item : (List) pair.second) {
                    choices.add(String.valueOf(item));
                }
            }
        }
        return choices;
    }

    private static List<String> fetch(String address) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            // Connecting and each read wait up to 15 s, so a host that does not answer costs about
            // 15 s per pair before its fallback is used.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 counts as failure, including other 2xx codes such as 204.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, and it never returns 0 for a non-empty
                // buffer, so the loop stops only at the end.
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
            }
            // The body is decoded as UTF-8; a body that is not a JSON array throws JSONException,
            // which is caught below.
            JSONArray array = new JSONArray(new String(body.toByteArray(), StandardCharsets.UTF_8));
            List<String> items = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                // optString turns non-string elements into text instead of rejecting them.
                items.add(array.optString(i));
            }
            return items;
        } catch (Exception e) {
            return null;
        } finally {
            // connection stays null when building the URL fails, so there is nothing to
            // disconnect.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(List<String> choices) {
        // Empty choices leave the preference's current entries in place; entries and values are
        // the same strings, so the stored value equals the shown text.
        if (listPreference != null && !choices.isEmpty()) {
            CharSequence[] entries = choices.toArray(new CharSequence[0]);
            listPreference.setEntries(entries);
            listPreference.setEntryValues(entries);
        }
        // The indicator is stopped in every case, including total failure.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
