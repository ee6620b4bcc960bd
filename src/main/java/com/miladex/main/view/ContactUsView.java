/*
 * Builds a column of check boxes, one per topic and then one for the log. gatherSelection joins
 * the codes of the ticked topics in their fixed order, and shouldAttachLog reads the last box.
 */
package com.miladex.main.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.miladex.R;

/**
 * What the user writes to support about: topics to tick (their codes start the subject) and
 * whether to send the app's log.
 */
public class ContactUsView extends LinearLayout {
    /**
     * TOPICS and CODES are parallel arrays: CODES[i] is read for each i below TOPICS.length, so
     * CODES must be at least as long.
     */
    private static final int[] TOPICS = {R.string.contact_topic_connect, R.string.contact_topic_billing,
            R.string.contact_topic_other};
    private static final String[] CODES = {"[C]", "[B]", "[O]"};
    private final CheckBox[] _topics = new CheckBox[TOPICS.length];
    private final CheckBox _attachLog;

    public ContactUsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        for (int i = 0; i < TOPICS.length; i++) {
            _topics[i] = new CheckBox(context);
            _topics[i].setText(TOPICS[i]);
            addView(_topics[i]);
        }
        _attachLog = new CheckBox(context);
        _attachLog.setText(R.string.contact_attach_log);
        // The log is attached unless the user unticks it.
        _attachLog.setChecked(true);
        addView(_attachLog);
    }

    public String gatherSelection() {
        StringBuilder codes = new StringBuilder();
        // Ticking the first and third topics gives "[C][O]"; ticking none gives an empty string.
        for (int i = 0; i < TOPICS.length; i++) {
            if (_topics[i].isChecked()) {
                codes.append(CODES[i]);
            }
        }
        return codes.toString();
    }

    public boolean shouldAttachLog() {
        return _attachLog.isChecked();
    }
}
