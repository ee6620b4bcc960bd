/*
 * A single shared list adapter for the contact list. Roster text is parsed into Contact rows,
 * always led by the user's own contact from preferences. A tap expands one row and shrinks the one
 * selected before. A long press opens a local-monitoring action dialog. For another contact, the
 * dialog is built in two passes: the first long press requests the contact's status and stops.
 * When the fragment passes the reply to setLMStatus, that call reopens the dialog for the stored
 * index with the received flags.
 */
package com.miladex.main.contacts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.miladex.R;
import com.miladex.base.Preference;
import com.miladex.base.VApplication;
import com.miladex.base.VDevice;
import com.miladex.base.VieApplication;
import com.miladex.camera.LocalMonitor;
import com.miladex.login.Nickname;
import com.miladex.ui.notify.VDialog;
import com.miladex.util.ActivityHelper;
import com.miladex.util.NotifyHelper;
import com.miladex.util.VLog;

import java.util.ArrayList;

public class ContactsAdapter extends BaseAdapter {

    /**
     * Backing list for the rows; index 0 holds the user's own contact whenever it was filled by
     * setData from getContactsFromRoster or getOwnRow.
     */
    private ArrayList<Contact> _data = new ArrayList<Contact>();
    private Context _context;
    private int _selectedPos = -1;
    private ContactCell _selectedCell;
    /**
     * Row index of the last dialog request, reused by setLMStatus to reopen the dialog once status
     * arrives.
     */
    private int _preIndex = 0;
    /**
     * Set when a status reply has arrived, so initActions builds the dialog instead of sending
     * another request; initActions clears it once it is used.
     */
    private boolean _bupdateLMStatus = false;
    private boolean _bMD = false;  //motion detection
    private boolean _bLM = false;	//local monitoring
    private boolean _bSD = false;	//smoke detection

    /**
     * False after initActions has sent a status request and is waiting for the reply;
     * showActionsDialog then returns without showing anything.
     */
    public boolean _bInitOk;
    private static ContactsAdapter _instance;
    public ContactsFragment fragment;

    private String[] actionItems;
    private Drawable[] actionIcons;

    /**
     * A jid must contain this mark for its roster row to be parsed at all.
     */
    private static final String VSKY_SIG = "%%";
    private static final String DELIM_ID = "#";
    private static final String DELIM_NICK = "/";
    private static final String DELIM_STATUS = " - ";
    /**
     * Roster rows are separated by newlines; each row has the form "user/nick - status#jid", where
     * the status part and the "#jid" part are optional.
     */
    private static final String DELIM_CONTACT = "\n";
    private static boolean _onlyShowMyself = true;

    /**
     * Lazily creates the singleton; a non-null context replaces the stored one, and a null context
     * keeps the previous one.
     */
    public static ContactsAdapter get(Context context) {
        if (_instance == null) {
            _instance = new ContactsAdapter();
        }
        if (context != null) {
            _instance._context = context;
        }
        return _instance;
    }

    private ContactsAdapter() {
    }

    @Override
    public int getCount() {
        return _data.size();
    }

    @Override
    public Contact getItem(int i) {
        // Out-of-range indexes give null rather than throwing; showActionsDialog relies on this.
        return (i >= 0 && i < getCount()) ? _data.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ContactCell vw;
        if ((null != view) && (view instanceof ContactCell)) {
            vw = (ContactCell) view;
        } else {
            vw = new ContactCell(_context);
        }

        final Contact contact = getItem(i);

        vw.setContact(contact);

        // Remembers the cell drawn at the selected position so restoreSelected can expand it
        // again.
        if (i == _selectedPos) {
            _selectedCell = vw;
        }

        return vw;
    }

    public void setData(ArrayList<Contact> data) {
        _data.clear();
        // The caller's list becomes the backing list itself rather than a copy; clear() empties
        // the list being replaced.
        _data = data;
        VLog.i("ContactsAdapter.setData: " + data.size());

        // One row or fewer means only the user's own contact is present, so the device tip is
        // shown.
        if (data.size() <= 1){
            setTipVis(true);
        }
        else {
            setTipVis(false);
        }
        notifyDataSetChanged();
    }

    private void setTipVis(boolean vis) {
        if (fragment != null) {
            fragment.setTipVis(vis);
        }
    }

    private void printData() {
        for (Contact c : _data) {
            VLog.e(" " + c);
        }
    }

    public void setRoster(String str) {
        setData(getContactsFromRoster(str));
    }

    public void setRoster() {
        setData(getOwnRow());
    }

    /**
     * Example: own user "bob", own nick "PhoneX", row "bob/Cam1X - online#bob/Cam1X%%a". The jid
     * "bob/Cam1X%%a" contains "%%". The text part is split into status "online", user "bob" and
     * nickname "Cam1X". The nickname differs from the own nickname, so the row is added. Rows for
     * other users, empty nicknames, or the own nickname are dropped.
     */
    public static ArrayList<Contact> getContactsFromRoster(String roster) {
        ArrayList<Contact> data = new ArrayList<Contact>();
        String[] arr = roster.split(DELIM_CONTACT);
        Contact ownContact = getOwnContact();

        data.add(ownContact);

        for (int i=0; i<arr.length; i++) {
            String row = arr[i];
            if (TextUtils.isEmpty(row)) {
                continue;
            }
            Contact contact = new Contact();
            String[] temp = row.split(DELIM_ID);
            String str = temp[0];

            // With no "#", the whole row also serves as the jid; with more than one "#", only the
            // first part is used.
            if (temp.length == 2) {
                contact.jid = temp[1];
            }
            else {
                contact.jid = temp[0];
            }

            if (contact.jid.contains(VSKY_SIG)) {
                temp = str.split(DELIM_STATUS);
                if (temp.length > 1) {
                    str = temp[0];
                    contact.setStatus(temp[1]);
                }
                temp = str.split(DELIM_NICK);
                contact.user = temp[0];

                // Only contacts under the same account as the user are kept, and only when a
                // nickname part exists after "/".
                if (ownContact.user.equalsIgnoreCase(contact.user) && temp.length > 1) {
                    contact.nickname = temp[1];
                    if (contact.nickname.length() >= 1) {
                        if (!ownContact.nickname.equals(contact.nickname)) {
                            data.add(contact);
                        } else {
                            VLog.i("Skip a contact same as login nickname: %s", ownContact.nickname);
                        }
                    }
                }

            }
        }

        return data;
    }

    public static ArrayList<Contact> getOwnRow() {
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        Contact contact = getOwnContact();
        contacts.add(contact);
        return contacts;
    }

    /**
     * Built from the stored last username and nickname; no jid is set on it.
     */
    private static Contact getOwnContact() {
        String lastUser = Preference.getLastUsername();
        String lastNick = Preference.getLastNickname();
        Contact contact = new Contact();
        contact.user = lastUser;
        contact.nickname = lastNick;
        return contact;
    }

    public void restoreSelected() {
        if (_selectedPos != -1 && _selectedCell != null) {
            _selectedCell.slider.expand(true);
        }
    }

    public void setSelected(int position, ContactCell vw) {
        setSelected(position, vw, false);
    }

    /**
     * Always expands the new cell, and shrinks the old one only when the position changed, so
     * tapping the same row again keeps it open.
     */
    public void setSelected(int position, ContactCell vw, boolean force) {
        vw.slider.expand();
        if (_selectedCell != null) {
            if (_selectedPos != position) {
                _selectedCell.slider.shrink();
            }
        }
        _selectedPos = position;
        _selectedCell = vw;
    }

    /**
     * Receives parsed status for the contact at _preIndex. It sets the flag first so that
     * initActions, reached through showActionsDialog, builds the dialog instead of sending another
     * request.
     */
    void setLMStatus(boolean blm, boolean bmd, boolean bsd){

        _bupdateLMStatus = true;

        _bLM = blm;
        _bMD = bmd;
        _bSD = bsd;

        showActionsDialog(_preIndex);
    }

    private void initActions(int index) {
        // Cleared on every call, so the check below always passes and the items are rebuilt each
        // time.
        actionItems = null;
        if(actionItems == null ) {

            Contact contact = getItem(index);

            ArrayList<String> dialogItems = new ArrayList<String>();
            _bInitOk = true;

            // For the contact isMe() reports as the user's own, state is read locally and no
            // request is needed.
            if (contact.isMe()) {
                _bLM = LocalMonitor.get().isEnabled();
            } else {
                // update status;
                if(!_bupdateLMStatus) {
                    // The first pass sends a status request and returns with _bInitOk false; the
                    // dialog comes later, through setLMStatus.
                    VieApplication.requestLMStatus(contact.jid);
                }
                if(!_bupdateLMStatus) {
                    _bInitOk = false;
                    return;
                }
                // Reset so the next long press asks for fresh status again.
                _bupdateLMStatus = false;
            }

            // Exactly one item, whose label depends on the current state, with one matching icon
            // at the same index.
            if (_bLM) {
                dialogItems.add(VApplication.string(R.string.disable_local_monitoring));
            } else {
                dialogItems.add(VApplication.string(R.string.enable_local_monitoring));
            }


            actionItems = dialogItems.toArray(new String[dialogItems.size()]);

            ArrayList<Drawable> drawableList = new ArrayList<Drawable>();
            Drawable drawable = VApplication.res().getDrawable(R.drawable.ic_lm_btn);
            drawableList.add(drawable);

            actionIcons = drawableList.toArray(new Drawable[drawableList.size()]);
        }
    }

        private void showActionsDialog(final int index) {

            // Only applied to LocalDetection app
            if (!VDevice.isLocalDetectionRemoteControl()) {
                return;
            }

            final Contact contact = getItem(index);
            if (contact == null) return;

            // Stored before initActions, which may return early, so that a later setLMStatus
            // reopens the dialog for this row.
            _preIndex = index;

            initActions(index);
            if(!_bInitOk) return;

            final Context context = _context;
            final VDialog dialog = NotifyHelper.getVDialogCancelable(context);
            String nick = Nickname.display(contact.nickname);

            dialog.setTitle(nick);

            dialog.setItems(this.actionItems, this.actionIcons, new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    switch (i) {
                        case 0:
                            // Item 0 is the only action; it sends the opposite of the current
                            // local monitoring state.
                            ActivityHelper.sendContactEnableLocalMonitor(context, contact, !_bLM);
                            break;
                    }
                    dialog.dismiss();
                }
            });

            dialog.show();
    }

    public AdapterView.OnItemClickListener mItemClicked = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View v, int position, long l) {
            if (v instanceof ContactCell) {
                ContactCell vw = (ContactCell) v;
                setSelected(position, vw);
            }
        }
    };

    /**
     * Returns true to consume the long press, so no normal click follows it.
     */
    public AdapterView.OnItemLongClickListener mItemLongClicked = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            showActionsDialog(position);
            return true;
        }
    };

}
