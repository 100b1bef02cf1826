/*
 * Sends a prepared email through a chooser of apps that handle mailto, and builds the inquiry
 * mail. createInquiryMailAction gathers device brand, OS release, app name, id and version into
 * localized subject and body templates, then wraps them with the recipient in a new action whose
 * execute launches the mail intent.
 */
package jp.co.renmeto.quiz_lib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.util.U;

public class SendEmailAction implements ActivityAction {
    String mTo;
    String mSubject;
    String mBody;

    public SendEmailAction(String to, String subject, String body) {
        this.mTo = to;
        this.mSubject = subject;
        this.mBody = body;
    }

    @Override
    public void execute(Activity activity) {
        Uri uri = Uri.parse(String.format("mailto:%s", mTo));
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, uri);
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, mSubject);
        mailIntent.putExtra(Intent.EXTRA_TEXT, mBody);
        // The subject doubles as the chooser title.
        activity.startActivity(Intent.createChooser(mailIntent, mSubject));
    }

    /**
     * Joins the prefix and version name directly, so "Ver" and "1.2" give "Ver1.2".
     */
    static public String getVersionNumber(String prefix, Context context) {
        String versionName = Config.i().getApp().getVersionName();
        return prefix + versionName;
    }

    // お問い合わせ用メールの作成
    static public SendEmailAction createInquiryMailAction(Context context) {
        // The four build fields are concatenated with no separators.
        String device = Build.BRAND + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        String os = Build.VERSION.RELEASE;
        // Produces text such as "name(android id, Ver1.2)", passed to both subject and body
        // templates.
        String app = String.format("%s(android %s, %s)",
                context.getString(R.string.qk_app_name), U.UI.APP_ID, getVersionNumber("Ver", context));

        String to = context.getString(R.string.qk_mail_to);
        String subject = context.getString(R.string.qk_mail_inquiry_subject, app);
        String body = context.getString(R.string.qk_mail_inquiry_body, device, os, app);
        return new SendEmailAction(to, subject, body);
    }
}
