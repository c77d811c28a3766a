/*
 * Lets the user pick a day from a paged month calendar and returns that day to the caller. The
 * arrow images move the CalendarDateView one page back or forward, and setAdapter supplies the day
 * cells. Tapping a day stores it as a zero-padded year-month-day string, shows it in the title and
 * bolds the confirm text. Confirm returns the day in the selecttime extra with RESULT_OK, while
 * the finish button closes the screen without setting a result.
 */
package com.gw.view.arrange;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.gw.curedepressivemom.R;
import com.gw.util.Util;
import com.gw.view.BaseActivity;
import com.gw.view.customview.calendar.CaledarAdapter;
import com.gw.view.customview.calendar.CalendarBean;
import com.gw.view.customview.calendar.CalendarDateView;
import com.gw.view.customview.calendar.CalendarView;

public class CalendarChoose extends BaseActivity {
    @BindView(R.id.calendarDateView)
    CalendarDateView mCalendarDateView;

    @BindView(R.id.title_day)
    TextView titleDay;

    @BindView(R.id.prevMonth)
    ImageView prevMonth;

    @BindView(R.id.nextMonth)
    ImageView nextMonth;

    @BindView(R.id.tv_finish)
    TextView tvFinish;

    @BindView(R.id.tv_ok)
    TextView tvOk;


    /**
     * Stays null until a day is tapped; the confirm handler relies on that null to refuse closing
     * without a choice.
     */
    String selectTime = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_choose);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_clolr));
        ButterKnife.bind(this);

        titleDay.setText("选择预约时间");

        nextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap moves exactly one item from the current one; the previous arrow below
                // does the same in the other direction.
                mCalendarDateView.setCurrentItem( mCalendarDateView.getCurrentItem() + 1);
            }
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        prevMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarDateView.setCurrentItem( mCalendarDateView.getCurrentItem() - 1);
            }
        });

        setAdapter();

        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, CalendarBean date) {
                String month = "";
                String day = "";
                // Padding example: a moth of 3 and a day of 7 become 03 and 07, giving year-03-07.
                // Values of 10 and above are used as they are.
                if (date.moth < 10){
                    month = "0"+date.moth;
                }else {
                    month = date.moth+"";
                }
                if (date.day < 10){
                    day = "0"+date.day;
                }else {
                    day = date.day+"";
                }
                selectTime = date.year+"-"+month+"-"+day;

                titleDay.setText(date.year+"-"+month+"-"+day);
                // The confirm text turns bold on the first pick and stays bold for every later
                // pick.
                tvOk.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a tapped day a toast appears and the screen stays open.
                if (selectTime == null){
                    Util.showToast("请选择时间");
                    return;
                }

                // The result reuses the launching intent, so whatever extras it arrived with go
                // back to the caller along with selecttime.
                Intent intent=getIntent();
                intent.putExtra("selecttime",selectTime);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
    /**
     * Installs the cell factory for CalendarDateView. A cell is inflated and sized to Util.px(48)
     * on both sides only when no view is offered for reuse. Text and color are set on every call,
     * so a reused cell shows the new bean. Cells with a nonzero mothFlag are emptied and drawn
     * light. The today check runs after that, so a today cell always shows its fixed label in
     * white and is marked selected.
     */
    public void setAdapter() {

        mCalendarDateView.setAdapter(new CaledarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parentView, CalendarBean bean) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_calendar, null);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Util.px(48),
                            Util.px(48));

                    convertView.setLayoutParams(params);

                }

                TextView view = (TextView) convertView.findViewById(R.id.text);
                view.setText(bean.day + "");
                if (bean.mothFlag != 0) {
                    view.setTextColor(Color.parseColor("#f2f2f2"));
                    view.setText("");
                } else {
                    view.setTextColor(Color.parseColor("#222222"));
                }
                if (bean.istoDay) {
                    view.setText("今");
                    view.setTextColor(Color.WHITE);
                    view.setSelected(true);
                }
                return convertView;
            }
        });
    }
}
