/*
 * Shows a branch evaluation dashboard: three headline counts, four pass-rate pie charts, a sign-in
 * line chart, a study line chart and a monthly paid-versus-due bar chart, each filled from its own
 * network request keyed by the permissionId taken from the hosting activity's intent. initView
 * styles the tabs, sets up the date fields and picker dialog and configures the charts, then
 * starts every request. The range buttons, the custom date dialog and the two party tabs change
 * rangeType or isFirstParty and call refreshData. refreshData reads those fields and the two date
 * texts to reload the line charts.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.map.ActivitieMeetingDataBean;
import com.app.jianguyu.jiangxidangjian.bean.map.CatchUpLearningBean;
import com.app.jianguyu.jiangxidangjian.bean.map.FirstClerkSignInBean;
import com.app.jianguyu.jiangxidangjian.bean.map.PartyCostBean;
import com.app.jianguyu.jiangxidangjian.bean.map.UnitMemberNum;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.chart.AxisLabelFormatter;
import com.app.jianguyu.jiangxidangjian.util.formatter.BarValueFormatter;
import com.app.jianguyu.jiangxidangjian.util.formatter.SignDateAxisFormatter;
import com.app.jianguyu.jiangxidangjian.util.formatter.StudyDateAxisFormatter;
import com.app.jianguyu.jiangxidangjian.views.chart.PieValueRenderer;
import com.app.jianguyu.jiangxidangjian.views.custom.PickTimeView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.view.round.RoundTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 支部评估子界面
 */

public class EvaluationFragment extends BaseFragment implements PickTimeView.OnTimeSelectedListener {
    @BindView(R.id.tv_state_time)
    TextView tv_state_time;
    @BindView(R.id.tv_dysj_num)
    TextView tv_dysj_num;
    @BindView(R.id.tv_unit_num)
    TextView tv_unit_num;
    @BindView(R.id.tv_activate_num)
    TextView tv_activate_num;
    @BindView(R.id.pc_member_meeting)
    PieChart pc_member_meeting;
    @BindView(R.id.pc_unit_meeting)
    PieChart pc_unit_meeting;
    @BindView(R.id.pc_party_class)
    PieChart pc_party_class;
    @BindView(R.id.pc_group_meeting)
    PieChart pc_group_meeting;
    @BindView(R.id.lc_sign)
    MarkerLineChart lc_sign;
    @BindView(R.id.lc_learn)
    MarkerLineChart lc_learn;
    @BindView(R.id.chart_bar)
    MarkerBarChart chart_bar;
    @BindView(R.id.tv_party)
    RoundTextView tvParty;
    @BindView(R.id.tv_first_party)
    RoundTextView tvFirstParty;
    @BindView(R.id.tv_party_count)
    TextView tvPartyCount;
    @BindView(R.id.tv_30_day)
    RoundTextView tv_30_day;
    @BindView(R.id.tv_90_day)
    RoundTextView tv_90_day;
    @BindView(R.id.tv_day_start1)
    RoundTextView tv_day_start1;
    @BindView(R.id.tv_day_end1)
    RoundTextView tv_day_end1;

    /**
     * Cached by initSignChart and initLearnChart and given a new formatter by each data update, so
     * the init methods must run before any response arrives.
     */
    private XAxis signXAxis;
    private XAxis learnXAxis;
    /**
     * Selects the party argument sent by loadSignData; it only changes through the two tab clicks.
     */
    private boolean isFirstParty;//标记当前是否选中 tvFirstParty Tab
    /**
     * One of the three range constants below; its default of 0 is the thirty-day range, which is
     * what the first refreshData in initView requests.
     */
    private int rangeType;
    private final int rangeThirtyDays = 0;
    private final int rangeNinetyDays = 1;
    private final int rangeCustom = 2;

    /**
     * Set true when the date dialog is shown and false by either of its buttons, so a second tap
     * on a date field cannot open it again while it is up.
     */
    private boolean isPickerShowing;

    //自定义时间相关
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the date text the OK button writes back. It is seeded from the tapped field and
     * replaced by onTimeSelected as the picker moves.
     */
    private String selectedDate;
    /**
     * This view and the two fields below belong to a single inflated dialog layout that is reused
     * every time the dialog opens.
     */
    private PickTimeView timePicker;
    private LinearLayout pickerLayout;
    private AlertDialog.Builder dialogBuilder;
    private View dialogView;
    private String permissionId;


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Every request in this class passes this id, so it is read before any load starts.
        permissionId = getActivity().getIntent().getStringExtra("permissionId");
        tv_state_time.setText("数据更新至" + StringUtils2.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
        isFirstParty = false;
        // Only tvParty is marked selected at start, which matches isFirstParty being false.
        setTabSelected(tvParty, true); // Tab default
        setTabSelected(tvFirstParty, false);
        // The date fields must hold text before refreshData, because both line-chart requests read
        // the start and end dates from these views.
        initDateFields();
        // Charts are configured before loading so the cached axes exist when responses call the
        // set*Data methods.
        initSignChart();
        initLearnChart();
        initBarChart();
        loadUnitMemberNum();
        loadMeetingData();
        // Passing true also loads the study chart, which only depends on the date range.
        refreshData(true);
        loadPartyCost();
    }

    @OnClick({R.id.tv_party, R.id.tv_first_party, R.id.tv_30_day, R.id.tv_90_day, R.id.tv_day_start1, R.id.tv_day_end1})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_30_day:
                // Tapping the range that is already active does nothing, which avoids a duplicate
                // request.
                if (rangeType != rangeThirtyDays) {
                    setTextHighlight(tv_30_day, true);
                    setTextHighlight(tv_90_day, false);
                    setTextHighlight(tv_day_start1, false);
                    setTextHighlight(tv_day_end1, false);
                    rangeType = rangeThirtyDays;
                    // Reloads both line charts, since the study chart depends on the date range.
                    refreshData(true);
                }
                break;
            case R.id.tv_90_day:
                if (rangeType != rangeNinetyDays) {
                    setTextHighlight(tv_90_day, true);
                    setTextHighlight(tv_30_day, false);
                    setTextHighlight(tv_day_start1, false);
                    setTextHighlight(tv_day_end1, false);
                    rangeType = rangeNinetyDays;
                    refreshData(true);
                }
                break;
            case R.id.tv_day_start1:
            case R.id.tv_day_end1:
                if (!isPickerShowing) {
                    // Looks the tapped field up again in the activity hierarchy by its id and
                    // keeps it as final so the OK lambda can write the chosen date back into it.
                    final TextView textView = (TextView) getActivity().findViewById(view.getId());
                    try {
                        // Starts the picker at the field's current date. If the text cannot be
                        // parsed, the catch skips the next line and selectedDate keeps its earlier
                        // value.
                        timePicker.setTimeMillis(StringUtils2.parseDate(textView.getText().toString(), "yyyy-MM-dd"));
                        selectedDate = textView.getText().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Hides every child of the picker container and shows only the date picker.
                    showChartPanel(timePicker);
                    // Both buttons are registered again on each open, so each lambda captures the
                    // field tapped this time.
                    dialogBuilder
                            .setPositiveButton("确定",
                                    (di, i) -> {
                                        // An empty selection leaves the field, the range type and
                                        // the highlights unchanged, but the dialog still closes.
                                        if (StringUtils2.isNotEmpty(selectedDate)) {
                                            textView.setText(selectedDate);
                                            // Switching to the custom range makes refreshData send
                                            // type 2 with range 0, so the server uses the two date
                                            // texts.
                                            rangeType = rangeCustom;
                                            refreshData(true);
                                            setTextHighlight(tv_day_start1, true);
                                            setTextHighlight(tv_day_end1, true);
                                            setTextHighlight(tv_30_day, false);
                                            setTextHighlight(tv_90_day, false);
                                        }
                                        ((ViewGroup) dialogView.getParent())
                                                .removeView(dialogView);
                                        isPickerShowing = false;
                                    }).setNegativeButton("取消",
                            (di, i) -> {
                                ((ViewGroup) dialogView.getParent()).removeView(dialogView);
                                isPickerShowing = false;
                            }).show();
                    // Set after show(); because the builder is not cancelable, only the two
                    // buttons can clear this flag.
                    isPickerShowing = true;
                }
                break;
            case R.id.tv_party:
                // The view's selected state, set by setTabSelected, is what makes a repeat tap on
                // the active tab do nothing.
                if (!tvParty.isSelected()) {
                    isFirstParty = false;
                    setTabSelected(tvParty, true);
                    setTabSelected(tvFirstParty, false);
                    // Passing false reloads only the sign-in chart, since the study request takes
                    // no party argument.
                    refreshData(false);
                }
                break;
            case R.id.tv_first_party:
                if (!tvFirstParty.isSelected()) {
                    isFirstParty = true;
                    setTabSelected(tvFirstParty, true);
                    setTabSelected(tvParty, false);
                    refreshData(false);
                }
                break;
        }
    }

    /**
     * Styles a range button as active (blue text and outline) or inactive (grey). Unlike
     * setTabSelected, it does not change the background or the view's selected state.
     */
    private void setTextHighlight(RoundTextView tv, boolean shouldHighLight) {
        if (shouldHighLight) {
            tv.setTextColor(Color.parseColor("#0097EE"));
            tv.getDelegate().setStrokeColor(Color.parseColor("#0097EE"));
        } else {
            tv.setTextColor(Color.parseColor("#999999"));
            tv.getDelegate().setStrokeColor(Color.parseColor("#999999"));
        }
    }

    /**
     * 设置RoundTextView Tab的选中及未选中样式
     */
    private void setTabSelected(RoundTextView tv, boolean selected) {
        tv.setSelected(selected);
        if (selected) {
            tv.setTextColor(Color.parseColor("#FFFFFF")); //白色字体
            tv.getDelegate().setStrokeColor(Color.parseColor("#0097EE")); //蓝色边框
            tv.getDelegate().setBackgroundColor(Color.parseColor("#0097EE")); //蓝色背景
        } else { //灰色边框加上白色背景
            tv.setTextColor(Color.parseColor("#999999")); //灰色字体
            tv.getDelegate().setStrokeColor(Color.parseColor("#E6E6E6"));
            tv.getDelegate().setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Shows pvTime after hiding all siblings in the dialog's picker container, so only one picker
     * is ever visible.
     */
    private void showChartPanel(View pvTime) {
        // 隐藏所有弹出的PickerView
        for (int i = 0; i < pickerLayout.getChildCount(); i++) {
            pickerLayout.getChildAt(i).setVisibility(View.GONE);
        }
        pvTime.setVisibility(View.VISIBLE);
    }

    /**
     * Turns off dragging, scaling, the right axis and the legend, and pins the left axis at zero.
     * The bar chart therefore stays fixed and shows values only through its marker, which gets one
     * format string for the paid count and one for the due count.
     */
    private void initBarChart() {

        chart_bar.setDrawBarShadow(false);
        chart_bar.setDrawValueAboveBar(false);

        chart_bar.getDescription().setEnabled(false);

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        chart_bar.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        chart_bar.setPinchZoom(false);

        chart_bar.setDrawGridBackground(false);
        chart_bar.setDragEnabled(false);
        chart_bar.setScaleEnabled(false);

        BarMarkerView mv = new BarMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(chart_bar); // For bounds control
        mv.setTexts(new String[]{"%s人已缴", "%s人应缴,"});
        mv.setShowXAxis(true);
        chart_bar.setMarker(mv);

        XAxis xAxis = chart_bar.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);

        YAxis leftAxis = chart_bar.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setLabelCount(5, false);
        leftAxis.setGridLineWidth(1);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 15 percent of head room above the tallest bar so the top bar does not touch the
        // chart edge.
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGridColor(Color.parseColor("#f9f9f9"));

        YAxis rightAxis = chart_bar.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = chart_bar.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(true);
        l.setEnabled(false);
    }

    /**
     * Both entry lists use the same x values starting at 1, and xData holds one label per x in the
     * same order, so label i belongs to x = i + 1.
     */
    private void setBarChartData(List<String> xData, ArrayList<BarEntry> listAll, ArrayList<BarEntry> listPayCount) {
        chart_bar.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String[] months = null;
                // With an axis present, value is a bar x that starts at 1, so value - 1 indexes
                // xData and only the last dash-separated part is shown; for x = 1 and xData[0] of
                // the form year-month, that gives the month part.
                if (axis != null) {
                    months = xData.get((int) (value - 1)).split("-");
                    return months[months.length - 1];
                }
                // Without an axis, value is read as a 0-based index and both the first and last
                // dash parts are joined with the year and month characters. Values outside the
                // list give an empty label.
                if (value >= 0 && value < xData.size()) {
                    months = xData.get((int) value).split("-");
                    return months[0] + "年" + months[months.length - 1] + "月";
                }
                return "";
            }
        });
        if (chart_bar != null) {
            // The total bar (paid plus unpaid) shares each x with the paid bar. It is added after
            // the paid set and given a translucent colour, so the paid bar beneath it stays
            // visible.
            BarDataSet set1 = new BarDataSet(listAll, "");
            set1.setColors(new int[]{Color.parseColor("#14333333")});
            set1.setDrawValues(false);
            BarDataSet set2 = new BarDataSet(listPayCount, "");
            set2.setColors(new int[]{Color.parseColor("#50a3ff")});
            set2.setHighLightColor(Color.parseColor("#FFB6AE"));
            set2.setHighLightAlpha(255);
            set2.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set2); //缴纳
            dataSets.add(set1); //应缴

            BarData data = new BarData(dataSets);
            // A width of 0.6 leaves a 0.4 gap between neighbouring bars, which sit one x unit
            // apart.
            data.setBarWidth(0.6f);

            data.setValueTextSize(10f);
            data.setValueFormatter(new BarValueFormatter());
            // One x-axis label for each month returned.
            chart_bar.getXAxis().setLabelCount(xData.size());
            chart_bar.setData(data);
            chart_bar.invalidate();
        }
    }

    /**
     * Puts a down-arrow icon of 18 by 15 dp on both date fields and fills them with a default
     * thirty-day window ending today. Then it builds the picker dialog those fields open.
     */
    private void initDateFields() {

        Drawable right = getResources().getDrawable(R.drawable.arrow_grey_down);
        right.setBounds(0, 0, StringUtils2.dp2px(getActivity(), 18), StringUtils2.dp2px(getActivity(), 15));
        tv_day_start1.setCompoundDrawables(null, null, right, null);
        tv_day_end1.setCompoundDrawables(null, null, right, null);

        long curSystemDate = System.currentTimeMillis();
        tv_day_end1.setText(StringUtils2.formatDate(curSystemDate, "yyyy-MM-dd"));
        // 减去29天
        long limitDate = curSystemDate - 29L * 24 * 60 * 60 * 1000;
        tv_day_start1.setText(StringUtils2.formatDate(limitDate, "yyyy-MM-dd"));

        initPickerDialog();
    }

    private void initPickerDialog() {
        // Not cancelable, so the dialog can only be closed through the buttons set up in onclick,
        // which are the only places that remove dialogView and clear isPickerShowing.
        dialogBuilder = new AlertDialog.Builder(getActivity()).setCancelable(false);
        dialogBuilder.setIcon(R.mipmap.ic_launcher);
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_roll_select,
                null);
        pickerLayout = (LinearLayout) dialogView.findViewById(R.id.Main_pvLayout);
        timePicker = (PickTimeView) dialogView.findViewById(R.id.pickDate);
        timePicker.setViewType(1);
        // This fragment receives every picker change through onTimeSelected, which keeps
        // selectedDate current.
        timePicker.setOnSelectedChangeListener(this);
        dialogBuilder.setView(dialogView);
    }

    /**
     * Sets the centre text to the pass rate, signCount / (signCount + notSignCount) * 100
     * truncated to an int: 3 passed and 1 not gives 75%. If both counts are zero, the float
     * division gives NaN and the int cast turns it into 0.
     */
    private void setPieChartData(PieChart mPieChart, int signCount, int notSignCount) {
        float qualified = signCount;
        int rate = (int)(qualified / (signCount + notSignCount) * 100);
        PieValueRenderer renderer = new PieValueRenderer(mPieChart);
        mPieChart.setRenderer(renderer);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.getLegend().setEnabled(false);
        mPieChart.setDrawEntryLabels(false);
        mPieChart.setCenterText("达标率\n" + rate + "%");
        mPieChart.setCenterTextColor(Color.parseColor("#50A3FF"));
        mPieChart.setCenterTextSize(14f);
        mPieChart.setCenterTextTypeface(Typeface.DEFAULT_BOLD);
        mPieChart.setHoleRadius(70);
        mPieChart.setTransparentCircleAlpha(0);
        final ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        final ArrayList<Integer> colors = new ArrayList<Integer>();
        // Zero counts get no slice, so the entry list can hold zero, one or two entries. The
        // colour list is filled in step so each slice keeps its colour.
        if (signCount > 0) {
            entries.add(new PieEntry(qualified));
            colors.add(Color.parseColor("#50a3ff"));
        }
        if (notSignCount > 0) {
            entries.add(new PieEntry(notSignCount));
            colors.add(Color.parseColor("#E5E5E5"));
        }
        PieDataSet data = new PieDataSet(entries, "");
        data.setColors(colors);
        data.setDrawValues(true);
        // The large top offset leaves room for the value labels drawn outside the slices on leader
        // lines.
        mPieChart.setExtraOffsets(10.f, 25.f, 10.f, 10.f);
        data.setValueLinePart1OffsetPercentage(80.f);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // A slice's label is chosen by its position in entries, not by its value, so two
                // slices with equal counts still get different labels.
                int index = entries.indexOf(entry);
                if (index >= 0) {
                    // When signCount is 0 the only slice is the not-passed one, so the
                    // signCount > 0 check keeps it from being labelled as passed.
                    if (index == 0 && signCount > 0) { // 显示 已达标组织数
                        return (int) value  + "组织已达标";
                    } else { // 显示 未达标组织数
                        return (int) value  + "组织未达标";
                    }
                }
                return "";
            }
        });
        data.setValueLinePart1Length(0.9f);
        data.setValueLinePart2Length(0.2f);
        // A selection shift of zero keeps a tapped slice from moving out of the ring.
        data.setSelectionShift(0f);
        data.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        final PieData mPieData = new PieData(data);
        mPieData.setValueTextSize(9f);
        mPieData.setValueTextColor(Color.BLACK);

        if (mPieChart != null) {
            mPieChart.setData(mPieData);
            mPieChart.invalidate();
        }
    }

    /**
     * Sets up the sign-in chart with no legend, no right axis and no drag or scale, and a marker
     * with two format strings, signed and not signed. The left axis starts at zero with
     * AxisLabelFormatter labels.
     */
    private void initSignChart() {
        lc_sign.getLegend().setEnabled(false);
        lc_sign.getDescription().setEnabled(false);
        lc_sign.getAxisRight().setDrawLabels(false);
        lc_sign.getAxisRight().setEnabled(false);
        lc_sign.getAxisLeft().setDrawAxisLine(false);
        lc_sign.setDragEnabled(false);
        lc_sign.setScaleEnabled(false);
        //Marker ToolTip
        LineMarkerView mv = new LineMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(lc_sign); // For bounds control
        mv.setTexts(new String[]{"%s人已签到\r\n", "%s人未签到"});
        lc_sign.setMarker(mv);


        signXAxis = lc_sign.getXAxis();
        signXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        signXAxis.setDrawGridLines(false);
        signXAxis.setDrawAxisLine(false);
        YAxis leftAxis = lc_sign.getAxisLeft();
        leftAxis.setValueFormatter(new AxisLabelFormatter());
        //设定坐标线的宽度
        leftAxis.setGridLineWidth(1);
        leftAxis.setAxisMinimum(0);
        leftAxis.setGridColor(Color.parseColor("#f9f9f9"));
    }

    /**
     * Plots two lines over the same x positions, signed count and not-signed count, one point per
     * signMap element in list order starting at x = 0.
     */
    private void setSignChartData(FirstClerkSignInBean data) {
        List<Entry> yData = new ArrayList<>();
        List<Entry> yDataNotYetSigin = new ArrayList<>();

        // With null or empty data both lines get no points, so the chart is cleared. The
        // total-count text is only updated when data is present, so it keeps its earlier value
        // otherwise.
        if (data != null && data.getSignMap() != null && data.getSignMap().size() > 0) {
            tvPartyCount.setText(String.format("总人数：%s", data.getFirstCount()));
            // A new formatter is built for each response, so the x labels always match the list
            // plotted below.
            signXAxis.setValueFormatter(new SignDateAxisFormatter(data.getSignMap()));
            int index = 0;
            for (FirstClerkSignInBean.SignMapBean signMapBean : data.getSignMap()) {
                yData.add(new Entry(index, signMapBean.getCount()));
                yDataNotYetSigin.add(new Entry(index, signMapBean.getNotSignCount()));
                index++;
            }
        }

        LineDataSet set1;
        // create a dataset and give it a type
        set1 = new LineDataSet(yData, "");
        set1.setDrawCircles(false);
        set1.setColor(Color.parseColor("#67e87d"));
        set1.setLineWidth(2f);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighLightColor(Color.parseColor("#14333333"));
        set1.setHighlightLineWidth(2f);

        LineDataSet set2 = new LineDataSet(yDataNotYetSigin, "");
        set2.setDrawCircles(false);
        set2.setColor(Color.parseColor("#f77474"));
        set2.setLineWidth(2f);
        set2.setDrawHorizontalHighlightIndicator(false);
        set2.setHighLightColor(Color.parseColor("#14333333"));
        set2.setHighlightLineWidth(2f);
        LineData lineData;
        // The signed line is data set 0 and the not-signed line is data set 1.
        lineData = new LineData(set1, set2);
        lineData.setDrawValues(false);

        lc_sign.setData(lineData);
        lc_sign.invalidate();
    }

    /**
     * Sets up the study chart with labelled left and right axes, because its two lines are plotted
     * against separate scales. The marker gets one format string for study minutes and one for
     * member count.
     */
    private void initLearnChart() {
        lc_learn.getLegend().setEnabled(false);
        lc_learn.getDescription().setEnabled(false);
        learnXAxis = lc_learn.getXAxis();
        learnXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        learnXAxis.setDrawGridLines(false);
        learnXAxis.setDrawAxisLine(false);
        lc_learn.setDragEnabled(false);
        lc_learn.setScaleEnabled(false);

        //Marker ToolTip
        LineMarkerView mv = new LineMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(lc_learn); // For bounds control
        mv.setTexts(new String[]{"学习时长%s分钟\r\n", "学习党员%s人"});
        lc_learn.setMarker(mv);

        YAxis leftAxis = lc_learn.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGridLineWidth(1);
        leftAxis.setGridColor(Color.parseColor("#f9f9f9"));

        YAxis rightAxis = lc_learn.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setGridLineWidth(1);
        rightAxis.setGridColor(Color.parseColor("#f9f9f9"));
    }

    /**
     * Builds one point per studyTime element from x = 0: getPeopleNum values go to set1 on the
     * left axis and getCount values to set2 on the right axis. Null or empty data clears both
     * lines.
     */
    private void setLearnChartData(CatchUpLearningBean data) {
        List<Entry> yData = new ArrayList<>();
        List<Entry> yDataPeople = new ArrayList<>();

        if (data != null && data.getStudyTime() != null && data.getStudyTime().size() > 0) {
            learnXAxis.setValueFormatter(new StudyDateAxisFormatter(data.getStudyTime()));
            int index = 0;
            for (CatchUpLearningBean.StudyTimeBean signMapBean : data.getStudyTime()) {
                yData.add(new Entry(index, signMapBean.getPeopleNum()));
                yDataPeople.add(new Entry(index, signMapBean.getCount()));
                index++;
            }
        }


        LineDataSet set1;
        // create a dataset and give it a type
        set1 = new LineDataSet(yData, "");
        set1.setDrawCircles(false);
        set1.setColor(Color.parseColor("#67e87d"));
        set1.setLineWidth(2f);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighLightColor(Color.parseColor("#14333333"));
        set1.setHighlightLineWidth(2f);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        LineDataSet set2 = new LineDataSet(yDataPeople, "");
        set2.setDrawCircles(false);
        set2.setColor(Color.parseColor("#50a3ff"));
        set2.setLineWidth(2f);
        set2.setDrawHorizontalHighlightIndicator(false);
        set2.setHighLightColor(Color.parseColor("#14333333"));
        set2.setHighlightLineWidth(2f);
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);

        LineData lineData;
        // set2 is passed first, so the right-axis line is data set 0 and the left-axis line is
        // data set 1.
        lineData = new LineData(set2, set1);
        lineData.setDrawValues(false);

        YAxis yLeft = lc_learn.getAxisLeft();
        yLeft.setAxisMinimum(0f);
        YAxis yRight = lc_learn.getAxisRight();
        yRight.setAxisMinimum(0f);
        // Forcing six labels on both axes, with both starting at zero, puts their labels at the
        // same heights so they share one set of grid lines.
        yLeft.setLabelCount(6, true);
        yRight.setLabelCount(6, true);
        lc_learn.setData(lineData);
        lc_learn.invalidate();
    }

    /**
     * Fills the three headline counts once at start; this request does not depend on the date
     * range or the tab.
     */
    private void loadUnitMemberNum() {
        subscribeOn(ApiClient.getInstance().getMapInterface().getUnitMessageByPid(permissionId),
                new HttpSubscriber<UnitMemberNum>(getActivity()) {
                    @Override
                    public void onSuccess(UnitMemberNum o) {
                        showUnitNum(o);
                    }

                    // A failed request is ignored, so the three count views keep whatever they
                    // showed before.
                    @Override
                    public void onError(Throwable e) {
                    }

                    public void showUnitNum(UnitMemberNum data) {
                        if (data != null) {
                            // Each count is turned into a string before formatting, because
                            // StringUtils2.formatNumber takes text.
                            tv_unit_num.setText(StringUtils2.formatNumber(data.getUnitCount() + ""));
                            tv_dysj_num.setText(StringUtils2.formatNumber(data.getFirstCount() + ""));
                            tv_activate_num.setText(StringUtils2.formatNumber(data.getPartyAppCount() + ""));
                        }
                    }
                });
    }

    /**
     * Fills all four pie charts from one response, each from its own sub-object of pass and
     * not-pass counts.
     */
    private void loadMeetingData() {
        subscribeOn(ApiClient.getInstance().getMapInterface().getActivitieMeetingData(permissionId),
                new HttpSubscriber<ActivitieMeetingDataBean>(getActivity()) {
                    @Override
                    public void onSuccess(ActivitieMeetingDataBean o) {
                        showMeetingData(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    public void showMeetingData(ActivitieMeetingDataBean data) {
                        if (data != null) {
                            setPieChartData(pc_member_meeting, data.getDydh().getPassCount(), data.getDydh().getNotPassCount());
                            setPieChartData(pc_unit_meeting, data.getDzbwyh().getPassCount(), data.getDzbwyh().getNotPassCount());
                            setPieChartData(pc_group_meeting, data.getDxzh().getPassCount(), data.getDxzh().getNotPassCount());
                            setPieChartData(pc_party_class, data.getDk().getPassCount(), data.getDk().getNotPassCount());
                        }
                    }
                });
    }

    /**
     * Turns rangeType into request arguments: type 1 with 30 or 90 days for the preset ranges, or
     * type 2 with range 0 for the custom dates. The date texts are sent in every case.
     */
    private void refreshData(boolean requestLearningData) {
        int fetchRange = 30;
        int fetchType = 1;
        switch (rangeType) {
            case rangeNinetyDays:
                fetchRange = 90;
                break;
            case rangeCustom:
                fetchRange = 0;
                fetchType = 2;
                break;
        }
        loadSignData(fetchRange, fetchType);
        if (requestLearningData) {
            loadCatchUpLearning(fetchRange, fetchType);
        }
    }

    private void loadSignData(int range, int type) {
        // The party argument is 0 on the tvFirstParty tab and 2 on the tvParty tab.
        if (isFirstParty) {
            fetchSignIn(range, type, 0);
        } else {
            fetchSignIn(range, type, 2);
        }

    }

    private void fetchSignIn(int range, int type, int party) {
        // The date fields are read when the request is built, so a date set in the dialog just
        // before refreshData is included.
        subscribeOn(ApiClient.getInstance().getMapInterface().getFirstClerkSignIn(permissionId, type, range,
                tv_day_start1.getText().toString(), tv_day_end1.getText().toString(), party),
                new HttpSubscriber<FirstClerkSignInBean>(getActivity()) {
                    @Override
                    public void onSuccess(FirstClerkSignInBean o) {
                        showSignChart(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    public void showSignChart(FirstClerkSignInBean data) {
                        setSignChartData(data);
                    }
                });
    }

    /**
     * Loads the monthly payment data for the bar chart once at start; this request takes no range
     * or tab argument.
     */
    private void loadPartyCost() {
        subscribeOn(ApiClient.getInstance().getMapInterface().partyCost(permissionId),
                new HttpSubscriber<List<PartyCostBean>>(getActivity()) {
                    @Override
                    public void onSuccess(List<PartyCostBean> o) {
                        showPartyCost(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    public void showPartyCost(List<PartyCostBean> data) {
                        if (data != null) {
                            List<String> xData = new ArrayList<>();
                            ArrayList<BarEntry> listAll = new ArrayList<>();
                            ArrayList<BarEntry> listPayCount = new ArrayList<>();
                            int index = 1;
                            // Walks the response backwards so its last element gets x = 1. For a
                            // three-item list [A, B, C], C is at 1, B at 2 and A at 3, and xData
                            // becomes [C, B, A], which matches those positions.
                            for (int i = data.size() - 1; i >= 0; i--) {
                                PartyCostBean bean = data.get(i);
                                listPayCount.add(new BarEntry(index, (float) (bean.getPayCount())));
                                // The due total is paid plus unpaid, so the paid bar is never
                                // taller than the total bar drawn at the same x.
                                listAll.add(new BarEntry(index, (float) (bean.getPayCount() + bean.getUnPayCount())));
                                xData.add(bean.getTime());
                                index++;
                            }
                            setBarChartData(xData, listAll, listPayCount);
                        }
                    }
                });
    }

    /**
     * Requests study data for the current range. The party tab is not sent, which is why a tab
     * switch skips this request.
     */
    private void loadCatchUpLearning(int range, int type) {
        subscribeOn(ApiClient.getInstance().getMapInterface().catchUpLearning(permissionId,
                type, range, tv_day_start1.getText().toString(), tv_day_end1.getText().toString()),
                new HttpSubscriber<CatchUpLearningBean>(getActivity()) {
                    @Override
                    public void onSuccess(CatchUpLearningBean o) {
                        showCatchUpLearning(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    public void showCatchUpLearning(CatchUpLearningBean data) {
                        setLearnChartData(data);
                    }
                });
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_evaluation;
    }

    @Override
    public void onTimeSelected(PickTimeView pickerCommon, long timeMills) {
        // Uses the same yyyy-MM-dd pattern as the date fields, so the text written back by the OK
        // button can be parsed again when the dialog next opens.
        selectedDate = dateFormat.format(timeMills);
    }
}
