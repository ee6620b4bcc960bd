/*
 * Opens the user's mail app with a prefilled support email. contactUs either composes directly or
 * first shows a ContactUsView dialog; its selection codes become a subject prefix, and its attach
 * choice decides whether the user log is written to a file and attached. compose builds the
 * subject from the stored email plus build-type tags, fills the body with device and app details,
 * and shows a toast when starting the mail activity fails.
 */
package com.miladex.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;

import com.miladex.R;
import com.miladex.login.Nickname;
import com.miladex.main.view.ContactUsView;
import com.miladex.recording.RecordingManager;
import com.miladex.ui.notify.VDialog;
import com.miladex.util.FileHelper;
import com.miladex.util.NotifyHelper;
import com.miladex.util.TimeHelper;
import com.miladex.util.VLog;

import java.io.File;
import java.util.Locale;

public class EmailHelper {
	private static final String LOG_FILE_TEMPLATE = "%s/%s.txt";
	/**
	 * Format strings are resolved once when the class is initialized and reused for every email
	 * afterwards.
	 */
	private static final String TITLE_FORMAT = VApplication.string(R.string.support_title);
	private static final String USER_FORMAT = VApplication.string(R.string.support_user);
	private static final String DEVICE_FORMAT = VApplication.string(R.string.support_device);
	private static final String MODEL_FORMAT = VApplication.string(R.string.support_model);
	private static final String APP_FORMAT = VApplication.string(R.string.support_app);
	private static final String OS_FORMAT = VApplication.string(R.string.support_os);
	private static final String LANGUAGE_FORMAT = VApplication.string(R.string.support_language);
	private static final String CARRIER_FORMAT = VApplication.string(R.string.support_carrier);

	private static final String[] recipients = new String[] {
		VApplication.string(R.string.support_email)
	};

	public static void contactUs(Context context) {
		// China builds skip the dialog, so they get no selection prefix and no log attachment.
		if (VDevice.isChinaBuild()) {
			compose(context, "", false);
		}
		else {
			showContactDialog(context);
		}
	}

	public static void showContactDialog(final Context context) {
		VDialog dlg = NotifyHelper.getVDialogCancelable(context);
		final ContactUsView v = new ContactUsView(context);
		dlg.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// Set title
		dlg.setTitle(R.string.contact_us);
		dlg.getHeaderVw().setBackgroundResource(R.drawable.title_bg);
		dlg.getTitleTextView().setTextColor(VieApplication.res().getColor(R.color.text_white));
		dlg.setNegativeButton(R.string.cancel, null);
		dlg.setPositiveButton(R.string.continue_btn, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The gathered selection codes become the start of the subject.
				String codes = v.gatherSelection();
				compose(context, codes, v.shouldAttachLog());
				dialog.dismiss();
			}
		});
		dlg.show();
	}

	public static void compose(Context ctx, String appendTitle, boolean attachLog) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type narrows the matching apps to ones that handle email messages.
		intent.setType("message/rfc822");

		intent.putExtra(Intent.EXTRA_EMAIL, recipients);
		String title = String.format(Locale.getDefault(), TITLE_FORMAT, Preference.getLastEmail());
		// Example: selection X on a Pro build gives "[Pro] X" followed by the formatted title; a
		// build tag always goes before the selection codes.
		title = appendTitle + title;
		if (VDevice.isProBuild()) {
			title = "[Pro] " + title;
		}
		else if (VDevice.isSenderOnlyPaid()) {
			title = "[Setting] " + title;
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, getEmailContent());
		if (attachLog) {
			File attach = saveLogToFile(ctx);
			// When saveLogToFile returns null, the email is sent without an attachment.
			if (attach != null) {
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attach));
			}
		}
		try {
			ctx.startActivity(intent);
		} catch (Exception e) {
			VApplication.showToastMust(R.string.email_us);
		}
	}

	private static String getEmailContent() {
		StringBuilder sb = new StringBuilder(200);
		sb.append(VApplication.string(R.string.support_body));
		sb.append("============================\n");
		sb.append(VApplication.string(R.string.gather_info));
		sb.append(String.format(USER_FORMAT, Preference.getLastEmail()));
		sb.append(String.format(DEVICE_FORMAT, Nickname.display(Preference.getLastNickname())));
		sb.append(String.format(MODEL_FORMAT, Build.MANUFACTURER, Build.MODEL));
		// Newlines in the app name become colons so the app line stays on one line.
		String appname = VApplication.APP_NAME.replace("\n", ":");
		sb.append(String.format(APP_FORMAT, appname, VApplication.appVersion()));
		// API level, not the release version
		sb.append(String.format(OS_FORMAT, Build.VERSION.SDK_INT));
		sb.append(String.format(LANGUAGE_FORMAT, Locale.getDefault().getDisplayName()));
		sb.append(String.format(CARRIER_FORMAT, VApplication.CARRIER));
		sb.append("\n\n\n");
		sb.append("============================\n");
		sb.append(VApplication.string(R.string.bug_log_title));
		return sb.toString();
	}

	public static String getUserLog() {
		// Also echoes the full log at debug level before returning it.
		String log = VLog.getUserLog().toString();
		VLog.d("user log:\n" + log);
		return log;
	}

	public static File saveLogToFile(Context ctx) {
		// The file sits in the recording log directory and is named after the current time from
		// TimeHelper.getFullTimeEn with a .txt suffix.
		String filename = String.format(LOG_FILE_TEMPLATE, RecordingManager.sLogDir.getAbsolutePath(), TimeHelper.getFullTimeEn());
		File file = FileHelper.writeToFile(ctx, filename, VLog.getUserLog().toString());
		VLog.d("saveLogToFile: %s, %b", filename, file != null);
		return file;
	}
}
