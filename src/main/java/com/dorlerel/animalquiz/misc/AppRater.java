/*
 * Counts app launches in private shared preferences and shows a rating dialog once the app has
 * been launched at least three times and at least three days have passed since the first launch.
 * Each call to app_launched counts one launch, returns early when dontshowagain is true, records
 * the first-launch time only once, and writes all changes with a single commit at the end.
 */
package com.dorlerel.animalquiz.misc;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dorlerel.animalquiz.RateDialogFragment;

public class AppRater {

    private final static int DAYS_UNTIL_PROMPT = 3;//Min number of days
    private final static int LAUNCHES_UNTIL_PROMPT = 3;//Min number of launches

    public static void app_launched(Context mContext) {

        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) { return ; }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch has been recorded yet, so the current time is saved
        // only then and later calls keep the original start.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // The delay is 3*24*60*60*1000 = 259,200,000 ms, which fits in an int. With a first
            // launch at time T, a third launch two days later shows nothing, while a fourth at T
            // plus three days shows the dialog, as does every later launch while dontshowagain
            // stays false.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(mContext, editor);
            }
        }

        // The commit runs whether or not the dialog was shown, so the incremented count and
        // first-launch time are always saved.
        editor.commit();
    }

    /**
     * Rate it message
     */
    private static void showRateDialog(Context mContext, final SharedPreferences.Editor editor) {
        RateDialogFragment dialog = new RateDialogFragment();
        dialog.mContext = mContext;
        // The cast requires the passed context to be an Activity; any other context type throws
        // ClassCastException here.
        dialog.show(((Activity) mContext).getFragmentManager(), "");
    }
}
