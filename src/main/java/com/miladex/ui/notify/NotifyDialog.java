/*
 * Builds a dialog from the dialog_notify layout and keeps its title, message, content frame and
 * two buttons in package fields, which VDialog reads too. Callers fill the parts they need after
 * construction and then show it.
 */
package com.miladex.ui.notify;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.trackview.shentan.R;

/**
 * The app's dialog: a title, a message or a content view, and up to two buttons. A button with no
 * listener closes the dialog.
 */
public class NotifyDialog extends Dialog {
    final TextView _title;
    final TextView _message;
    final FrameLayout _content;
    final Button _positive;
    final Button _negative;

    public NotifyDialog(Context context) {
        // A theme of 0 lets Dialog pick the context's default dialog theme.
        this(context, 0);
    }

    public NotifyDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The window's own title is dropped, so setTitle below writes into the layout's title
        // view; this must come before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Calls Dialog's own version directly, bypassing any subclass override.
        super.setContentView(R.layout.dialog_notify);
        _title = (TextView) findViewById(R.id.notify_title);
        _message = (TextView) findViewById(R.id.notify_message);
        _content = (FrameLayout) findViewById(R.id.notify_content);
        _positive = (Button) findViewById(R.id.notify_positive);
        _negative = (Button) findViewById(R.id.notify_negative);
    }

    @Override
    public void setTitle(int titleId) {
        _title.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        _title.setText(title);
    }

    public void hideTitle() {
        _title.setVisibility(View.GONE);
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getString(messageId));
    }

    /** The message may hold simple HTML. */
    public void setMessage(String message) {
        // Null becomes an empty message; markup such as <b>on</b> is shown in bold.
        _message.setText(Html.fromHtml(message == null ? "" : message));
        _message.setVisibility(View.VISIBLE);
    }

    /** A height of 0 sets none: the content takes the height it needs. */
    public void setContent(View view, int height) {
        // Only one content view is kept; a new one replaces the old.
        _content.removeAllViews();
        // Heights other than 0 pass through as given, so MATCH_PARENT and WRAP_CONTENT from a
        // caller work too.
        _content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        setupButton(_positive, textId, listener, BUTTON_POSITIVE);
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        setupButton(_negative, textId, listener, BUTTON_NEGATIVE);
    }

    /** The dialog's one button. */
    public void setButton(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
    }

    /**
     * Only the positive button can be enabled or disabled here.
     */
    public void enableOkButton() {
        _positive.setEnabled(true);
    }

    public void disableOkButton() {
        _positive.setEnabled(false);
    }

    /** Shows the dialog unless the activity is going away. */
    public void show(Activity activity) {
        // For a finishing activity the call does nothing, and the caller is not told.
        if (!activity.isFinishing()) {
            show();
        }
    }

    /**
     * which is BUTTON_POSITIVE or BUTTON_NEGATIVE and reaches the listener along with this dialog;
     * when a listener is given, the dialog stays open unless that listener dismisses it.
     */
    private void setupButton(Button button, int textId, final DialogInterface.OnClickListener listener, final int which) {
        button.setText(textId);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(NotifyDialog.this, which);
                } else {
                    dismiss();
                }
            }
        });
    }
}
