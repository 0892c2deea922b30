package com.sy.syvip.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.tool.DebugLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows up to three underlined entries from a JSONArray, each as the game name in brackets
 * followed by the entry's name. setItems copies the data and posts a TopItemRefresher to the UI
 * thread. getView reuses rows through a TopItemHolder kept in each row's tag. The context must be
 * an Activity for that post.
 */
public class TopItemAdapter extends BaseAdapter {
  private Context context;
  private JSONArray items;

  public TopItemAdapter(Context c) {
    this.context = c;
  }

  public void setItems(JSONArray data) {
    try {
      if (data != null) {
        // A copy parsed from the array's text. A parse failure leaves the old items, and the
        // refresh still runs.
        this.items = new JSONArray(data.toString());
      } else {
        this.items = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    ((Activity) this.context).runOnUiThread(new TopItemRefresher(this));
  }

  // Shows at most three entries.
  public int getCount() {
    // For example, five items give 3, two items give 2, and null gives 0.
    if (this.items == null) {
      return 0;
    } else if (this.items.length() <= 3) {
      return this.items.length();
    }
    return 3;
  }

  public Object getItem(int position) {
    return null;
  }

  public long getItemId(int position) {
    return 0;
  }

  public View getView(int position, View view, ViewGroup parent) {
    TopItemHolder holder;
    if (view == null) {
      holder = new TopItemHolder(this);
      view = LayoutInflater.from(context).inflate(R.layout.top_item, null);
      holder.text = (TextView) view.findViewById(R.id.top_text);
      // setFlags replaces all of the paint's flags with underline alone, which is why antialiasing
      // is switched back on next.
      holder.text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      holder.text.getPaint().setAntiAlias(true);
      view.setTag(holder);
    } else {
      holder = (TopItemHolder) view.getTag();
    }
    try {
      DebugLog.log("position===" + position);
      JSONObject item = this.items.getJSONObject(position);
      // For example, a game_name of "A" and a name of "B" show as "[A] B". A missing key is only
      // logged, and the recycled text stays.
      holder.text.setText("[" + item.getString("game_name") + "] "
          + item.getString("name"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return view;
  }

}
