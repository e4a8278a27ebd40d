/*
 * Refreshes a live widget preview for one DataSourceFragment, and the fragment schedules it again
 * after each tick. In mode 0 it copies the current preferences into the fragment's WidgetConfig,
 * which is rebuilt only when the edited entry text changes. It then picks a result by the widget's
 * type: some types are computed on the spot, while others look up a matching background task in
 * the fragment's taskResults map, waiting at most one second for it, or start a new task and show
 * the progress view. A result is drawn with renderPreview, and the next tick is set for the next
 * 500 ms boundary. All state between ticks, including the task map, the built widget and the
 * comparison keys, lives in the fragment.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;

import androidx.preference.EditTextPreference;

import com.oblavel.lockscreen.BaseWidgetProvider;
import com.oblavel.lockscreen.DataSourceFragment;
import com.oblavel.lockscreen.R;
import com.oblavel.util.FontSliderPreference;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONObject;

/**
 * Refresh step for the data source preview. Mode 0 rebuilds the preview widget from the current
 * preferences and reschedules itself; any other mode only opens the dialog of pathsPref.
 */
public final class WidgetRefresher implements
Runnable {
  /**
   * Owner of every value this runnable reads or writes: preferences, preview views, the task map,
   * the cached widget and the refresh delay.
   */
  public final DataSourceFragment fragment;
  /**
   * Chooses what run does: 0 performs a preview refresh, and any other value opens the paths
   * dialog.
   */
  public final byte mode;
  
  public WidgetRefresher(DataSourceFragment fragment, byte mode) {
    this.mode = mode;
    this.fragment = fragment;
  }
  
  @Override
  public final void run() {
    // The default label is written first, but a switch selects by value, so mode 0 jumps past it
    // and falls out of the switch into the refresh code below, while every other mode returns
    // after showDialog.
    switch (mode) {
      default: {
        DataSourceFragment dataSourceFragment = this.fragment;
        dataSourceFragment.getPreferenceManager().showDialog(dataSourceFragment.pathsPref);
        return;
      }
      case 0:
    } 
    DataSourceFragment dataSourceFragment = this.fragment;
    // Maps each started background task to the result taken from it; a null value means the task
    // was started but its result has not been collected yet. This method only adds entries and
    // sets values, so tasks from earlier ticks remain available for matching.
    HashMap hashMap = dataSourceFragment.taskResults;
    // A paused fragment returns here without calling scheduleRefresh, so this method sets up no
    // next tick.
    if (dataSourceFragment.paused) {
      return;
    } 
    // With nothing to show, both preview views go invisible and the check
    // repeats after 200 ms.
    if (!dataSourceFragment.previewToggle.isEnabled() && dataSourceFragment.pendingChanges.isEmpty()) {
      dataSourceFragment.previewViews.setViewVisibility(R.id.appwidget_progress, android.view.View.INVISIBLE);
      dataSourceFragment.previewViews.setViewVisibility(R.id.appwidget_image, android.view.View.INVISIBLE);
      dataSourceFragment.refreshDelay = 200;
      dataSourceFragment.scheduleRefresh();
      return;
    } 
    // The preview's widget is built from the edited entry the way the display and the widgets build
    // theirs; it is rebuilt only when the entry changes, so the widget keeps its state between ticks.
    JSONObject edited = dataSourceFragment.currentEntry();
    // The serialized entry serves two comparisons: deciding whether the widget must be rebuilt,
    // and forming the settings key for Image and Calendar.
    String entryText = edited.toString();
    if ("Image".equals(dataSourceFragment.dataSourcePref.getValue()) || "Calendar".equals(dataSourceFragment.dataSourcePref.getValue())) {
      // An unchanged entry (and calendar selection, which the entry does not hold) means the last
      // render of an Image or Calendar is still current, so only a 200 ms recheck is scheduled.
      String settingsKey = entryText + "#" + dataSourceFragment.calendarsPref.getValues();
      if (settingsKey.equals(dataSourceFragment.lastSettingsKey)) {
        dataSourceFragment.refreshDelay = 200;
        dataSourceFragment.scheduleRefresh();
        return;
      } 
      // A different calendar selection clears the static event cache before rendering, and the
      // widget is built again, so events of the old selection are not reused.
      if (!dataSourceFragment.calendarsPref.getValues().toString().equals(dataSourceFragment.lastCalendarSelection)) {
        dataSourceFragment.lastCalendarSelection = dataSourceFragment.calendarsPref.getValues().toString();
        CalendarWidget.cachedEvents = null;
        dataSourceFragment.widget = null;
      } 
      // The key is stored before rendering, so the next tick with the same key takes the early 200
      // ms return above.
      dataSourceFragment.lastSettingsKey = settingsKey;
    } else {
      // Other types keep no key, so they render on every tick. A later switch back to Image or
      // Calendar then never matches a stale key.
      dataSourceFragment.lastSettingsKey = "";
    } 
    dataSourceFragment.previewImage.setVisibility(android.view.View.VISIBLE);
    dataSourceFragment.previewFrame.setVisibility(android.view.View.VISIBLE);
    dataSourceFragment.previewContainer.setVisibility(android.view.View.VISIBLE);
    // A null widget (also forced above when the calendar selection changes) or any change in the
    // entry text rebuilds the config; otherwise the same object is reused and only the fields set
    // below are overwritten.
    if (dataSourceFragment.widget == null || !entryText.equals(dataSourceFragment.previewEntry)) {
      dataSourceFragment.widget = BaseWidgetProvider.parseWidgetConfig(dataSourceFragment.requireContext(), edited);
      dataSourceFragment.previewEntry = entryText;
    } 
    WidgetConfig preview = dataSourceFragment.widget;
    if ("Music".equals(preview.type) || "Notification".equals(preview.type))
      preview.eventDriven = true; 
    // What the preview's loading tasks are matched by.
    preview.displayMode = preview.style;
    preview.source = edited.optString("weather_format");
    // the place as the slot will use it (none without a purchase)
    preview.coordinates = preview.location == null ? "" : preview.location.toJson();
    preview.showVoice = edited.optBoolean("show_voice");
    // Each "NWFB/" in the route key becomes "CTB/", so "NWFB/1" turns into "CTB/1". The Transport
    // branch matches tasks against this rewritten key.
    preview.routeKey = preview.routeKey.replace("NWFB/", "CTB/");
    // Splitting and joining on commas reproduces the text, except that trailing empty items are
    // dropped: "A,B," gives stops "A,B". With null or empty text, stops keeps the value from
    // parsing.
    String[] arrayOfString7 = items(dataSourceFragment.stopsPref);
    if (arrayOfString7 != null)
      preview.stops = Stream.<String>of(arrayOfString7).collect(Collectors.joining(",")); 
    LinkedHashSet<Integer> linkedHashSet3 = new LinkedHashSet();
    // Each selected calendar value must parse as an int; a non-numeric value throws
    // NumberFormatException before the try block below. The LinkedHashSet keeps selection order
    // and drops repeated ids.
    for (Iterator iterator = dataSourceFragment.calendarsPref.getValues().iterator(); iterator.hasNext();)
      linkedHashSet3.add(Integer.valueOf(Integer.parseInt((String)iterator.next()))); 
    preview.calendarIds = linkedHashSet3;
    LinkedHashSet<String> linkedHashSet2 = new LinkedHashSet();
    // Copies the filter values into a new set, so the widget does not hold the preference's own
    // set.
    for (String item : (Set<String>)dataSourceFragment.filterPref.getValues())
      linkedHashSet2.add(item); 
    preview.filters = linkedHashSet2;
    // Web Site keeps its earlier paths when savedEntries is empty. JSON prefers the paths selected in this
    // fragment over the saved pathsPref.
    if ("Web Site".equals(preview.type)) {
      preview.url = dataSourceFragment.webSitePref.basePath;
      if (dataSourceFragment.webSitePref.savedEntries.size() > 0)
        preview.paths = dataSourceFragment.webSitePref.savedEntries; 
    } else if ("JSON".equals(preview.type)) {
      preview.url = dataSourceFragment.urlPref.text;
      if (dataSourceFragment.selectedPaths != null)
        preview.paths = dataSourceFragment.selectedPaths; 
    } 
    // Each branch waits at most 1000 ms on a task. A timeout skips rendering and only reschedules,
    // so the preview keeps its last drawing and the same task is checked again on the next tick.
    try {
      WidgetContent renderResult = null;
      TimeUnit unit = TimeUnit.MILLISECONDS;
      // A task of type CalendarTask is reused only when every listed widget setting matches. If
      // none matches, a new one is started below.
      if ("Weather".equals(dataSourceFragment.widget.type)) {
        boolean found = false;
        for (Iterator iterator = hashMap.entrySet().iterator(); iterator.hasNext();) {
          Map.Entry entry = (Map.Entry)iterator.next();
          if (!(entry.getKey() instanceof CalendarTask))
            continue; 
          CalendarTask calendarTask = (CalendarTask)entry.getKey();
          WidgetConfig current = dataSourceFragment.widget;
          if (!calendarTask.matches(current.displayMode, current.coordinates, current.showHumidity, current.showTemperature, current.showTemperatureHighLow, current.showLocation, current.showTitle, current.weatherFormat, current.weatherProvider))
            continue; 
          // A null value means the result was never collected: the method waits, then stores the
          // last value of the task's results in iteration order. Later ticks take the else path
          // and do not block.
          if (entry.getValue() == null) {
            ((AsyncTask)entry.getKey()).get(1000L, unit);
            Iterator iterator1 = ((CalendarTask)entry.getKey()).results.entrySet().iterator();
            renderResult = null;
            while (iterator1.hasNext()) {
              renderResult = (RenderResult)((Map.Entry)iterator1.next()).getValue();
              entry.setValue(renderResult);
            } 
          } else {
            Iterator iterator1 = ((CalendarTask)entry.getKey()).results.entrySet().iterator();
            renderResult = null;
            while (iterator1.hasNext())
              renderResult = (RenderResult)((Map.Entry)iterator1.next()).getValue(); 
          } 
          // Items are prepared only when there is more than one, as with the single-image case
          // further down.
          List items = renderResult.items;
          if (items != null && items.size() > 1)
            DataSourceFragment.prepareItems(renderResult, dataSourceFragment.widget); 
          found = true;
          break;
        } 
        // With no matching task, one is started with displayMode as its argument and recorded with
        // a null value. renderResult stays null, so this tick draws nothing and only shows
        // progress.
        if (!found) {
          WidgetConfig current = dataSourceFragment.widget;
          AsyncTask calendarTask = new CalendarTask(dataSourceFragment.requireContext(), current.source, current.coordinates, current.showHumidity, current.showTemperature, current.showTemperatureHighLow, current.showLocation, current.showTitle, current.weatherFormat, current.weatherProvider);
          calendarTask.execute(new String[] { dataSourceFragment.widget.displayMode });
          hashMap.put(calendarTask, null);
          dataSourceFragment.previewViews.setViewVisibility(R.id.appwidget_progress, 0);
        } 
      } else if ("Quotes".equals(dataSourceFragment.widget.type)) {
        boolean found = false;
        for (Iterator iterator = hashMap.entrySet().iterator(); iterator.hasNext();) {
          Map.Entry entry = (Map.Entry)iterator.next();
          // A quotes task matches when its lang equals the widget's langKey and its paths equal
          // the widget's paths.
          if (!(entry.getKey() instanceof QuotesTask) || !((QuotesTask)entry.getKey()).lang.equals(dataSourceFragment.widget.langKey) || !((QuotesTask)entry.getKey()).paths.equals(dataSourceFragment.widget.paths))
            continue; 
          if (entry.getValue() == null) {
            ((AsyncTask)entry.getKey()).get(1000L, unit);
            renderResult = ((QuotesTask)entry.getKey()).result;
            entry.setValue(renderResult);
          } else {
            renderResult = ((QuotesTask)entry.getKey()).result;
          } 
          found = true;
          break;
        } 
        if (!found) {
          JSONObject json = DataSourceFragment.sharedJson;
          // The new task takes its language from languagePref and its paths from the non-empty
          // lines of pathsPref, while matching compares against the widget's fields.
          AsyncTask quotesTask = new QuotesTask(dataSourceFragment.requireContext(), dataSourceFragment.languagePref.getText(), lines(dataSourceFragment.pathsPref));
          quotesTask.execute(new String[0]);
          hashMap.put(quotesTask, null);
          dataSourceFragment.previewViews.setViewVisibility(R.id.appwidget_progress, 0);
        } 
      } else if ("RSS News".equals(dataSourceFragment.widget.type)) {
        boolean found = false;
        for (Iterator iterator = hashMap.entrySet().iterator(); iterator.hasNext();) {
          Map.Entry entry = (Map.Entry)iterator.next();
          if (!(entry.getKey() instanceof RssNewsTask))
            continue; 
          RssNewsTask rssNewsTask = (RssNewsTask)entry.getKey();
          // An RSS task is reused only when both its URL and its request option equal the current
          // widget URL and requestOptionPref text.
          if (!rssNewsTask.url.equals(dataSourceFragment.widget.url) || !rssNewsTask.requestOption.equals(dataSourceFragment.requestOptionPref.getText()))
            continue; 
          if (entry.getValue() == null) {
            ((AsyncTask)entry.getKey()).get(1000L, unit);
            renderResult = ((RssNewsTask)entry.getKey()).result;
            entry.setValue(renderResult);
          } else {
            renderResult = ((RssNewsTask)entry.getKey()).result;
          } 
          found = true;
          break;
        } 
        if (!found) {
          JSONObject json = DataSourceFragment.sharedJson;
          AsyncTask rssNewsTask = new RssNewsTask(dataSourceFragment.requireContext(), dataSourceFragment.requestOptionPref.getText(), dataSourceFragment.urlPref.text);
          rssNewsTask.execute(new Void[0]);
          hashMap.put(rssNewsTask, null);
          dataSourceFragment.previewViews.setViewVisibility(R.id.appwidget_progress, 0);
        } 
      } else if ("Transport".equals(dataSourceFragment.widget.type)) {
        boolean found = false;
        for (Iterator iterator = hashMap.entrySet().iterator(); iterator.hasNext();) {
          Map.Entry entry = (Map.Entry)iterator.next();
          if (!(entry.getKey() instanceof ConnectionPollTask))
            continue; 
          ConnectionPollTask connectionPollTask = (ConnectionPollTask)entry.getKey();
          Integer taskReturnTime = connectionPollTask.myStopNumber;
          if (!connectionPollTask.myInput.equals(dataSourceFragment.widget.routeKey) || !connectionPollTask.myTempInfo.equals(dataSourceFragment.widget.route2Key))
            continue; 
          Integer returnTime = dataSourceFragment.widget.returnTime;
          // Return times match when both are null or both equal, so null and null matches, 5 and 5
          // matches, and null and 5 does not. The destination must also match.
          if (((returnTime != null || taskReturnTime != null) && (returnTime == null || !returnTime.equals(taskReturnTime))) || !connectionPollTask.mySavedMessage.equals(dataSourceFragment.widget.destination))
            continue; 
          if (entry.getValue() == null) {
            connectionPollTask.get(1000L, unit);
            renderResult = connectionPollTask.myContent;
            entry.setValue(renderResult);
          } else {
            renderResult = connectionPollTask.myContent;
          } 
          found = true;
          break;
        } 
        // An empty route key starts no task, so nothing is drawn and the progress view is left as
        // it was.
        if (!found && !dataSourceFragment.widget.routeKey.isEmpty()) {
          JSONObject json = DataSourceFragment.sharedJson;
          WidgetConfig current = dataSourceFragment.widget;
          AsyncTask connectionPollTask = new ConnectionPollTask(dataSourceFragment.requireContext(), current.routeKey, current.destination, current.stops, current.returnTime, current.route2Key, dataSourceFragment.compactMode, true, null);
          connectionPollTask.execute(new Void[0]);
          hashMap.put(connectionPollTask, null);
          dataSourceFragment.previewViews.setViewVisibility(R.id.appwidget_progress, 0);
        } 
      } else if ("JSON".equals(dataSourceFragment.widget.type)) {
        boolean found = false;
        for (Iterator iterator = hashMap.entrySet().iterator(); iterator.hasNext();) {
          Map.Entry entry = (Map.Entry)iterator.next();
          if (!(entry.getKey() instanceof JsonTask))
            continue; 
          JsonTask jsonTask = (JsonTask)entry.getKey();
          if (!jsonTask.url.equals(dataSourceFragment.widget.url))
            continue; 
          // A JSON task holding null paths is skipped, as is any task whose paths, request option,
          // showTitle flag or format expression differ.
          List taskPaths = jsonTask.paths;
          if (taskPaths == null)
            continue; 
          List paths = dataSourceFragment.widget.paths;
          if (paths == null || !taskPaths.equals(paths) || !jsonTask.requestOption.equals(dataSourceFragment.requestOptionPref.getText()))
            continue; 
          WidgetConfig current = dataSourceFragment.widget;
          if (current.showTitle != jsonTask.showTitle || !jsonTask.formatExpression.equals(current.formatExpression))
            continue; 
          if (entry.getValue() == null) {
            ((AsyncTask)entry.getKey()).get(1000L, unit);
            renderResult = ((JsonTask)entry.getKey()).result;
            entry.setValue(renderResult);
          } else {
            renderResult = ((JsonTask)entry.getKey()).result;
          } 
          found = true;
          break;
        } 
        // A new JSON task is started only when pathsPref has text.
        if (!found && dataSourceFragment.pathsPref.getText() != null) {
          JSONObject json = DataSourceFragment.sharedJson;
          WidgetConfig current = dataSourceFragment.widget;
          AsyncTask jsonTask = new JsonTask(dataSourceFragment.requireContext(), dataSourceFragment.urlPref.text, current.mainColor, dataSourceFragment.jsonQueryPref.getText(), dataSourceFragment.requestOptionPref.getText(), current.showTitle);
          jsonTask.execute(new List[] { dataSourceFragment.widget.paths });
          hashMap.put(jsonTask, null);
          dataSourceFragment.previewViews.setViewVisibility(R.id.appwidget_progress, 0);
        } 
      } else if ("Web Site".equals(dataSourceFragment.widget.type)) {
        // Collects image sources in first-seen order, each mapped to its declared size, or to null
        // when the size is unknown.
        LinkedHashMap map = new LinkedHashMap();
        ArrayList arrayList2 = dataSourceFragment.webSitePref.entries;
        boolean found;
        // arrayList2 is the same list as webSitePref.entries, so the rewrites below stay in the
        // preference for later ticks.
        if (arrayList2.size() > 0) {
          for (int index = 0; index < arrayList2.size(); index++) {
            String element = (String)arrayList2.get(index);
            if (element != null && (element.startsWith("<img") || element.startsWith("<svg"))) {
              // Characters 1 to 3 of the entry give the tag name: "<img ..." yields "img" and
              // "<svg ..." yields "svg".
              String tag = element.substring(1, 4);
              HtmlElement htmlElement = ElementFactory.createElement(tag, HtmlParser.parseAttributes(element));
              Rect rect = null;
              try {
                // Use the first srcset candidate when no src is given
                if (htmlElement.attr("src").isEmpty() && !htmlElement.attr("srcset").isEmpty()) {
                  // The srcset is split on commas and whitespace and its first token taken, so
                  // "a.png 1x, b.png 2x" gives "a.png". The rewritten element is written back into
                  // the entry list.
                  htmlElement.setAttr(htmlElement.attr("srcset").split("[,\\s]+")[0]);
                  arrayList2.set(index, htmlElement.toString());
                } 
                String widthText = htmlElement.attr("width").replace("px", "");
                String heightText = htmlElement.attr("height").replace("px", "");
                // "px" is stripped first, so width "100px" and height "50" give a 100×50 Rect. Any
                // non-numeric value, including a missing one, leaves rect null.
                int width = Integer.parseInt(widthText);
                int height = Integer.parseInt(heightText);
                if (width > 0 && height > 0)
                  rect = new Rect(0, 0, width, height); 
              } catch (NumberFormatException numberFormatException) {
                // elements without numeric width and height are left unchanged
              } 
              // Only img tags are collected. A sized occurrence always replaces the stored value,
              // while an unsized duplicate never overwrites an earlier size for the same source.
              if (tag.equals("img") && (rect != null || !map.containsKey(htmlElement.attr("src"))))
                map.put(htmlElement.attr("src"), rect); 
            } 
          } 
          // Entries without images are evaluated directly with the widget's format expression and
          // colour, with no image loading.
          if (map.isEmpty()) {
            if (dataSourceFragment.webSitePref.entries.size() > 0) {
              Context context = dataSourceFragment.requireContext();
              WidgetConfig current = dataSourceFragment.widget;
              renderResult = WebSiteDataSource.evaluateExpression(context, current.formatExpression, current.mainColor, arrayList2);
              found = false;
            } else if (!dataSourceFragment.webSitePref.isEnabled()) {
              found = false;
              renderResult = null;
            } else {
              renderResult = new RenderResult(false, "<small>$1</small>", Arrays.asList(new String[] { dataSourceFragment.getString(R.string.retrieve_data_failed) }));
              found = false;
            } 
          } else {
            found = false;
            renderResult = null;
            for (Iterator iterator1 = hashMap.entrySet().iterator(); iterator1.hasNext();) {
              Map.Entry entry = (Map.Entry)iterator1.next();
              if (!(entry.getKey() instanceof BitmapLoadTask))
                continue; 
              BitmapLoadTask bitmapLoadTask = (BitmapLoadTask)entry.getKey();
              // A bitmap task matches when the keys it loaded cover every current source. The loop
              // has no break, so every covering task is visited and the one last in iteration
              // order sets the result.
              if (!bitmapLoadTask.rectsByKey.keySet().containsAll(map.keySet()))
                continue; 
              if (entry.getValue() == null) {
                bitmapLoadTask.get(1000L, unit);
                ArrayList arrayList3 = new ArrayList();
                ArrayList elements = dataSourceFragment.webSitePref.entries;
                String html = "";
                // For images the markup gave no size but the task measured, the entry is tagged
                // with width / height as a string; a 200×100 image gets "2.0".
                for (int index = 0; index < elements.size(); index++) {
                  String element = (String)elements.get(index);
                  if (element != null && element.startsWith("<img")) {
                    HtmlElement htmlElement = ElementFactory.createElement("img", HtmlParser.parseAttributes(element));
                    if (htmlElement.attr("src").isEmpty() && !htmlElement.attr("srcset").isEmpty())
                      htmlElement.setAttr(htmlElement.attr("srcset").split("[,\\s]+")[0]); 
                    String src = htmlElement.attr("src");
                    if (map.get(src) == null) {
                      Rect rect = (Rect)bitmapLoadTask.rectsByKey.get(src);
                      if (rect != null) {
                        String ratio = Float.valueOf((float)rect.width() / rect.height()).toString();
                        dataSourceFragment.webSitePref.setEntryTag(index, ratio);
                      } 
                    } 
                  } 
                  html = html + element + " ";
                } 
                // The result list holds the joined HTML of all entries, then each source, then one
                // ratio string per source ("" when unknown). Two images, the first 300×150 and the
                // second unsized, give [html, a, b, "2.0", ""].
                arrayList3.add(html.trim());
                arrayList3.addAll(map.keySet());
                for (Rect rect : (Collection<Rect>)map.values())
                  arrayList3.add((rect != null) ? Float.valueOf((float)rect.width() / rect.height()).toString() : ""); 
                renderResult = new RenderResult(true, "HTML", arrayList3);
                entry.setValue(renderResult);
                // Each loaded bitmap is copied into the fragment's cache under
                // "source#instanceKey".
                for (String key : (Set<String>)map.keySet()) {
                  Bitmap bitmap = (Bitmap)BitmapLoadTask.bitmapCache.get(key);
                  DataSourceFragment.bitmapCache.put(key + "#" + dataSourceFragment.widget.instanceKey, bitmap);
                } 
              } else {
                // On later ticks the same list layout is rebuilt from the current entries, without
                // ratio tagging or copying to the cache.
                ArrayList arrayList3 = new ArrayList();
                ArrayList elements = dataSourceFragment.webSitePref.entries;
                int count = elements.size();
                String html = "";
                int index = 0;
                while (index < count) {
                  Object element = elements.get(index);
                  index++;
                  html = html + (String)element + " ";
                } 
                arrayList3.add(html.trim());
                arrayList3.addAll(map.keySet());
                for (Rect rect : (Collection<Rect>)map.values())
                  arrayList3.add((rect != null) ? Float.valueOf((float)rect.width() / rect.height()).toString() : ""); 
                renderResult = new RenderResult(true, "HTML", arrayList3);
              } 
              found = true;
            } 
          } 
        } else {
          // With no entries, the URL's hint text acts as a content type. Any value starting with
          // "image" makes the URL itself the only source to load.
          String contentType = dataSourceFragment.urlPref.hintText;
          if (contentType != null && contentType.startsWith("image")) {
            map.put(dataSourceFragment.urlPref.text, null);
            found = false;
            renderResult = null;
            for (Iterator iterator1 = hashMap.entrySet().iterator(); iterator1.hasNext();) {
              Map.Entry entry = (Map.Entry)iterator1.next();
              if (!(entry.getKey() instanceof BitmapLoadTask))
                continue; 
              BitmapLoadTask bitmapLoadTask = (BitmapLoadTask)entry.getKey();
              if (!bitmapLoadTask.rectsByKey.keySet().containsAll(map.keySet()))
                continue; 
              if (entry.getValue() == null) {
                bitmapLoadTask.get(1000L, unit);
                // The list always has two items, the img markup and the URL, so prepareItems
                // always runs here.
                List list = Arrays.asList(new String[] { "<img src='" + dataSourceFragment.urlPref.text + "'>", dataSourceFragment.urlPref.text });
                renderResult = new RenderResult(true, "HTML", list);
                entry.setValue(renderResult);
                if (list.size() > 1)
                  DataSourceFragment.prepareItems(renderResult, dataSourceFragment.widget); 
              } else {
                renderResult = (RenderResult)entry.getValue();
              } 
              found = true;
            } 
          } else {
            // Any other content has nothing to draw: progress is hidden (4 is INVISIBLE) when the
            // web site preference is enabled, and found stays true so no loader starts.
            if (dataSourceFragment.webSitePref.isEnabled())
              dataSourceFragment.previewViews.setViewVisibility(R.id.appwidget_progress, 4); 
            found = true;
            renderResult = null;
          } 
        } 
        // Starts one loader over the map's entries, each a source with its known Rect or null, and
        // records it with a null value.
        if (!found) {
          JSONObject json = DataSourceFragment.sharedJson;
          map.toString();
          AsyncTask bitmapLoadTask = new BitmapLoadTask(dataSourceFragment.requireContext());
          bitmapLoadTask.execute((Map.Entry[])map.entrySet().toArray(new Map.Entry[map.size()]));
          hashMap.put(bitmapLoadTask, null);
          dataSourceFragment.previewViews.setViewVisibility(R.id.appwidget_progress, 0);
        } 
      } else {
        // All remaining types are built synchronously from the widget and the current local time,
        // so they need no task or waiting.
        renderResult = dataSourceFragment.widget.buildResult(dataSourceFragment.requireContext(), LocalDateTime.now());
      } 
      if (renderResult != null) {
        dataSourceFragment.previewViews.setViewVisibility(R.id.appwidget_progress, 4);
        // The aspect ratio passed to rendering is 2.0 in compact mode. Otherwise it is the preview
        // image's width / height, so 800×200 gives 4.0. A height of 0, meaning not yet laid out,
        // falls back to 4.0.
        float f = 2.0F;
        if (!dataSourceFragment.compactMode) {
          int m = dataSourceFragment.previewImage.getHeight();
          if (m > 0) {
            f = dataSourceFragment.previewImage.getWidth();
            f = Float.valueOf(f / m).floatValue();
          } else {
            f = 4.0F;
          } 
        } 
        dataSourceFragment.renderPreview(dataSourceFragment.requireContext(), dataSourceFragment.previewViews, dataSourceFragment.widget, renderResult, f);
      } 
      // Delays until the next 500 ms boundary of wall-clock time: at a time ending in 1230 ms the
      // remainder is 230, giving 270. The delay always lies between 1 and 500.
      dataSourceFragment.refreshDelay = 500 - (int)(System.currentTimeMillis() % 500L);
      dataSourceFragment.scheduleRefresh();
    } catch (InterruptedException interruptedException) {
      // An interrupted wait returns without scheduling another tick.
      interruptedException.printStackTrace();
      return;
    } catch (ExecutionException executionException) {
      executionException.printStackTrace();
      // A task that failed still reschedules on the 500 ms boundary. Its map entry keeps a null
      // value, so the next tick waits on it again.
      dataSourceFragment.refreshDelay = 500 - (int)(System.currentTimeMillis() % 500L);
      dataSourceFragment.scheduleRefresh();
      return;
    } catch (TimeoutException timeoutException) {
      int i = 500;
      // A task still running after 1000 ms is left in the map and checked again on the next
      // boundary.
      dataSourceFragment.refreshDelay = i - (int)(System.currentTimeMillis() % i);
      dataSourceFragment.scheduleRefresh();
    } 
  }

  /** The non-empty lines of a setting's text (one path per line). */
  private static List<String> lines(EditTextPreference preference) {
    // Trims each line and skips blank ones, so "a\n\n b \n" gives ["a", "b"]; a null text gives an
    // empty list.
    List<String> lines = new ArrayList<>();
    if (preference.getText() != null) {
      for (String line : preference.getText().split("\n")) {
        if (!line.trim().isEmpty())
          lines.add(line.trim()); 
      } 
    } 
    return lines;
  }

  /** The comma-separated items of a setting's text; null when it has no text. */
  private static String[] items(EditTextPreference preference) {
    // A null or empty text gives null; "x,y" gives ["x", "y"]. The split drops trailing empty
    // items.
    String text = preference.getText();
    return (text == null || text.isEmpty()) ? null : text.split(",");
  }
}
