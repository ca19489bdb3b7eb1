package com.tortenix.polishRack2.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.ui.SettingsActivity;

/**
 * Static helpers for the app's dialogs: plain messages, the upgrade offer, the low-data note, the
 * new-version notice and the rate-the-app prompt.
 */
public class DialogManager {

    private static final String RATE_NEVER = "rate_never_show";
    private static final String RATE_LAUNCH_COUNT = "rate_launch_count";
    private static final String RATE_FIRST_LAUNCH = "rate_first_launch";

    /**
     * A message with an OK button.
     */
    public static void showSimpleDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The message, and a button that opens the settings screen where the subscription is bought.
     */
    public static void showUpgradeDialog(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.upgrade_title)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_upgrade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, SettingsActivity.class));
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    /**
     * Explains low-data mode. "Don't show again" writes never_show_low_data_dialog through the
     * given editor.
     */
    public static void showLowDataDialog(Activity activity, final SharedPreferences.Editor editor) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.low_data_title)
                .setMessage(R.string.low_data_desc)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.dialog_never_show_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editor.putBoolean("never_show_low_data_dialog", true);
                        editor.commit();
                    }
                })
                .show();
    }

    /**
     * A newer build exists: offers the app's store listing.
     */
    public static void launchUpgradeCheckApp(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.new_version_title)
                .setMessage(R.string.new_version_desc)
                .setPositiveButton(R.string.dialog_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStoreListing(activity);
                    }
                })
                .setNegativeButton(R.string.dialog_later, null)
                .show();
    }

    /**
     * Counts this launch, and once the app has been launched LAUNCH_UNTIL_PROMPT times over at
     * least DAYS_UNTIL_PROMPT days, asks the user to rate it in the store. "Later" starts the
     * count again; rating or "No, thanks" ends the prompts.
     */
    public static void launchApp(final Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(Constants.Pref.PREFERENCES, Context.MODE_PRIVATE);
        if (preferences.getBoolean(RATE_NEVER, false)) {
            return;
        }
        final SharedPreferences.Editor editor = preferences.edit();

        long launchCount = preferences.getLong(RATE_LAUNCH_COUNT, 0) + 1;
        editor.putLong(RATE_LAUNCH_COUNT, launchCount);
        long firstLaunch = preferences.getLong(RATE_FIRST_LAUNCH, 0);
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong(RATE_FIRST_LAUNCH, firstLaunch);
        }
        editor.commit();

        if (launchCount < Constants.Rate.LAUNCH_UNTIL_PROMPT
                || System.currentTimeMillis() < firstLaunch + Constants.Rate.DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            return;
        }

        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.rate_title, Constants.Rate.APP_TITLE))
                .setMessage(activity.getString(R.string.rate_message, Constants.Rate.APP_TITLE))
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editor.putBoolean(RATE_NEVER, true);
                        editor.commit();
                        openStoreListing(activity);
                    }
                })
                .setNeutralButton(R.string.dialog_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editor.remove(RATE_LAUNCH_COUNT);
                        editor.remove(RATE_FIRST_LAUNCH);
                        editor.commit();
                    }
                })
                .setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editor.putBoolean(RATE_NEVER, true);
                        editor.commit();
                    }
                })
                .show();
    }

    /**
     * Opens the app's listing in the store app, or on the store's web site where no store app is
     * installed.
     */
    private static void openStoreListing(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + Constants.Rate.APP_PACKAGE_NAME)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + Constants.Rate.APP_PACKAGE_NAME)));
        }
    }
}
