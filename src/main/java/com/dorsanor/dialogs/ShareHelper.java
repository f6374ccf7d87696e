/*
 * Shares the app and opens given social profiles. createShareDialog shows a list from a string
 * array whose item clicks go to ShareItemClickListener with the app, referrer and social ids; the
 * share methods build a message of a localized prompt, the quoted app name and a store URL from
 * StoreLinks, then send it as plain text straight to the Twitter or Facebook app found among the
 * ACTION_SEND handlers, or show a toast when none matches. Profile and page openers try the app's
 * own URI scheme when its package is installed and fall back to the web address.
 */
package com.dorsanor.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.dorsanor.app.backuplite_new.R;

import java.util.List;

public class ShareHelper {
    private Context context = null;

    public ShareHelper(Context context) {
        super();
        this.context = context;
    }


    private boolean isTwitterInstalled() {
        return isPackageInstalled("com.twitter.android");
    }

    private boolean isFacebookInstalled() {
        return isPackageInstalled("com.facebook.katana");
    }


    private void shareViaTwitter(String message) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, message);
        i.setType("text/plain");

        boolean twitterInstalled = false;
        // Asks which activities accept a plain-text send and keeps the first whose package name
        // starts with the Twitter package; setting its class name makes the intent go straight to
        // it instead of through a chooser.
        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo res : resInfos){
            if (res.activityInfo.packageName.startsWith("com.twitter.android")) {
                i.setClassName(res.activityInfo.packageName, res.activityInfo.name);
                twitterInstalled = true;
                break;
            }
        }
        // When no Twitter activity accepts the send, the user sees a toast and nothing is started.
        if(twitterInstalled){
            context.startActivity(i);
        }else{
            Toast.makeText(context, context.getString(R.string.str_twitter_app_not_installed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Any exception from the lookup, such as PackageManager.NameNotFoundException for a missing
     * package, counts as not installed; the returned info is discarded because success alone shows
     * the package exists.
     */
    private boolean isPackageInstalled(String packageName) {
        final PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (final Exception e) {
            // Package not found: leave installed as false.
        }
        return installed;
    }

    public AlertDialog createShareDialog(String appId, String referrer,
                                         String twitterUserId,
                                         String twitterScreenName,
                                         String facebookPageId){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        DialogTitleBuilder titleBuilder = new DialogTitleBuilder(context);
        View titleView = titleBuilder.createTitleView(R.string.str_share_this_app, R.drawable.ic_share_green);
        builder.setCustomTitle(titleView);

        ShareItemClickListener itemClickListener = new ShareItemClickListener(this, context, appId, referrer, twitterUserId, twitterScreenName, facebookPageId);
        // Item clicks hand the chosen index into the social media array to the listener, which
        // already holds every id it needs.
        builder.setItems(R.array.social_media_share_array, itemClickListener);
        return builder.create();
    }


    /**
     * Mirrors shareViaTwitter with the Facebook package prefix and its own not-installed toast.
     */
    public void shareViaFacebook(String shareMessage) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, shareMessage);
        i.setType("text/plain");

        boolean facebookInstalled = false;
        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo res : resInfos){
            if (res.activityInfo.packageName.startsWith("com.facebook.katana")) {
                i.setClassName(res.activityInfo.packageName, res.activityInfo.name);
                facebookInstalled = true;
                break;
            }
        }
        if(facebookInstalled){
            context.startActivity(i);
        }else{
            Toast.makeText(context, context.getString(R.string.str_facebook_app_not_installed), Toast.LENGTH_LONG).show();
        }
    }

    public void openTwitterProfile(String userId, String twitterScreenName) {
        if (isTwitterInstalled()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + userId));
                context.startActivity(intent);
            } catch (final Exception e) {
                final Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://twitter.com/" + twitterScreenName));
                context.startActivity(intent);
            }
        } else {
            final Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://twitter.com/" + twitterScreenName));
            context.startActivity(intent);
        }

    }

    /**
     * Opens any URL with the default ACTION_VIEW handler; a URL with no handler makes
     * startActivity throw, and that is not caught here.
     */
    public void openLink(String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        context.startActivity(intent);
    }



    public void openFacebookPage(String facebookPageId, String facebookScreenName) {
        if (isFacebookInstalled()) {
            try {
                String endpoint = "fb://page/" + facebookPageId;
                final Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(endpoint));
                context.startActivity(intent);
            } catch (final Exception e) {
                final Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/" + facebookScreenName));
                context.startActivity(intent);
            }
        } else {
            final Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/" + facebookScreenName));
            context.startActivity(intent);
        }
    }


    public void shareAppViaFacebook(String appId, String referrer) {
        String url = StoreLinks.buildStoreUrl(appId, referrer);
        String shareCheckThisApp = context.getString(R.string.str_check_this_app);
        // The message has three lines: the prompt, the app name in single quotes, then the Play
        // Store details URL for the app id, with &referrer= and the referrer appended when one is
        // given.
        String shareMessage = shareCheckThisApp + "\n" + "'" + context.getString(R.string.app_name) + "'" + "\n" + url;
        shareViaFacebook(shareMessage);
    }



    public void shareAppViaTwitter(String appId, String referrer) {
        final String url = StoreLinks.buildStoreUrl(appId, referrer);
        String shareCheckThisApp = context.getString(R.string.str_check_this_app);
        final String shareMessage = shareCheckThisApp + "\n" + "'" + context.getString(R.string.app_name) + "'" + "\n" + url;
        shareViaTwitter(shareMessage);
    }


}
