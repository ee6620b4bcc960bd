/*
 * Adds the older code's calls on top of NotifyDialog: any view given to setContentView or setItems
 * goes into the content frame, so the header, title and buttons stay in place.
 */
package com.miladex.ui.notify;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.miladex.R;

/**
 * The older code's dialog: a NotifyDialog whose content view sits under its header, or a list of
 * items with icons.
 */
public class VDialog extends NotifyDialog {

    public VDialog(Context context) {
        super(context);
    }

    public View getHeaderVw() {
        return findViewById(R.id.notify_header);
    }

    public TextView getTitleTextView() {
        return _title;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Only the height is used, with 0 meaning wrap; the width is always MATCH_PARENT.
        setContent(view, params.height);
    }

    public void setItems(final String[] items, final Drawable[] icons, AdapterView.OnItemClickListener listener) {
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // Set on every call, even to null, because a recycled row may still hold an
                // earlier icon; icons, when given, needs an entry for each item.
                row.setCompoundDrawablesWithIntrinsicBounds(icons == null ? null : icons[position], null, null, null);
                return row;
            }
        });
        list.setOnItemClickListener(listener);
        setContent(list, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
