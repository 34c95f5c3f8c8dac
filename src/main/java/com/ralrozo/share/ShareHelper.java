/*
 * Sends an app-sharing message to a target picked by a byte code and, when tracking is on, records
 * the share in a static ShareTracker so a reward can follow. The constructor stores the subject,
 * message and link, reads the activity label, optionally runs FacebookSetup, and creates the
 * tracker when isShareRequired is true. updateShareLimit configures a slot's reward and
 * checkShareStates advances the tracker, while getShareStatus and getShareThreshold read slot
 * state. shareTracker, shareListener, appName, appLink and the tracking flag are static, so each
 * new instance overwrites them for all others.
 */
package com.ralrozo.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import com.ralrozo.an.facebook.FacebookManager;
import com.ralrozo.an.facebook.FacebookSetup;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

@SuppressWarnings("unused")
public class ShareHelper {

    /**
     * Static so ShareTracker.claimReward can reach it; it is called with the slot's grantAmount.
     */
    public static RewardListener shareListener;

    /**
     * Null until the constructor runs with isShareRequired true or updateShareLimit is called.
     */
    public static ShareTracker shareTracker;
    public static boolean shareTrackingEnabled;

    public boolean skipAdInit = false;
    private String subject;
    private String shareMessage;
    public static String appName;
    public static String appLink;
    private String emailBody;


//constructor
    public ShareHelper(Activity ctx, String subjectVal, String textVal, String appLinkVal, boolean isShareRequired, boolean skipAdInit) {
        subject = subjectVal;
        // The trailing newline becomes %0A in the Twitter URL.
        shareMessage = textVal + "\n";
        appLink = appLinkVal;
        shareTrackingEnabled = isShareRequired;
        this.skipAdInit = skipAdInit;

        try
        {
           PackageManager pm = ctx.getPackageManager();
           // This is the label of the calling activity; if it is not found, appName keeps its
           // earlier value.
           appName = pm.getActivityInfo(ctx.getComponentName(), 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (!skipAdInit) {
            FacebookSetup.setup(ctx);
        }

       // shareTracker is created here only when tracking is required, else by updateShareLimit.
       // Methods using it assume it exists.
       if (isShareRequired == true)
       {
           shareTracker = new ShareTracker(ctx);
       }
    }

    /**
     * Arguments pass to configureSlot by position: grantAmount becomes the slot's grantAmount,
     * shareLimit its defaultRemaining and cooldownInMinutes its windowMinutes. Persisted
     * remaining, status and time take precedence over the defaults.
     */
    public void updateShareLimit(Context context, byte slot, int grantAmount, byte shareLimit, int cooldownInMinutes)
    {
        // Turns tracking on even if the constructor did not, making the tracker it then lacks.
        if (shareTracker == null)
            shareTracker = new ShareTracker(context);
        shareTracker.configureSlot(context, slot, grantAmount, shareLimit, cooldownInMinutes);
        shareTrackingEnabled = true;
    }

    /**
     * A network that is still connecting counts as available too.
     */
    public static boolean isNetworkAvailable(Context con) {
        ConnectivityManager cm =
                (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public static void setRewardListener(RewardListener rl) {
        shareListener = rl;
    }

    /**
     * Each code is tested separately: 0 SMS, 1 Facebook, 2 Twitter, 3 WhatsApp, 4 record only, 5
     * email, 6 plain chooser; any other value does nothing. textHelp and dynamicLink are used only
     * for Facebook, and every other target sends shareMessage with a Play Store link built from
     * the package name.
     */
    public void share(Context context, String textHelp, byte shareto, String dynamicLink) {
        //to share the App.

        String sharingLink = "https://play.google.com/store/apps/details?id=" + context.getPackageName();

        if (shareto == 1) {

            FacebookManager.publishStory(textHelp, dynamicLink);

            // Facebook shares are recorded at once, with no network check.
            if (shareTrackingEnabled)
                shareTracker.markShared(context, shareto);
        }

        if (shareto == 2) {
            // Only the message is URL-encoded, so "Play now" plus its newline becomes Play+now%0A;
            // the store link is appended as is.
            String tweetUrl =
                    String.format("https://twitter.com/intent/tweet?text=%s&url=%s",
                            encodeUrl(shareMessage),
                            sharingLink);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));

            List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(intent, 0);
            // When several installed packages start with com.twitter, the last one listed wins;
            // with none, the intent stays open to any handler, such as a browser.
            for (ResolveInfo info : matches) {
                if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
                    intent.setPackage(info.activityInfo.packageName);
                }
            }

            context.startActivity(intent);

            // The network check follows the launch; when offline, the toast shows even with
            // tracking off and the share is not recorded.
            if (isNetworkAvailable(context)) {
                if (shareTrackingEnabled)
                    shareTracker.markShared(context, shareto);
            } else {
                Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show();
            }

        }

        if (shareto == 3) {

            PackageManager pm = context.getPackageManager();
            try {
                Intent waIntent = new Intent(Intent.ACTION_SEND);
                waIntent.setType("text/plain");

                // getPackageInfo throws NameNotFoundException when WhatsApp is absent, which skips
                // the launch and shows the toast; its result is not otherwise used.
                @SuppressWarnings("unused")
                
                PackageInfo info = pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                //Check if package exists or not. If not then code
                //in catch block will be called
                waIntent.setPackage("com.whatsapp");

                waIntent.putExtra(Intent.EXTRA_TEXT, shareMessage + "  " + sharingLink);
                context.startActivity(Intent.createChooser(waIntent, "Share with"));

                if (shareTrackingEnabled) {
                    if (isNetworkAvailable(context)) {
                        shareTracker.markShared(context, shareto);
                    } else {
                        Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            }
        }

        // This target never records a share.
        if (shareto == 6) {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, subject);
            share.putExtra(Intent.EXTRA_TEXT, shareMessage + "   " + sharingLink);
            context.startActivity(Intent.createChooser(share, "Share With"));
        }

        if (shareto == 5) {
            emailBody = shareMessage ;
            // The fixed phrase is removed from the message because the HTML body adds its own bold
            // version; the match is case-sensitive.
            emailBody = emailBody.replace("Get it FREE by tapping below link...", "");
            Intent intent1 = new Intent(Intent.ACTION_SENDTO);
            intent1.setData(Uri.parse("mailto:")); // only email apps should handle this
            intent1.putExtra(Intent.EXTRA_SUBJECT, subject);
            String emailData1 = "<br><p>" + emailBody;
            String emailData2 = "<br><a href=\"" + sharingLink + "\">" + sharingLink + "</a>";
            // The message goes into the HTML unescaped, so any markup in it is rendered.
            intent1.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<p>Hi," + emailData1 + "<br><br><p><b>Get it FREE by Tapping below link...</b>" + emailData2));
            if (intent1.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent1);
                if (shareTrackingEnabled)
                {
                    if (isNetworkAvailable(context))
                    {
                        shareTracker.markShared(context, shareto);
                    }
                    else
                    {
                        Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(context, "e-Mail Apps not Installed", Toast.LENGTH_SHORT).show();
            }
        }

        if (shareto == 0) {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            sendIntent.setData(Uri.parse("smsto:"));  // This ensures only SMS apps respond
            sendIntent.putExtra("sms_body", " " + shareMessage + " " + sharingLink);
            // SMS shares are recorded without a network check.
            if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(sendIntent);
                if (shareTrackingEnabled)
                {
                    shareTracker.markShared(context, shareto);
                }
            }
            else
            {
                Toast.makeText(context, "Messaging Apps not Installed", Toast.LENGTH_SHORT).show();
            }
        }

        // No intent is sent for code 4; it only records the share, and only while tracking is on.
        if ((shareto == 4)&&(shareTrackingEnabled)) {

            if (isNetworkAvailable(context)) {
                shareTracker.markShared(context, shareto);
            } else {
                Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private static String encodeUrl(String url)  {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.wtf("IGT_SHARE", "UTF-8 should always be supported", e);
            throw new RuntimeException("URLEncoder.encode() failed for " + url);
        }
    }

    /**
     * Status codes come from ShareTracker: 1 ready, 2 shared and cooling down, 3 not ready or
     * consumed, 4 denied. Any index outside 0 to 5 reports 3, and shareTracker must already exist.
     */
    public byte getShareStatus(byte shareTypeIndex)
    {
        if ((shareTypeIndex > 5) || (shareTypeIndex <0))
        {
            return 3; //Default : Not Ready
        }
        else
        {
            return shareTracker.slots[shareTypeIndex].status;
        }
    }


    /**
     * Unlike getShareStatus there is no range check, so an index outside 0 to 5 throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getShareThreshold(byte shareTypeIndex)
    {
        return shareTracker.slots[shareTypeIndex].grantAmount;
    }

    /**
     * Slot statuses only advance when this is called, so rewards and readiness depend on how often
     * it is polled.
     */
    public void checkShareStates(Context context)
    {
        shareTracker.updateSlots(context);
    }

    public interface RewardListener {
        void onRewardGranted(int amount);
    }
}
