/*
 * Backs a 6-by-7 month grid for the current month, with sign-in marks. The constructor fixes
 * today's date and fills dayNumbers with trailing days of the previous month, the days of this
 * month and leading days of the next month. setSignData or markToday then fill signedDays per cell
 * index and refresh the grid on the UI thread. getView styles each cell as outside the month,
 * future, signed, today or past. The context must be an Activity because refreshes go through
 * runOnUiThread.
 */
package com.sy.syvip.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sy.syvip.R;
import com.sy.syvip.activity.SignActivity;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.tool.CalendarHelper;
import com.sy.syvip.tool.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint({"SimpleDateFormat"})
public class CalendarAdapter extends BaseAdapter {

    private CalendarHelper calendarHelper = null;
    private int year;
    private int month;
    private boolean isLeapYear = false;
    private int daysInMonth = 0;// 每个月的天数
    // Number of leading cells before day 1 of the month, in 0..6 after the modulo in the
    // constructor.
    private int firstDayOffset = 0;
    // Days of the previous month. It is counted down while the leading cells are filled, so it no
    // longer holds that count afterwards.
    private int prevMonthDays = 0;
    // 42 entries, matching getCount; each holds the day number shown in that cell.
    private int[] dayNumbers = new int[(5 * 7) + 7];// 用一个数组存储日期数据
    // The pattern has no zero padding, so strings built as year + "-" + month + "-" + day parse
    // with it.
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
    private String today; // 当前天
    private String yearText;
    private String monthText;
    private String dayText;
    private Context context;
    private AbsListView.LayoutParams itemLayoutParams;
    // Maps cell index to a signed flag; it is null until setSignData runs.
    private SparseBooleanArray signedDays;
    private JSONArray signData;

    public CalendarAdapter(Context context) {
        super();
        this.context = context;
        this.calendarHelper = new CalendarHelper();
        Date now = new Date();
        this.today = dateFormat.format(now);
        DebugLog.log(this.today + "");
        // today has the form year-month-day, so the three split parts are the year, month and day
        // texts.
        this.yearText = this.today.split("-")[0];
        this.monthText = this.today.split("-")[1];
        this.dayText = this.today.split("-")[2];
        this.itemLayoutParams = new AbsListView.LayoutParams(AppUtils.dp2px(context, 50.0F), AppUtils.dp2px
                (context, 38.0F));

        this.year = Integer.parseInt(this.yearText);
        this.month = Integer.parseInt(this.monthText);
        this.isLeapYear = this.calendarHelper.isLeapYear(this.year);
        // 得到当前月的所有日期
        this.prevMonthDays = this.calendarHelper.getDaysInMonth(this.isLeapYear, this.month - 1 == 0 ? 12 : this.month - 1);
        this.daysInMonth = this.calendarHelper.getDaysInMonth(this.isLeapYear, this.month);
        this.firstDayOffset = this.calendarHelper.getFirstWeekday(this.year, this.month) % 7;
        DebugLog.log(this.firstDayOffset + "" +
                        "daysOfMonth=" + this.daysInMonth
        );
        // 得到存储数据
        for (int i = this.firstDayOffset - 1; i >= 0; --i) {
            this.dayNumbers[i] = this.prevMonthDays--;
        }

        int index = this.firstDayOffset;

        // The loop condition tests index, not day; day simply counts up from 1 alongside it.
        for (int day = 1; index < this.firstDayOffset + this.daysInMonth; ++day) {
            this.dayNumbers[index] = day;
            ++index;
        }

        int nextIndex = this.firstDayOffset + this.daysInMonth;

        for (int nextDay = 1; nextIndex < this.dayNumbers.length; ++nextDay) {
            this.dayNumbers[nextIndex] = nextDay;
            ++nextIndex;
        }

    }

    /**
     * 判断是否是同一天
     */
    private int isSameDate(String date0, String date1) {
        try {
            Date first = dateFormat.parse(date0);
            Date second = dateFormat.parse(date1);
            if (first.getTime() == second.getTime()) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    // Marks today's cell as signed, notifies the sign screen and refreshes the grid.
    public void markToday() {// 首次签到时设置为当天日期
        int k;
        for (k = 0; k < this.dayNumbers.length; ++k) {
            if (this.isSameDate(this.today, this.yearText + "-" + this.monthText + "-" + this
                    .dayNumbers[k]) == 1) {
                // The range check skips padding cells. Their day numbers are combined with the
                // current month, so a neighbouring-month cell with today's day number would also
                // match; the loop continues past it to the real cell.
                if (k >= this.firstDayOffset && k <= this.firstDayOffset + this.daysInMonth - 1) {
                    if (this.signedDays != null) {
                        // If setSignData has not run yet, no mark is stored, but the sign screen
                        // is still notified and the grid refreshed.
                        this.signedDays.put(k, true);
                    }
                    break;
                }
            }
        }
        if (SignActivity.instance != null) {
            SignActivity.instance.showSignResult();
        }

        ((Activity) this.context).runOnUiThread(new AdapterRefreshTask(this));
    }

    // Rebuilds signedDays from a list of sign-in date strings and notifies the sign screen when
    // today is among them.
    public void setSignData(JSONArray array) {
        if (this.signedDays != null) {
            this.signedDays.clear();
            this.signedDays = null;
        }
        this.signedDays = new SparseBooleanArray();
        try {
            // Works on a copy obtained by reparsing the array's text.
            this.signData = new JSONArray(array.toString());
            boolean signed = false;
            // Each of the 42 cells is compared with every entry, so n dates cost 42 times n
            // comparisons, each parsing two strings.
            if (this.signData != null && this.signData.length() != 0) {
                for (int i = 0; i < this.dayNumbers.length; ++i) {
                    boolean isSigned = false;
                    for (int j = 0; j < this.signData.length(); ++j) {
                        // The today check needs only one hit and stops once it is found; isSigned
                        // does the same per cell.
                        if (!signed) {
                            if (this.isSameDate(this.today, this.signData.get(j).toString()) == 1) {
                                signed = true;
                            }
                        }
                        if (!isSigned) {
                            // Padding cells are also compared as dates of the current month and
                            // can be flagged, but getView never shows a badge for them.
                            if (this.isSameDate(this.yearText + "-" + this.monthText + "-" + this
                                            .dayNumbers[i],
                                    this.signData.get(j).toString()) == 1) {
                                isSigned = true;
                            }
                        }
                    }
                    this.signedDays.put(i, isSigned);
                }
            } else {
                // With no dates, every cell is stored as unsigned.
                for (int i = 0; i < this.dayNumbers.length; ++i) {
                    this.signedDays.put(i, false);
                }
            }
            if (signed && SignActivity.instance != null) {
                SignActivity.instance.showSignResult();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((Activity) this.context).runOnUiThread(new NotifyGiftListRunnable(this));

    }

    @Override
    public int getCount() {
        // Fixed at 6 rows of 7 cells, the length of dayNumbers.
        return 42;
    }

    @Override
    public Object getItem(final int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ImageTextViewHolder holder = null;

        if (convertView == null) {
            holder = new ImageTextViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_grid, null);
            convertView.setLayoutParams(this.itemLayoutParams);
            holder.titleText = ((TextView) convertView.findViewById(R.id.list_item_grid_textview));
            holder.iconView = ((ImageView) convertView.findViewById(R.id.list_item_grid_imageview));
            holder.badgeView = ((ImageView) convertView.findViewById(R.id.list_item_grid_badgeview));
            holder.imageView = ((ImageView) convertView.findViewById(R.id.list_item_grid_today_background));
            convertView.setTag(holder);
        } else {
            holder = (ImageTextViewHolder) convertView.getTag();
        }
        // Cells before day 1 or after the last day are grey and show no icon, badge or today
        // background.
        if (position < this.firstDayOffset || position > this.firstDayOffset + this.daysInMonth - 1) {// 无效日期
            holder.iconView.setVisibility(View.GONE);
            holder.badgeView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            holder.titleText.setTextColor(this.context.getResources().getColor(R.color.calendar_fg_gray));
        } else if (this.dayNumbers[position] > Integer.valueOf(this.dayText)) {// 未来几天
            holder.iconView.setVisibility(View.VISIBLE);
            holder.badgeView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.iconView.setVisibility(View.GONE);
            // For past days and today, a signed day shows the badge in green. Otherwise today gets
            // the highlighted background with white text, and earlier days get the normal color.
            if (this.signedDays != null && this.signedDays.get(position)) {// 签到过
                holder.badgeView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
                holder.titleText.setTextColor(this.context.getResources().getColor(R.color.calendar_fg_green));
            } else {
                holder.badgeView.setVisibility(View.GONE);
                if (this.dayNumbers[position] == Integer.valueOf(this.dayText)) {// 当天
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.titleText.setTextColor(Color.WHITE);
                } else {
                    holder.imageView.setVisibility(View.GONE);
                    holder.titleText.setTextColor(this.context.getResources().getColor(R.color.calendar_fg_normal));
                }
            }
        }
        // Text is set for every cell, including padding cells.
        holder.titleText.setText(Integer.toString(this.dayNumbers[position]));
        return convertView;
    }
}
