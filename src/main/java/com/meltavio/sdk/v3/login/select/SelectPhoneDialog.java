/*
 * Shows the saved accounts in a focusable PopupWindow whose content is a ListView inflated by
 * resource name. The inner adapter reads the caller's list directly rather than a copy, so each
 * redraw shows whatever that list holds at that moment. A delete tap lets the remove listener
 * change the list, then calls notifyDataSetChanged to redraw it. An outside-touchable popup with a
 * background drawable is dismissed by a tap outside it.
 */
package com.meltavio.sdk.v3.login.select;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavio.sdk.v3.utils.Utils;

import java.util.List;

/**
 * Drop-down of the saved accounts under the account field. Tapping a row hands its position to the
 * item-click listener; a row's delete control hands the position and the shown list to the
 * RemoveUserinfoListner, which removes the entry from that list.
 */
public class SelectPhoneDialog extends PopupWindow {

    /**
     * Held by reference, so the adapter and the remove listener work on the same list the caller
     * passed in.
     */
    private final List<SelectPhone> data;
    private final RemoveUserinfoListner removeListener;
    private final AccountAdapter adapter;

    public SelectPhoneDialog(Context context, List<SelectPhone> data,
                             AdapterView.OnItemClickListener itemClickListener,
                             RemoveUserinfoListner removeListener) {
        super(context);
        this.data = data;
        this.removeListener = removeListener;

        // The layout's root must be a ListView or this cast fails; Utils.getIdentifier gives 0 for
        // an unknown layout name.
        ListView listView = (ListView) LayoutInflater.from(context)
                .inflate(Utils.getIdentifier("hand_v3_select_phone_list", "layout"), null);
        adapter = new AccountAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        setContentView(listView);
        // WRAP_CONTENT is only the fallback width; showAsDropDown replaces it with the anchor's
        // width once the anchor has been measured.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Opens as wide as the anchor.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // An anchor that has not been laid out yet reports width 0; keeping WRAP_CONTENT then
        // avoids opening a zero-width popup.
        if (anchor.getWidth() > 0) {
            setWidth(anchor.getWidth());
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private class AccountAdapter extends BaseAdapter {

        private final LayoutInflater inflater;
        /**
         * Looked up once per adapter. It is 0 when the string resource is absent, and then the row
         * shows the bare time.
         */
        private final int timeLabelId = Utils.getIdentifier("hand_v3_login_time", "string");

        AccountAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list gives an empty drop-down, so getItem and getView are never called on it.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                // A recycled row is reused as it is; the views are looked up again on every bind.
                row = inflater.inflate(Utils.getIdentifier("hand_v3_select_phone_item", "layout"), parent, false);
            }
            SelectPhone item = data.get(position);
            TextView nameTv = (TextView) row.findViewById(Utils.getIdentifier("hand_v3_select_phone_name_tv", "id"));
            TextView timeTv = (TextView) row.findViewById(Utils.getIdentifier("hand_v3_select_phone_time_tv", "id"));
            View deleteView = row.findViewById(Utils.getIdentifier("hand_v3_select_phone_delete_tv", "id"));
            nameTv.setText(item.getReName());
            String time = item.getLoginTime() == null ? "" : item.getLoginTime();
            // The label is joined directly to the time with no separator, so the separator must be
            // part of the label text.
            timeTv.setText(timeLabelId != 0 ? Utils.getString(timeLabelId) + time : time);
            // The listener is set again on every bind because it captures this bind's position; a
            // recycled row would otherwise remove its old position.
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (removeListener != null) {
                        removeListener.removeuserinfosuccess(position, data);
                    }
                    // Runs whether or not a listener is set; the rebind also gives every row its
                    // current position again.
                    notifyDataSetChanged();
                }
            });
            return row;
        }
    }
}
