/*
 * Decides on each launch whether to ask the user to rate the app, and shows a Thai or English rate
 * dialog when due. app_launched counts launches and stores the first launch time in the "rate_app"
 * preferences. Once both thresholds are met it calls showRateDialog, passing its own editor so the
 * button handlers can store the opt-out flag through it.
 */
package com.jalvoza.occupation;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class RatingStars
{
    private static final String PREF_NAME = "config";
    /**
     * Starts true, but app_launched overwrites it before any dialog is built; true selects the
     * Thai strings, false the English ones.
     */
    private static boolean CHECK_LANG = true;
    private static final String LANGUAGE_NAME = "Language";
    private static final String APP_TITLE_THAI = "อาชีพในฝัน";
    private static final String APP_TITLE_ENG = "Learn Jobs and Occupation";
    private static final String APP_PACKAGE_NAME = "com.jalvoza.occupation";
    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 3;
    private static final String SAVE_CONFIG = "dontshowagain";
    private static final String versionName = "";
    private static final int versionCode = -1;
    
    static void app_launched(Context mContext)
    {
        // A missing "Language" key yields false, so English is the default.
        CHECK_LANG = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(LANGUAGE_NAME, false);
        SharedPreferences prefs = mContext.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        // Once the rate or decline button has stored this flag, every later launch returns here
        // without counting.
        if (prefs.getBoolean(SAVE_CONFIG, false))
        {
            return;
        }
        
        SharedPreferences.Editor editor = prefs.edit();
        
        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_first_launch", 0);
        // Zero means no first-launch time is stored yet, so the current time starts the waiting
        // period.
        if (date_firstLaunch == 0)
        {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_first_launch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT)
        {
            // Three days is 3 × 86,400,000 = 259,200,000 ms, which fits in an int. With both
            // thresholds at 3, the dialog can first appear on the third launch, and only once
            // three days have passed since the first.
            if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000))
            {
                showRateDialog(mContext, editor);
            }
        }
        editor.apply();
    }
    
    private static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor)
    {
        final String title_OcName = (CHECK_LANG) ? APP_TITLE_THAI : APP_TITLE_ENG;
        String msg_Box, str_1, str_2, str_3;
        if (CHECK_LANG)
        {
            msg_Box = "ถ้าคุณสนุกหรือชอบ แอป" + APP_TITLE_THAI + "\n โปรดให้กำลังใจ โดยการให้คะแนน  \n ขอบคุณสำหรับการสนับสนุน!";
            str_1 = "ให้คะแนน ตอนนี้";
            str_2 = "ไว้ก่อน";
            str_3 = "ไม่ ขอบคุณ";
        }
        else
        {
            msg_Box = "If you enjoy using " + APP_TITLE_ENG + ", please take a moment to rate it. Thanks for your support!";
            str_1 = "Rate Now";
            str_2 = "Later";
            str_3 = "No, Thanks";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        
        // The dialog cannot be cancelled, so the user must pick a button; the neutral button only
        // dismisses, leaving the flag unset so the prompt returns on the next qualifying launch.
        builder.setMessage(msg_Box).setTitle("Rate " + title_OcName + "\n (V" + versionName + ".." + versionCode + ')').setIcon(mContext.getApplicationInfo().icon).setCancelable(false).setPositiveButton(str_1, (dialog, which) -> {
            editor.putBoolean(SAVE_CONFIG, true);
            editor.commit();

            try
            {
                // If no app handles the market URI, the exception is ignored and the dialog still
                // closes, with the flag already saved.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PACKAGE_NAME)));
            }
            catch (ActivityNotFoundException anfe)
            {
            }
            dialog.dismiss();
        }).setNeutralButton(str_2, (dialog, which) -> dialog.dismiss()).setNegativeButton(str_3, (dialog, which) -> {
            if (editor != null)
            {
                editor.putBoolean(SAVE_CONFIG, true);
                editor.commit();
            }
            dialog.dismiss();
        });
        builder.create().show();
    }
}
