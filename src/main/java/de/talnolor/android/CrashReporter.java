/*
 * Turns a crash description into a notification that opens an email chooser holding the report.
 * Creating INSTANCE installs an UncaughtCrashHandler as the default handler; sendCrashReport()
 * then assembles device fields from Build, the app version, the given crash text and every string
 * in logEntries, and posts the notification. application must be set before any report can be
 * sent.
 */
package de.talnolor.android;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import talnolor.NotificationHelper;
import talnolor.TextJoiner2;
import talnolor.UncaughtCrashHandler;
import talnolor.UrlBuilder2;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class CrashReporter {

    public static final CrashReporter INSTANCE = new CrashReporter();
    /**
     * Stays null until set from outside; sendCrashReport() returns without doing anything while it
     * is null.
     */
    public Application application = null;
    /**
     * Read through INSTANCE in sendCrashReport(), one entry per line under the LOG heading, in
     * insertion order.
     */
    public final ArrayList<String> logEntries = new ArrayList<>();

    public CrashReporter() {
        // Replaces whatever default handler was set before, for every thread that has no handler
        // of its own.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtCrashHandler(this));
    }

    public final void sendCrashReport(String crashContent) {
        if (this.application == null)
            return;

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The subject joins the app name and the current date and time in the default locale, with
        // no space between them.
        String subject = "Crash Report " + this.application.getString(R.string.haf_app_name) + DateFormat.getDateTimeInstance().format(new Date());
        StringBuilder message = new StringBuilder();
        Context context = this.application;

        //add device description to header
        String reportHeader = TextJoiner2.join(new StringBuilder("BOARD: "), Build.BOARD, "\n");
        reportHeader = TextJoiner2.join(UrlBuilder2.concat(reportHeader, "BRAND: "), Build.BRAND, "\n");
        reportHeader = TextJoiner2.join(UrlBuilder2.concat(reportHeader, "DEVICE: "), Build.DEVICE, "\n");
        reportHeader = TextJoiner2.join(UrlBuilder2.concat(reportHeader, "DISPLAY: "), Build.DISPLAY, "\n");
        reportHeader = TextJoiner2.join(UrlBuilder2.concat(reportHeader, "FINGERPRINT: "), Build.FINGERPRINT, "\n");
        reportHeader = TextJoiner2.join(UrlBuilder2.concat(reportHeader, "HOST: "), Build.HOST, "\n");
        reportHeader = TextJoiner2.join(UrlBuilder2.concat(reportHeader, "ID: "), Build.ID, "\n");
        reportHeader = TextJoiner2.join(UrlBuilder2.concat(reportHeader, "MODEL: "), Build.MODEL, "\n");
        reportHeader = TextJoiner2.join(UrlBuilder2.concat(reportHeader, "PRODUCT: "), Build.PRODUCT, "\n");
        reportHeader = TextJoiner2.join(UrlBuilder2.concat(reportHeader, "TAGS: "), Build.TAGS, "\n");
        // Build.TIME is a long, so it is appended directly rather than joined as a string.
        reportHeader = UrlBuilder2.concat(reportHeader, "TIME: ").append(Build.TIME).append("\n").toString();
        reportHeader = TextJoiner2.join(UrlBuilder2.concat(reportHeader, "TYPE: "), Build.TYPE, "\n");
        reportHeader = TextJoiner2.join(UrlBuilder2.concat(reportHeader, "USER: "), Build.USER, "\n");
        reportHeader = TextJoiner2.join(UrlBuilder2.concat(reportHeader, "INCREMENTAL: "), Build.VERSION.INCREMENTAL, "\n");
        reportHeader = TextJoiner2.join(UrlBuilder2.concat(reportHeader, "RELEASE: "), Build.VERSION.RELEASE, "\n");
        // The double newline leaves a blank line between the device block and the version lines.
        reportHeader = UrlBuilder2.concat(reportHeader, "SDK: ").append(Build.VERSION.SDK_INT).append("\n\n").toString();

        // If the package lookup fails, the header simply lacks the VersionName and VersionCode
        // lines.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            reportHeader += new StringBuilder().append("VersionName: ").append(info.versionName).append("\n").toString();
            reportHeader += new StringBuilder().append("VersionCode: ").append(info.versionCode).append("\n\n").toString();
        } catch (PackageManager.NameNotFoundException e) {

            //do nothing
        }

        //add report header to message
        message.append(reportHeader);


        //add crash content to message
        message.append(crashContent);

        //add log to message
        StringBuilder logString = new StringBuilder();
        logString.append("---- LOG ----" + "\n\n");

        // An empty list still leaves the LOG heading at the end of the message.
        for (int i = 0; i < INSTANCE.logEntries.size(); i++) {
            logString.append(INSTANCE.logEntries.get(i));
            logString.append("\n");
        }
        message.append(logString.toString());

        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"crash-reports@vendor.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message.toString());
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        // message/rfc822 limits the chooser to apps that handle email.
        emailIntent.setType("message/rfc822");
        Intent chooser = Intent.createChooser(emailIntent, "Send Crash Report");

        // FLAG_UPDATE_CURRENT with request code 0 makes an earlier pending intent of this kind
        // take the new chooser extras; recent Android versions require a mutability flag, here
        // FLAG_IMMUTABLE.
        Notification notification = new NotificationHelper.Builder(this.application, "de.talnolor.android.basis.notification.standardchannel").setSmallIcon(android.R.drawable.stat_notify_error).setContentTitle(this.application.getResources().getString(R.string.haf_app_name)).setContentText("Send Crash Report").setWhen(System.currentTimeMillis()).setContentIntent(PendingIntent.getActivity(this.application, 0, chooser, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build();
        // Assigning rather than or-ing leaves auto-cancel as the only flag, so tapping the
        // notification dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager = (NotificationManager) this.application.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the fixed id 100, a newer report replaces an earlier notification that is still
        // showing.
        notificationManager.notify(100, notification);

    }
}
