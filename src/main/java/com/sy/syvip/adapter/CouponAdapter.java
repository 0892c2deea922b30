/*
 * Shows a list of coupons held as a JSONArray. setItems copies the given array and posts a
 * CouponRefresher to the UI thread so the list redraws. getView reuses each row through a
 * CouponHolder kept in the row's tag, then fills the name and the remaining count from the JSON
 * object at that position. The context must be an Activity, because refresh casts it to reach
 * runOnUiThread.
 */
package com.sy.syvip.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sy.syvip.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponAdapter extends BaseAdapter {
    private JSONArray items;
    private Context context;

    public CouponAdapter(Context context) {
        this.context = context;
    }

    private void refresh() {
        ((Activity) this.context).runOnUiThread(new CouponRefresher(this));
    }

    public void setItems(JSONArray jsonArray) {
        try {
            if (jsonArray != null) {
                // Parsing the array's text builds a separate array, so later changes to the
                // caller's array do not reach the adapter. If this throws, the old items stay, but
                // the refresh below still runs.
                this.items = new JSONArray(jsonArray.toString());
            } else {
                this.items = null;
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        refresh();
    }

    public int getCount() {
        // Before setItems is first called, and after setItems(null), the list is empty.
        return this.items == null ? 0 : this.items.length();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View view, ViewGroup parent) {
        CouponHolder holder;
        if (view == null) {
            holder = new CouponHolder(this);
            view = LayoutInflater.from(this.context)
                    .inflate(R.layout.coupon_item, null);
            holder.nameView = ((TextView) view.findViewById(R.id.coupon_name));
            holder.valueView = ((TextView) view
                    .findViewById(R.id.coupon_value));
            holder.remainView = ((TextView) view
                    .findViewById(R.id.coupon_remain));
            view.setTag(holder);
        } else {
            holder = (CouponHolder) view.getTag();
        }
        // A missing key or bad position is only logged. The row then keeps whatever text the
        // recycled view last showed.
        try {
            JSONObject jsonObject = this.items.getJSONObject(position);
            holder.nameView.setText(jsonObject.getString("name"));
            holder.remainView.setText("剩余" + jsonObject.getInt("coupon"));
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return view;
    }
}
