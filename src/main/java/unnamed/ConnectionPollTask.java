/*
 * Background task that repeatedly builds arrival content for one stop and pushes it into a shared
 * list adapter. doInBackground copies the constructor's strings and flags into a TransportEta,
 * rebuilds myContent, and publishes progress after each build. onProgressUpdate then reads
 * myContent on the UI thread, finds the stop's group by parsing myInput, and writes results into
 * the matching adapter entry. Depending on finishOnceSuccess, the task either stops after one
 * build or repeats until it is cancelled.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.time.LocalDateTime;
import java.util.List;
import java.util.StringTokenizer;

public final class ConnectionPollTask extends AsyncTask<Void, Integer, Long> {
    public final Context myContext;
    public String myInput = "";
    public String mySavedMessage = "";
    public final String myStoredInfo;
    public String myTempInfo = "";
    public final LocationListAdapter strbusadapter;
    public final Integer myStopNumber;
    public final boolean noResultOnce;
    public final boolean finishOnceSuccess;
    public WidgetContent myContent = null;

    @Override
    public final void onPostExecute(Long result) {
    }

    /**
     * The stored argument lands in mySavedMessage and savedMessage in myStoredInfo; null input,
     * stored or temp keep their empty-string defaults.
     */
    public ConnectionPollTask(Context cont, String input, String stored, String savedMessage,Integer stopNumber,String temp,boolean oneshot, boolean finish, LocationListAdapter adapter) {
        myContext = cont;
        if (input != null)
            myInput = input;
        if (stored != null)
            mySavedMessage = stored;
        myStoredInfo = savedMessage;
        if (temp != null)
            myTempInfo = temp;
        myStopNumber = stopNumber;
        noResultOnce = oneshot;
        finishOnceSuccess = finish;
        strbusadapter = adapter;
    }

    @Override
    public final Long doInBackground(Void... params) {
        Object recent = TransportEta.recentLocations;
        TransportEta eta = new TransportEta();
        // The oneshot flag selects a null fallback, while otherwise an empty string is used.
        if (noResultOnce)
            eta.fallback = null;
        else
            eta.fallback = "";
        eta.routeStops = myStoredInfo;
        eta.routeDetail = mySavedMessage;
        eta.primaryStop = myInput;
        eta.alternateStop = myTempInfo;
        eta.minuteThreshold = myStopNumber;
        eta.refreshMinutes = 0;
        try {

            // Each pass rebuilds the content using the current local time, so the arrival data is
            // fresh for every publish.
            do {
                myContent = eta.buildContent(myContext, LocalDateTime.now());

                publishProgress(0);
                // Between passes the loop sleeps up to ten 3-second slices, checking for
                // cancellation before each slice, so a cancel is seen within about 3 s and a full
                // wait is 30 s.
                if (!finishOnceSuccess) {
                    for (int i = 0; i < 10 && !isCancelled(); i++)
                        Thread.sleep(3000);
                } else
                    break;
            } while (!isCancelled());
        } catch (InterruptedException e) {
            // An interrupt ends polling; the task still returns 0.
            e.printStackTrace();
        }
        return Long.valueOf(0);
    }

    ;

    @Override
    public final void onPreExecute() {

    }

    @Override
    public final void onProgressUpdate(Integer... progress) {

        // Without an adapter, progress updates are dropped.
        if (strbusadapter == null)
            return;
        // myInput must look like group|prefix/number; for example "A|x/3" gives group key "A" and
        // stop id 3. Missing tokens throw NoSuchElementException and a non-numeric id throws
        // NumberFormatException.
        StringTokenizer tokensA = new StringTokenizer(myInput, "|");
        String myGroupKey = tokensA.nextToken();
        String myStopPath = tokensA.nextToken();
        tokensA = new StringTokenizer(myStopPath, "/");
        tokensA.nextToken();
        int my_stop_id = Integer.parseInt(tokensA.nextToken());
        String myRawTitle = "";
        List result = myContent.arrivalTimes;
        // The third label becomes the remark only when there are no arrival times and more than
        // two labels exist.
        if (result == null || result.isEmpty()) {
            if (myContent.labels.size() > 2)
                myRawTitle = (String) myContent.labels.get(2);

        }
        // The stop id is 1-based, so id 3 maps to array index 2.
        int myIndex = my_stop_id - 1;
        result = myContent.arrivalTimes;
        LocationEntry[] stopEntries = (LocationEntry[]) strbusadapter.childrenMap.get(myGroupKey);
        if (stopEntries != null) {
            // Only the matching entry keeps the new times and remark; every other entry in the
            // group is cleared, so one stop is shown at a time.
            for (int i = 0; i < stopEntries.length; i++) {
                if (myIndex == i) {
                    stopEntries[i].arrivalTimes = result;
                    stopEntries[i].remark = myRawTitle;
                } else {
                    stopEntries[i].arrivalTimes = null;
                    stopEntries[i].remark = "";
                }
            }
        }

        strbusadapter.notifyDataSetChanged();
    }
}
