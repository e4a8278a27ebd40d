/*
 * Handles a dialog button click by turning up to twelve text inputs into entries of a JSON list of
 * data sources stored in the activity's preferences. Each input is matched by index to a position
 * value. Non-empty text adds a new entry based on the activity's modified source, or updates the
 * existing one, while empty text removes it. After saving, stale widget caches are dropped, any
 * pending update is cancelled and a fresh screen update is submitted.
 */
package unnamed;

import android.content.DialogInterface;

import com.oblavel.lockscreen.InformationDisplayActivity;
import com.oblavel.lockscreen.R;
import com.google.android.material.textfield.TextInputEditText;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DataSourceSaveListener implements DialogInterface.OnClickListener {
    public final InformationDisplayActivity activity;
    public final TextInputEditText[] inputs;
    public final boolean showAll;

    public DataSourceSaveListener(InformationDisplayActivity activity, boolean showAll, TextInputEditText[] inputs) {
        this.showAll = showAll;
        this.inputs = inputs;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        InformationDisplayActivity activity = this.activity;
        // Falls back to an object holding an empty list when nothing has been stored yet.
        String string = activity.preferences.getString("data_sources", "{data_sources:[]}");
        try {
            String[] stringArray = activity.getResources().getStringArray(R.array.position_values);
            ArrayList arrayList = new ArrayList();
            for (int i2 = 0; i2 < stringArray.length; i2++) {
                // Unless showAll is set, positions ending in "4" are dropped, so later indexes
                // shift. Input i3 pairs with the i3-th kept position, not the i3-th resource
                // entry.
                if (this.showAll || !stringArray[i2].toString().endsWith("4")) {
                    arrayList.add(stringArray[i2]);
                }
            }
            JSONArray jSONArray = new JSONObject(string).getJSONArray("data_sources");
            // Requires twelve input slots and at least twelve kept positions. Null slots are
            // skipped.
            for (int i3 = 0; i3 < 12; i3++) {
                TextInputEditText textInputEditText = this.inputs[i3];
                if (textInputEditText != null) {
                    String obj = textInputEditText.getText().toString();
                    InformationDisplayActivity informationDisplayActivity = this.activity;
                    // str is the text currently stored for this position, or null when the
                    // position has no entry yet.
                    String str = (String) informationDisplayActivity.actionMap.get(arrayList.get(i3));
                    if (!obj.isEmpty()) {
                        if (str == null) {
                            // The new entry starts as a copy of the whole modified source, made by
                            // reparsing its string form. It then gets this position and a url with
                            // [param] replaced, e.g. "q=[param]" with input "abc" becomes "q=abc".
                            JSONObject jSONObject = new JSONObject(informationDisplayActivity.modifiedSource.toString());
                            jSONObject.put("position", arrayList.get(i3));
                            jSONObject.put("url", informationDisplayActivity.modifiedSource.getString("url").replace("[param]", obj));
                            jSONObject.put("title_key", obj);
                            jSONArray.put(jSONObject);
                        } else if (!str.equals(obj)) {
                            for (int i4 = 0; i4 < jSONArray.length(); i4++) {
                                JSONObject jSONObject2 = jSONArray.getJSONObject(i4);
                                if (jSONObject2.getString("position").equals(arrayList.get(i3))) {
                                    jSONObject2.put("url", informationDisplayActivity.modifiedSource.getString("url").replace("[param]", obj));
                                    jSONObject2.put("title_key", obj);
                                    break;
                                }
                            }
                        }
                    } else if (obj.isEmpty() && str != null) {
                        for (int i5 = 0; i5 < jSONArray.length(); i5++) {
                            if (jSONArray.getJSONObject(i5).getString("position").equals(arrayList.get(i3))) {
                                // Breaking right after remove stops the loop before the shifted
                                // indexes are used.
                                jSONArray.remove(i5);
                                break;
                            }
                        }
                    }
                }
            }
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("data_sources", jSONArray);
            // The whole list is rewritten under the same key before the screen is refreshed with
            // the current time and the activity's touch and artwork flags.
            activity.preferences.edit().putString("data_sources", jSONObject3.toString()).apply();
            dialogInterface.dismiss();
            activity.applyDataSources(LocalDateTime.now(), activity.isTouchEnabled, activity.hasArtwork);
            // Only widgets reporting stale lose their cached value; the rest keep theirs.
            for (WidgetConfig widgetConfig : (Collection<WidgetConfig>) ItemRegistry.widgets.values()) {
                if (widgetConfig.isStale()) {
                    widgetConfig.cachedValue = null;
                }
            }
            InformationDisplayActivity informationDisplayActivity2 = this.activity;
            Future future = informationDisplayActivity2.pendingTask;
            // A running update is cancelled with interruption. Threads waiting on the shared
            // executor's monitor are then woken, and notifyAll requires holding that lock.
            if (future != null) {
                future.cancel(true);
                ExecutorService executorService = ItemRegistry.executor;
                synchronized (executorService) {
                    executorService.notifyAll();
                }
            }
            ConcurrentHashMap concurrentHashMap = InformationDisplayActivity.locationStatus;
            InformationDisplayActivity informationDisplayActivity3 = this.activity;
            // The returned Future is kept in pendingTask so the next save can cancel it.
            informationDisplayActivity3.pendingTask = informationDisplayActivity3.adapter.submit(new ScreenUpdateTask(informationDisplayActivity3, informationDisplayActivity3, (byte) 0));
            this.activity.backButton.setVisibility(0);
            this.activity.addActionButton.setVisibility(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
