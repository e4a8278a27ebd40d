package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;

import androidx.preference.EditTextPreference;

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
  public final DataSourceFragment fragment;
  public final byte mode;
  
  public WidgetRefresher(DataSourceFragment fragment, byte mode) {
    this.mode = mode;
    this.fragment = fragment;
  }
  
  @Override
  public final void run() {
    switch (mode) {
      // Every mode except 0 ends here without touching the preview or scheduling another run.
      default: {
        DataSourceFragment dataSourceFragment = this.fragment;
        dataSourceFragment.getPreferenceManager().showDialog(dataSourceFragment.pathsPref);
        return;
      }
      case 0:
    } 
    DataSourceFragment dataSourceFragment = this.fragment;
    HashMap hashMap = dataSourceFragment.taskResults;
    // While paused nothing is rendered and this run schedules no further refresh.
    if (dataSourceFragment.paused) {
      return;
    } 
    // With nothing to show, both preview views go invisible (4 is View.INVISIBLE) and the check
    // repeats after 200 ms.
    if (!dataSourceFragment.previewToggle.isEnabled() && dataSourceFragment.pendingChanges.isEmpty()) {
      dataSourceFragment.previewViews.setViewVisibility(R.id.appwidget_progress, 4);
      dataSourceFragment.previewViews.setViewVisibility(R.id.appwidget_image, 4);
      dataSourceFragment.refreshDelay = 200;
      dataSourceFragment.scheduleRefresh();
      return;
    } 
    if ("Image".equals(dataSourceFragment.dataSourcePref.getValue())) {
      // The key joins every setting that affects the image preview. An unchanged key means the
      // last render is still current, so only a 200 ms recheck is scheduled.
      String str = "Image" + dataSourceFragment.imagePref.getText() + "#" + color(dataSourceFragment.baseColorPref) + "#" + color(dataSourceFragment.textColorPref) + "#" + dataSourceFragment.imageModePref.getText() + "#" + color(dataSourceFragment.backgroundColorPref) + "#" + dataSourceFragment.imageSizePref.getText();
      if (str.equals(dataSourceFragment.lastSettingsKey)) {
        dataSourceFragment.refreshDelay = 200;
        dataSourceFragment.scheduleRefresh();
        return;
      } 
      dataSourceFragment.lastSettingsKey = str;
    } else if ("Calendar".equals(dataSourceFragment.dataSourcePref.getValue())) {
      // Same short cut for Calendar. The selected calendar set is part of the key, so changing the
      // selection always forces a rebuild.
      String str = "Calendar" + dataSourceFragment.displayModePref.getText() + "#" + dataSourceFragment.firstDayPref.getText() + "#" + dataSourceFragment.calendarStylePref.getText() + "#" + dataSourceFragment.calendarsPref.getValues().toString() + "#" + color(dataSourceFragment.baseColorPref) + "#" + dataSourceFragment.fontFacePref.getText() + "#" + color(dataSourceFragment.eventColorPref) + "#" + dataSourceFragment.calendarSizePref.getText() + "#" + color(dataSourceFragment.mainColorPref) + "#" + color(dataSourceFragment.outlineColorPref) + "#" + color(dataSourceFragment.textColorPref) + "#" + color(dataSourceFragment.secondaryColorPref) + "#" + color(dataSourceFragment.firstAccentColorPref) + "#" + color(dataSourceFragment.backgroundColorPref) + '#' + color(dataSourceFragment.secondAccentColorPref);
      if (str.equals(dataSourceFragment.lastSettingsKey)) {
        dataSourceFragment.refreshDelay = 200;
        dataSourceFragment.scheduleRefresh();
        return;
      } 
      // A different calendar selection clears the static event cache before rendering, so events
      // of the old selection are not reused.
      if (!dataSourceFragment.calendarsPref.getValues().toString().equals(dataSourceFragment.lastCalendarSelection)) {
        dataSourceFragment.lastCalendarSelection = dataSourceFragment.calendarsPref.getValues().toString();
        CalendarWidget.cachedEvents = null;
      } 
      dataSourceFragment.lastSettingsKey = str;
    } else {
      // Other types keep no key, so they rebuild on every tick. A later switch back to Image or
      // Calendar then never matches a stale key.
      dataSourceFragment.lastSettingsKey = "";
    } 
    // 0 is View.VISIBLE.
    dataSourceFragment.previewImage.setVisibility(0);
    dataSourceFragment.previewFrame.setVisibility(0);
    dataSourceFragment.previewContainer.setVisibility(0);
    WidgetConfig widget = dataSourceFragment.widget;
    // The widget is recreated only when the data source type changes. Otherwise the same instance
    // is reused and the fields below are overwritten, except those assigned only under a condition
    // (shadowColor, paths, stops, returnTime, interval), which keep their previous value.
    if (widget == null || !widget.type.equals(dataSourceFragment.dataSourcePref.getValue())) {
      dataSourceFragment.widget = AppUtils.createWidget(dataSourceFragment.o(), dataSourceFragment.dataSourcePref.getValue()); 
      dataSourceFragment.widget.type = dataSourceFragment.dataSourcePref.getValue();
    } 
    if ("Music".equals(dataSourceFragment.dataSourcePref.getValue()) || "Notification".equals(dataSourceFragment.dataSourcePref.getValue()))
      dataSourceFragment.widget.eventDriven = true; 
    dataSourceFragment.widget.source = dataSourceFragment.sourcePref.getText();
    dataSourceFragment.widget.locationName = dataSourceFragment.locationPref.getText();
    dataSourceFragment.widget.coordinates = dataSourceFragment.coordinatesPref.getText();
    dataSourceFragment.widget.locationId = dataSourceFragment.locationPref.getText();
    dataSourceFragment.widget.formatExpression = dataSourceFragment.prefs.getString("format_expression", "");
    dataSourceFragment.widget.dateFormat = dataSourceFragment.prefs.getString("date_format", "");
    dataSourceFragment.widget.batteryFormat = dataSourceFragment.prefs.getString("battery_format", "");
    dataSourceFragment.widget.weatherFormat = dataSourceFragment.prefs.getString("weather_format", "");
    if (dataSourceFragment.weatherProviderPref.isVisible()) {
      dataSourceFragment.widget.weatherProvider = dataSourceFragment.prefs.getString("weather_provider", "");
    } else {
      dataSourceFragment.widget.weatherProvider = "";
    } 
    dataSourceFragment.widget.showAmPm = dataSourceFragment.prefs.getBoolean("show_am_pm", true);
    dataSourceFragment.widget.showSecond = (dataSourceFragment.showSecondPref.isVisible() && dataSourceFragment.prefs.getBoolean("show_second", false));
    dataSourceFragment.widget.showMinute = (dataSourceFragment.showMinutePref.isVisible() && dataSourceFragment.prefs.getBoolean("show_minute", false));
    if (dataSourceFragment.dateFormatPref.isVisible() && dataSourceFragment.widget.dateFormat.contains("ss"))
      dataSourceFragment.widget.showSecond = true; 
    // Saved route keys with the "NWFB/" prefix are rewritten to "CTB/", so "NWFB/x" becomes
    // "CTB/x". Transport task matching below compares against the rewritten key.
    dataSourceFragment.widget.routeKey = dataSourceFragment.prefs.getString("route_key", "").replace("NWFB/", "CTB/");
    dataSourceFragment.widget.route2Key = dataSourceFragment.prefs.getString("route2_key", "");
    // return_time is parsed only when set. A non-numeric value throws NumberFormatException, and
    // this method does not catch it.
    String str8 = dataSourceFragment.prefs.getString("return_time", "");
    if (!str8.isEmpty())
      dataSourceFragment.widget.returnTime = Integer.parseInt(str8); 
    dataSourceFragment.widget.destination = dataSourceFragment.prefs.getString("destination", "");
    String[] arrayOfString7 = items(dataSourceFragment.stopsPref);
    if (arrayOfString7 != null)
      dataSourceFragment.widget.stops = Stream.<String>of(arrayOfString7).collect(Collectors.joining(",")); 
    dataSourceFragment.widget.clickAction = dataSourceFragment.prefs.getString("click_action", "");
    dataSourceFragment.widget.langKey = dataSourceFragment.prefs.getString("lang_key", "");
    dataSourceFragment.widget.displayMode = dataSourceFragment.displayModePref.getText();
    dataSourceFragment.widget.imagePathUri = dataSourceFragment.prefs.getString("image_path_uri", "");
    dataSourceFragment.prefs.getString("display_time", "");
    dataSourceFragment.widget.url = dataSourceFragment.prefs.getString("url", "");
    // Web Site keeps its earlier paths when savedEntries is empty. JSON prefers the paths selected in this
    // fragment over the saved pathsPref.
    if ("Web Site".equals(dataSourceFragment.widget.type)) {
      dataSourceFragment.widget.url = dataSourceFragment.webSitePref.basePath;
      if (dataSourceFragment.webSitePref.savedEntries.size() > 0)
        dataSourceFragment.widget.paths = dataSourceFragment.webSitePref.savedEntries; 
    } else if ("JSON".equals(dataSourceFragment.widget.type)) {
      dataSourceFragment.widget.url = dataSourceFragment.urlPref.text;
      if (dataSourceFragment.selectedPaths != null) {
        dataSourceFragment.widget.paths = dataSourceFragment.selectedPaths;
      } else {
        dataSourceFragment.widget.paths = lines(dataSourceFragment.pathsPref);
      } 
    } else if ("Quotes".equals(dataSourceFragment.widget.type)) {
      dataSourceFragment.widget.paths = lines(dataSourceFragment.pathsPref);
    } 
    SharedPreferences prefs = dataSourceFragment.prefs;
    // A stored font_size_int wins. Otherwise the size is looked up from the font_size label,
    // default "S", and that label must be a key of sizeValues or unboxing null throws.
    int j2 = prefs.getInt("font_size_int", ((Integer)FontSliderPreference.sizeMap.get(prefs.getString("font_size", "S"))).intValue());
    dataSourceFragment.widget.fontSize = j2;
    dataSourceFragment.widget.borderWidth = dataSourceFragment.prefs.getInt("border_width", 6);
    Integer.valueOf(dataSourceFragment.prefs.getString("times", "0"));
    // list_size, max_lines and message_duration are stored as strings and must parse as integers.
    Integer integer = Integer.valueOf(dataSourceFragment.prefs.getString("list_size", "1"));
    dataSourceFragment.widget.listSize = integer;
    dataSourceFragment.widget.displayOrder = dataSourceFragment.prefs.getString("display_order", "OldestFirst");
    integer = Integer.valueOf(dataSourceFragment.prefs.getString("max_lines", "4"));
    dataSourceFragment.widget.maxLines = integer;
    LinkedHashSet<Integer> linkedHashSet3 = new LinkedHashSet();
    // Calendar ids are stored as numeric strings. The LinkedHashSet keeps selection order and
    // drops duplicates.
    for (Iterator iterator = dataSourceFragment.calendarsPref.getValues().iterator(); iterator.hasNext();)
      linkedHashSet3.add(Integer.valueOf(Integer.parseInt((String)iterator.next()))); 
    dataSourceFragment.widget.calendarIds = linkedHashSet3;
    LinkedHashSet<String> linkedHashSet2 = new LinkedHashSet();
    for (String item : (HashSet<String>)dataSourceFragment.filterPref.getValues())
      linkedHashSet2.add(item); 
    dataSourceFragment.widget.filters = linkedHashSet2;
    dataSourceFragment.widget.filterMode = dataSourceFragment.prefs.getBoolean("filter_mode", false);
    dataSourceFragment.widget.messageDetail = dataSourceFragment.prefs.getString("message_detail", "short");
    Integer integer1 = Integer.valueOf(dataSourceFragment.prefs.getString("message_duration", "600"));
    dataSourceFragment.widget.messageDuration = integer1;
    Integer.valueOf(dataSourceFragment.prefs.getString("rotate_duration", "8"));
    if (dataSourceFragment.fontFacePref.isVisible()) {
      dataSourceFragment.widget.fontFace = dataSourceFragment.prefs.getString("font_face", "");
    } else {
      dataSourceFragment.widget.fontFace = "";
    } 
    dataSourceFragment.widget.firstAccentColor = color(dataSourceFragment.firstAccentColorPref);
    dataSourceFragment.widget.secondAccentColor = color(dataSourceFragment.secondAccentColorPref);
    dataSourceFragment.widget.thirdAccentColor = color(dataSourceFragment.thirdAccentColorPref);
    int i2 = color(dataSourceFragment.mainColorPref);
    dataSourceFragment.widget.mainColor = i2;
    int j = color(dataSourceFragment.textColorPref);
    // Line charts fall back to the main color; battery falls back to white
    if ("Line".equals(dataSourceFragment.widget.displayMode)) {
      if (j != 0)
        i2 = j; 
    } else if ("Battery".equals(dataSourceFragment.widget.type) && j == 0) {
      i2 = -1;
    } else {
      // Any other widget takes the text color as it is, even 0.
      i2 = j;
    } 
    dataSourceFragment.widget.setTextColor(i2);
    if (dataSourceFragment.outlineColorPref.isVisible()) {
      dataSourceFragment.widget.outlineColor = color(dataSourceFragment.outlineColorPref);
    } else {
      dataSourceFragment.widget.outlineColor = 0;
    } 
    if (dataSourceFragment.shadowColorPref.isVisible())
      dataSourceFragment.widget.shadowColor = color(dataSourceFragment.shadowColorPref); 
    if (dataSourceFragment.backgroundColorPref.isVisible()) {
      dataSourceFragment.widget.backgroundColor = color(dataSourceFragment.backgroundColorPref);
    } else {
      dataSourceFragment.widget.backgroundColor = color(dataSourceFragment.defaultBackgroundColorPref);
    } 
    dataSourceFragment.widget.secondaryColor = color(dataSourceFragment.secondaryColorPref);
    dataSourceFragment.widget.tertiaryColor = color(dataSourceFragment.tertiaryColorPref);
    // An empty interval leaves the widget's previous interval in place.
    String str10 = dataSourceFragment.prefs.getString("interval", "");
    if (!str10.isEmpty()) {
      dataSourceFragment.widget.interval = Integer.valueOf(str10);
    } 
    dataSourceFragment.widget.period = dataSourceFragment.prefs.getString("period", "Month");
    dataSourceFragment.widget.showTitle = dataSourceFragment.prefs.getBoolean("show_title", false);
    dataSourceFragment.widget.showImage = dataSourceFragment.prefs.getBoolean("show_image", false);
    dataSourceFragment.widget.showVoice = dataSourceFragment.prefs.getBoolean("show_voice", false);
    dataSourceFragment.widget.showAll = dataSourceFragment.prefs.getBoolean("show_all", false);
    dataSourceFragment.widget.showDay = dataSourceFragment.prefs.getBoolean("show_day", true);
    dataSourceFragment.widget.showMonth = dataSourceFragment.prefs.getBoolean("show_month", false);
    dataSourceFragment.widget.showYear = dataSourceFragment.prefs.getBoolean("show_year", true);
    dataSourceFragment.widget.showHumidity = dataSourceFragment.prefs.getBoolean("show_humidity", true);
    dataSourceFragment.widget.showLocation = dataSourceFragment.prefs.getBoolean("show_location", true);
    dataSourceFragment.widget.showTemperature = dataSourceFragment.prefs.getBoolean("show_temperature", false);
    dataSourceFragment.widget.showTemperatureHighLow = dataSourceFragment.prefs.getBoolean("show_temperature_high_low", false);
    dataSourceFragment.widget.showCurrent = dataSourceFragment.prefs.getBoolean("show_current", false);
    dataSourceFragment.widget.enableJs = dataSourceFragment.prefs.getBoolean("enable_js", false);
    String str11 = dataSourceFragment.prefs.getString("time_zone", "");
    String str12 = "";
    if (!str11.isEmpty())
      str12 = dataSourceFragment.resolveLabel(str11); 
    if (dataSourceFragment.timeZonePref.isVisible()) {
      dataSourceFragment.widget.timeZone = str11;
      dataSourceFragment.widget.timeZoneLabel = str12;
    } else {
      dataSourceFragment.widget.timeZone = "";
      dataSourceFragment.widget.timeZoneLabel = "";
    } 
    dataSourceFragment.widget.fontStyle = dataSourceFragment.prefs.getString("font_style", "");
    // The style picked in the editor (style_key) is the one drawn, under each name the renderers read it by.
    dataSourceFragment.widget.style = dataSourceFragment.widget.clockStyle = dataSourceFragment.widget.styleKey = dataSourceFragment.widget.widgetType = dataSourceFragment.prefs.getString("style_key", "");
    dataSourceFragment.widget.photoFrame = dataSourceFragment.prefs.getString("photo_frame", "");
    if (dataSourceFragment.handStylePref.isVisible()) {
      dataSourceFragment.widget.handStyle = dataSourceFragment.prefs.getString("hand_style", "hand_rectangle");
    } else {
      dataSourceFragment.widget.handStyle = "";
    } 
    dataSourceFragment.widget.timeStyle = dataSourceFragment.prefs.getString("time_style", "24hour");
    dataSourceFragment.widget.dayStyle = dataSourceFragment.prefs.getString("day_style", "Square");
    dataSourceFragment.widget.frameStyle = dataSourceFragment.prefs.getString("frame_style", "Square");
    if (dataSourceFragment.digitStylePref.isVisible()) {
      dataSourceFragment.widget.digitStyle = dataSourceFragment.prefs.getString("digit_style", "");
    } else {
      dataSourceFragment.widget.digitStyle = "";
    } 
    dataSourceFragment.widget.dateStyle = dataSourceFragment.prefs.getString("date_style", "");
    dataSourceFragment.widget.alignment = dataSourceFragment.prefs.getString("alignment", "");
    dataSourceFragment.widget.vertical = dataSourceFragment.prefs.getString("vertical", "");
    // taskResults maps each started AsyncTask to its RenderResult, or to null until its first
    // completion has been collected. A matching task is reused. A task with no result yet is
    // waited on for at most 1000 ms, and a timeout goes to the TimeoutException handler, which
    // retries on the next tick.
    try {
      WidgetContent renderResult = null;
      TimeUnit unit = TimeUnit.MILLISECONDS;
      if ("Weather".equals(dataSourceFragment.widget.type)) {
        boolean found = false;
        // The loop only updates entries with setValue, and new tasks are put after it. Adding to
        // the map while iterating would throw ConcurrentModificationException.
        for (Iterator iterator = hashMap.entrySet().iterator(); iterator.hasNext();) {
          Map.Entry entry = (Map.Entry)iterator.next();
          if (!(entry.getKey() instanceof CalendarTask))
            continue; 
          // Weather data comes from a CalendarTask, reused only when every weather setting passed
          // to matches agrees with the widget.
          CalendarTask calendarTask = (CalendarTask)entry.getKey();
          WidgetConfig current = dataSourceFragment.widget;
          if (!calendarTask.matches(current.displayMode, current.coordinates, current.showHumidity, current.showTemperature, current.showTemperatureHighLow, current.showLocation, current.showTitle, current.weatherFormat, current.weatherProvider))
            continue; 
          if (entry.getValue() == null) {
            ((AsyncTask)entry.getKey()).get(1000L, unit);
            // The last value in the task's results becomes the result. With several entries each
            // one is stored in turn and the last one stays.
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
          List items = renderResult.items;
          // prepareItems runs only when there is more than one item.
          if (items != null && items.size() > 1)
            DataSourceFragment.prepareItems(renderResult, dataSourceFragment.widget); 
          found = true;
          break;
        } 
        // A new task is started and stored with a null result. renderResult stays null, so this
        // tick shows the progress indicator instead of a preview.
        if (!found) {
          WidgetConfig current = dataSourceFragment.widget;
          AsyncTask calendarTask = new CalendarTask(dataSourceFragment.o(), current.source, current.coordinates, current.showHumidity, current.showTemperature, current.showTemperatureHighLow, current.showLocation, current.showTitle, current.weatherFormat, current.weatherProvider);
          calendarTask.execute(new String[] { dataSourceFragment.widget.displayMode });
          hashMap.put(calendarTask, null);
          dataSourceFragment.previewViews.setViewVisibility(R.id.appwidget_progress, 0);
        } 
      } else if ("Quotes".equals(dataSourceFragment.widget.type)) {
        boolean found = false;
        for (Iterator iterator = hashMap.entrySet().iterator(); iterator.hasNext();) {
          Map.Entry entry = (Map.Entry)iterator.next();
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
          AsyncTask quotesTask = new QuotesTask(dataSourceFragment.o(), dataSourceFragment.languagePref.getText(), lines(dataSourceFragment.pathsPref));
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
          AsyncTask rssNewsTask = new RssNewsTask(dataSourceFragment.o(), dataSourceFragment.requestOptionPref.getText(), dataSourceFragment.urlPref.text);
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
          // Return times match when both are null or both are equal. One null and one set is a
          // mismatch.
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
        // No transport task is started without a route key.
        if (!found && !dataSourceFragment.widget.routeKey.isEmpty()) {
          JSONObject json = DataSourceFragment.sharedJson;
          WidgetConfig current = dataSourceFragment.widget;
          AsyncTask connectionPollTask = new ConnectionPollTask(dataSourceFragment.o(), current.routeKey, current.destination, current.stops, current.returnTime, current.route2Key, dataSourceFragment.compactMode, true, null);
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
          // A JSON task is reused only when url, paths, request option, showTitle and format
          // expression all match. A task without paths never matches.
          if (!jsonTask.url.equals(dataSourceFragment.widget.url))
            continue; 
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
          AsyncTask jsonTask = new JsonTask(dataSourceFragment.o(), dataSourceFragment.urlPref.text, current.mainColor, dataSourceFragment.jsonQueryPref.getText(), dataSourceFragment.requestOptionPref.getText(), current.showTitle);
          jsonTask.execute(new List[] { dataSourceFragment.widget.paths });
          hashMap.put(jsonTask, null);
          dataSourceFragment.previewViews.setViewVisibility(R.id.appwidget_progress, 0);
        } 
      } else if ("Web Site".equals(dataSourceFragment.widget.type)) {
        LinkedHashMap map = new LinkedHashMap();
        ArrayList arrayList2 = dataSourceFragment.webSitePref.entries;
        boolean found;
        // arrayList2 is the same list as webSitePref.entries, so the rewrites below stay in the
        // preference for later ticks.
        if (arrayList2.size() > 0) {
          for (int index = 0; index < arrayList2.size(); index++) {
            String element = (String)arrayList2.get(index);
            if (element != null && (element.startsWith("<img") || element.startsWith("<svg"))) {
              // For "<img" or "<svg" this yields "img" or "svg".
              String tag = element.substring(1, 4);
              HtmlElement htmlElement = ElementFactory.createElement(tag, HtmlParser.parseAttributes(element));
              try {
                String widthText = htmlElement.attr("width").replace("px", "");
                String heightText = htmlElement.attr("height").replace("px", "");
                int width = Integer.parseInt(widthText);
                int height = Integer.parseInt(heightText);
                if (width > 0 && height > 0)
                  new Rect(0, 0, width, height); 
                // Use the first srcset candidate when no src is given
                if (htmlElement.attr("src").isEmpty() && !htmlElement.attr("srcset").isEmpty()) {
                  // The split keeps the first token, so "a.png 1x, b.png 2x" gives "a.png". A
                  // srcset that starts with a space or comma yields an empty first token.
                  htmlElement.setAttr(htmlElement.attr("srcset").split("[,\\s]+")[0]);
                  arrayList2.set(index, htmlElement.toString());
                } 
              } catch (NumberFormatException numberFormatException) {
                // elements without numeric width and height are left unchanged
              } 
              if (tag.equals("img"))
                htmlElement.attr("src"); 
            } 
          } 
          if (map.isEmpty()) {
            if (dataSourceFragment.webSitePref.entries.size() > 0) {
              Context context = dataSourceFragment.o();
              WidgetConfig current = dataSourceFragment.widget;
              renderResult = WebSiteDataSource.evaluateExpression(context, current.formatExpression, current.mainColor, arrayList2);
              found = false;
            } else if (!dataSourceFragment.webSitePref.isEnabled()) {
              found = false;
              renderResult = null;
            } else {
              renderResult = new RenderResult(false, "<small>$1</small>", Arrays.asList(new String[] { dataSourceFragment.t(R.string.retrieve_data_failed) }));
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
              // A bitmap task is reused only if it holds sizes for every requested URL.
              if (!bitmapLoadTask.rectsByKey.keySet().containsAll(map.keySet()))
                continue; 
              if (entry.getValue() == null) {
                bitmapLoadTask.get(1000L, unit);
                ArrayList arrayList3 = new ArrayList();
                ArrayList elements = dataSourceFragment.webSitePref.entries;
                String html = "";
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
                        // The aspect ratio is kept as text, so 300x200 gives "1.5". Because this
                        // is float division, a zero height gives Infinity or NaN rather than an
                        // exception.
                        String ratio = Float.valueOf((float)rect.width() / rect.height()).toString();
                        dataSourceFragment.webSitePref.setEntryTag(index, ratio);
                      } 
                    } 
                  } 
                  html = html + element + " ";
                } 
                arrayList3.add(html.trim());
                arrayList3.addAll(map.keySet());
                for (Rect rect : (Collection<Rect>)map.values())
                  arrayList3.add((rect != null) ? Float.valueOf((float)rect.width() / rect.height()).toString() : ""); 
                renderResult = new RenderResult(true, "HTML", arrayList3);
                entry.setValue(renderResult);
                for (String key : (Set<String>)map.keySet()) {
                  Bitmap bitmap = (Bitmap)BitmapLoadTask.bitmapCache.get(key);
                  // Cached bitmaps are keyed by the URL, "#" and the widget's instanceKey.
                  DataSourceFragment.bitmapCache.put(key + "#" + dataSourceFragment.widget.instanceKey, bitmap);
                } 
              } else {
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
          // With no scraped elements, an image content type means the URL itself is the picture.
          // Its size is not known yet, so it is stored with a null Rect.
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
                // The items are an img tag and the bare URL, so for u they are "<img src='u'>" and
                // "u".
                List list = Arrays.asList(new String[] { "<img src='" + dataSourceFragment.urlPref.text + "'>", dataSourceFragment.urlPref.text });
                renderResult = new RenderResult(true, "HTML", list);
                entry.setValue(renderResult);
                if (list.size() > 1)
                  DataSourceFragment.prepareItems(renderResult, dataSourceFragment.widget); 
              } else {
                // Later ticks reuse the stored result instead of rebuilding it.
                renderResult = (RenderResult)entry.getValue();
              } 
              found = true;
            } 
          } else {
            // Any other content has nothing to load. found is set so no task starts, and nothing
            // is rendered.
            if (dataSourceFragment.webSitePref.isEnabled())
              dataSourceFragment.previewViews.setViewVisibility(R.id.appwidget_progress, 4); 
            found = true;
            renderResult = null;
          } 
        } 
        if (!found) {
          JSONObject json = DataSourceFragment.sharedJson;
          map.toString();
          AsyncTask bitmapLoadTask = new BitmapLoadTask(dataSourceFragment.o());
          // The bitmap task receives the URL-to-size entries as its arguments.
          bitmapLoadTask.execute((Map.Entry[])map.entrySet().toArray(new Map.Entry[map.size()]));
          hashMap.put(bitmapLoadTask, null);
          dataSourceFragment.previewViews.setViewVisibility(R.id.appwidget_progress, 0);
        } 
      } else {
        // All other types build their result synchronously for the current time.
        renderResult = dataSourceFragment.widget.buildResult(dataSourceFragment.o(), LocalDateTime.now());
      } 
      if (renderResult != null) {
        dataSourceFragment.previewViews.setViewVisibility(R.id.appwidget_progress, 4);
        // Preview aspect ratio: 2.0 in compact mode. Otherwise it is the preview image's width
        // over its height, so 800x200 gives 4.0, and it is 4.0 when the image has no height yet.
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
        dataSourceFragment.renderPreview(dataSourceFragment.o(), dataSourceFragment.previewViews, dataSourceFragment.widget, renderResult, f);
      } 
      // The next refresh is aligned to the next 500 ms boundary. At a clock of ...1120 ms the
      // remainder is 120 and the delay is 380, so the delay is always 1 to 500 ms.
      dataSourceFragment.refreshDelay = 500 - (int)(System.currentTimeMillis() % 500L);
      dataSourceFragment.scheduleRefresh();
    } catch (InterruptedException interruptedException) {
      interruptedException.printStackTrace();
      return;
    } catch (ExecutionException executionException) {
      executionException.printStackTrace();
      return;
    } catch (TimeoutException timeoutException) {
      // A timeout leaves the task in taskResults with a null value, so the next tick waits on it
      // again.
      int i = 500;
      dataSourceFragment.refreshDelay = i - (int)(System.currentTimeMillis() % i);
      dataSourceFragment.scheduleRefresh();
    } 
  }

  /** The colour a setting holds as text: decimal ARGB or "#" and hex digits; 0 when unset. */
  private static int color(EditTextPreference preference) {
    String text = preference.getText() == null ? "" : preference.getText().trim();
    try {
      return text.startsWith("#") ? (int) Long.parseLong(text.substring(1), 16) : (text.isEmpty() ? 0 : (int) Long.parseLong(text));
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /** The non-empty lines of a setting's text (one path per line). */
  private static List<String> lines(EditTextPreference preference) {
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
    String text = preference.getText();
    return (text == null || text.isEmpty()) ? null : text.split(",");
  }
}
