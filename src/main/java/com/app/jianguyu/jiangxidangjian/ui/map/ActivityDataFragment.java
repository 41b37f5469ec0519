/*
 * Shows yearly activity totals as percentages and a pie chart, and, for a chosen time window, a
 * line chart plus a list of per-type counts. initView sets up the list, date labels, picker dialog
 * and line chart, then requests the year totals once and the windowed data through reloadData. The
 * window lives in timeRangeType (30 days, 90 days or custom dates) and is changed by onclick,
 * where each change calls reloadData. reloadData fires two requests, whose results fill the line
 * chart and the adapter. The custom window is read from the text of tv_day_start and tv_day_end,
 * which the picker dialog rewrites.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.map.ActivitieCountBean;
import com.app.jianguyu.jiangxidangjian.bean.map.CurrentYearActivityBean;
import com.app.jianguyu.jiangxidangjian.bean.map.OtherActivitieCountBean;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.chart.AxisLabelFormatter;
import com.app.jianguyu.jiangxidangjian.util.chart.XAxisLabelFormatter;
import com.app.jianguyu.jiangxidangjian.views.chart.PieValueRenderer;
import com.app.jianguyu.jiangxidangjian.views.custom.PickTimeView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.view.round.RoundTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 组织活动数据
 */
public class ActivityDataFragment extends BaseFragment implements PickTimeView.OnTimeSelectedListener{

    @BindView(R.id.pieChart_meeting)
    PieChart pieChart_meeting;
    @BindView(R.id.tv_day_start)
    RoundTextView tv_day_start;
    @BindView(R.id.tv_day_end)
    RoundTextView tv_day_end;
    @BindView(R.id.lc_activity)
    MarkerLineChart lc_activity;
    @BindView(R.id.tv_dydh)
    TextView tv_dydh;
    @BindView(R.id.tv_dzbwyh)
    TextView tv_dzbwyh;
    @BindView(R.id.tv_dxzh)
    TextView tv_dxzh;
    @BindView(R.id.tv_dk)
    TextView tv_dk;
    @BindView(R.id.tv_30_day)
    RoundTextView tv_30_day;
    @BindView(R.id.tv_90_day)
    RoundTextView tv_90_day;
    @BindView(R.id.tv_struct_time)
    TextView tv_struct_time;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_dydh)
    LinearLayout llDydh;
    @BindView(R.id.ll_dzbwyh)
    LinearLayout llDzbwyh;
    @BindView(R.id.ll_dxzh)
    LinearLayout llDxzh;
    @BindView(R.id.ll_dk)
    LinearLayout llDk;

    @BindView(R.id.v5)
    View v5;

    /**
     * Created once in initDialog inside dialogView and shared by both date labels.
     */
    private PickTimeView pickTimeView;
    private LinearLayout pickLayout;
    private AlertDialog.Builder dateDialogBuilder;
    /**
     * Blocks a second dialog while one is open; both dialog buttons reset it.
     */
    private boolean dialogShowing;
    /**
     * One inflated view reused for every dialog; it must be detached from its old parent before
     * the builder can show it again.
     */
    private View dialogView;
    /**
     * Date text the dialog will write back: seeded from the clicked label on open, then
     * overwritten by onTimeSelected as the picker moves.
     */
    private String selectedDate;

    /**
     * Cached by initLineChart; updateLineChart uses it, so initLineChart must run before any line
     * data arrives.
     */
    private XAxis xAxis;
    /**
     * Read from the hosting activity's intent and passed to every request.
     */
    private String permissionId;
    private ActivityAdapter adapter;

    /**
     * Values for timeRangeType; reloadData maps each to a day count and a type code.
     */
    private final int range30 = 0;
    private final int range90 = 1;
    private final int rangeCustom = 2;

    /**
     * Starts at 0, i.e. range30, matching the 30-day dates set in initDateViews and the first
     * reloadData call.
     */
    private int timeRangeType;
    /**
     * Year totals in fixed order dydh, dzbwyh, dxzh, dk; index i pairs with label i of
     * organ_data_array and colour i in updatePieChart.
     */
    private List<Integer> activityCounts = new ArrayList<>();
    /**
     * Same pattern as the date labels, so selectedDate can be shown in a label and sent to the
     * server unchanged.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_activity_data;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        permissionId = getActivity().getIntent().getStringExtra("permissionId");

        tv_struct_time.setText(StringUtils2.formatDate(System.currentTimeMillis(), "yyyy")+"年度");

        // Order matters: the adapter must exist before loadActivityCount answers, initLineChart
        // sets xAxis before updateLineChart, and initDateViews fills the date texts that
        // reloadData sends.
        setupRecyclerView();
        initDateViews();
        initLineChart();
        loadCurrentYearActivities();
        reloadData();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new ActivityAdapter();

        recyclerView.setAdapter(adapter);
    }

    /**
     * Date labels open the picker dialog; the 30 and 90 tabs switch the window only if it is not
     * already selected.
     */
    @OnClick({R.id.tv_day_start, R.id.tv_day_end, R.id.tv_30_day, R.id.tv_90_day})
    void onclick(View v){
        switch (v.getId()){
            case R.id.tv_day_start:
            case R.id.tv_day_end:
                if (dialogShowing) return;
                // Finds the clicked label again by id so the dialog listener can capture it as a
                // final TextView.
                final TextView dateView = (TextView) getActivity().findViewById(v.getId());
                try {
                    // Presets the picker to the label's date; if parsing fails, the picker keeps
                    // its previous time and selectedDate its previous value.
                    pickTimeView.setTimeMillis(StringUtils2.dateToMillis(dateView.getText().toString(), "yyyy-MM-dd"));
                    selectedDate = dateView.getText().toString();
                }catch (Exception e){
                    e.printStackTrace();
                }
                showPickerPanel(pickTimeView);
                // Listeners are set again on each open, so the dialog created by show() always
                // writes to the label clicked this time.
                dateDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty selection just closes the dialog. Confirming either date
                        // switches to the custom window and highlights both date labels, even if
                        // only one changed.
                        if (StringUtils2.isNotEmpty(selectedDate)){
                            dateView.setText(selectedDate);
                            timeRangeType = rangeCustom;
                            reloadData();
                            setTabSelected(tv_day_start, true);
                            setTabSelected(tv_day_end, true);
                            setTabSelected(tv_30_day, false);
                            setTabSelected(tv_90_day, false);
                        }
                        ((ViewGroup)dialogView.getParent()).removeView(dialogView);
                        dialogShowing = false;
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((ViewGroup)dialogView.getParent()).removeView(dialogView);
                        dialogShowing = false;
                    }
                }).show();
                // Set after show() so a repeated click on either date label returns early until a
                // button is pressed.
                dialogShowing = true;
                break;
            case R.id.tv_30_day:
                // Clicking the active tab does nothing. The date labels keep their text, and
                // reloadData still sends them along with the day count.
                if (timeRangeType != range30){
                    setTabSelected(tv_30_day, true);
                    setTabSelected(tv_90_day, false);
                    setTabSelected(tv_day_start, false);
                    setTabSelected(tv_day_end, false);
                    timeRangeType = range30;
                    reloadData();
                }
                break;
            case R.id.tv_90_day:
                if (timeRangeType != range90){
                    setTabSelected(tv_90_day, true);
                    setTabSelected(tv_30_day, false);
                    setTabSelected(tv_day_start, false);
                    setTabSelected(tv_day_end, false);
                    timeRangeType = range90;
                    reloadData();
                }
                break;
        }
    }

    /**
     * Selected tabs get blue text and stroke (#0097EE), others grey (#999999).
     */
    private void setTabSelected(RoundTextView tabView, boolean selected) {
        if (selected){
            tabView.setTextColor(Color.parseColor("#0097EE"));
            tabView.getDelegate().setStrokeColor(Color.parseColor("#0097EE"));
        }else{
            tabView.setTextColor(Color.parseColor("#999999"));
            tabView.getDelegate().setStrokeColor(Color.parseColor("#999999"));
        }
    }

    private void initDateViews() {
        // One Drawable, sized 18×15 dp, is shared as the right-hand arrow of both date labels.
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_grey_down);
        drawable.setBounds(0, 0, StringUtils2.dp2px(getActivity(), 18.0F), StringUtils2.dp2px(getActivity(), 15.0F));
        tv_day_start.setCompoundDrawables(null, null, drawable, null);
        tv_day_end.setCompoundDrawables(null, null, drawable, null);

        long currentTimeMillis = System.currentTimeMillis();
        tv_day_end.setText(StringUtils2.formatDate(currentTimeMillis, "yyyy-MM-dd"));
        // Start is 29 days of milliseconds (2,505,600,000) before now, so today plus the 29 days
        // before it make the 30 days of the initial window.
        tv_day_start.setText(StringUtils2.formatDate(currentTimeMillis-29*24*60*60_000L, "yyyy-MM-dd"));

        initDialog();
    }

    private void initDialog() {
        // Not cancelable, so only the two buttons close it; they are the only places that reset
        // dialogShowing and detach dialogView.
        dateDialogBuilder = new AlertDialog.Builder(getActivity()).setCancelable(false);
        dateDialogBuilder.setIcon(R.mipmap.ic_launcher);
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_roll_select, null);
        pickLayout = (LinearLayout) dialogView.findViewById(R.id.Main_pvLayout);
        pickTimeView = (PickTimeView) dialogView.findViewById(R.id.pickDate);
        pickTimeView.setViewType(1);
        // The fragment receives every picker change through onTimeSelected.
        pickTimeView.setOnSelectedChangeListener(this);
        dateDialogBuilder.setView(dialogView);
    }

    @Override
    public void onTimeSelected(PickTimeView pickTimeView, long selectedTimeMillis) {
        // Runs on each picker change; cancelling leaves selectedDate changed, but the next open
        // reseeds it from the label.
        selectedDate = dateFormat.format(selectedTimeMillis);
    }

    /**
     * Hides every child of pickLayout, then shows only the given picker.
     */
    private void showPickerPanel(View pickView) {
        for (int i = 0; i<pickLayout.getChildCount(); i++){
            pickLayout.getChildAt(i).setVisibility(View.GONE);
        }
        pickView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the pie from activityCounts, skipping zero counts while keeping entries, labels and
     * colours in parallel lists. Example: counts [3, 0, 5, 0] give two slices, 3 with xlabels[0]
     * in blue and 5 with xlabels[2] in green.
     */
    private void updatePieChart(){
        String[] xlabels = getResources().getStringArray(R.array.organ_data_array);
        Description description = pieChart_meeting.getDescription();
        description.setEnabled(false);
        Legend legend = pieChart_meeting.getLegend();
        legend.setEnabled(false);
        pieChart_meeting.setDrawEntryLabels(false);
        pieChart_meeting.setDrawHoleEnabled(false);

        final int[] colors = {
                Color.parseColor("#50a3ff"),
                Color.parseColor("#ffb64e"),
                Color.parseColor("#67e87d"),
                Color.parseColor("#f77474")};
        final ArrayList<PieEntry> entries = new ArrayList<>();
        final ArrayList<Integer> colorList = new ArrayList<>();
        final ArrayList<String> labels = new ArrayList<>();

        if (activityCounts != null && activityCounts.size()>0){
            for (int i = 0; i<activityCounts.size(); i++){
                if (activityCounts.get(i)>0){
                    entries.add(new PieEntry(activityCounts.get(i)));
                    labels.add(xlabels[i]);
                    colorList.add(colors[i]);
                }
            }
        }

        // The 15-unit margins leave room for labels drawn outside the slices.
        pieChart_meeting.setExtraOffsets(15, 15, 15, 15);
        pieChart_meeting.setRenderer(new PieValueRenderer(pieChart_meeting));

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colorList);
        dataSet.setDrawValues(true);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Finds the slice's label by its position in entries. Value 5 becomes the label, a
                // newline, then "合计5次"; an entry not in the list gets an empty label.
                int index = entries.indexOf(entry);
                if (index>=0)
                    return labels.get(index) + "\n合计"+(int)value + "次";
                return "";
            }
        });
        dataSet.setValueLinePart1Length(0.9f);
        dataSet.setValueLinePart2Length(0.2f);
        // Zero shift keeps a touched slice from moving outward.
        dataSet.setSelectionShift(0f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueTextSize(9);
        data.setValueTextColor(Color.BLACK);

        if (pieChart_meeting != null){
            pieChart_meeting.setData(data);
            pieChart_meeting.invalidate();
        }
    }

    /**
     * Static line chart setup: no legend or description, no right axis, dragging and scaling off,
     * values shown through a marker that formats a point with "合计共%s次".
     */
    private void initLineChart() {
        Legend legend = lc_activity.getLegend();
        legend.setEnabled(false);
        Description description = lc_activity.getDescription();
        description.setEnabled(false);
        lc_activity.getAxisRight().setDrawLabels(false);
        lc_activity.getAxisRight().setEnabled(false);
        lc_activity.getAxisLeft().setDrawAxisLine(false);
        lc_activity.setDragEnabled(false);
        lc_activity.setScaleEnabled(false);

        LineMarkerView markerView = new LineMarkerView(getActivity(), R.layout.custom_marker_view);
        markerView.setChartView(lc_activity);
        markerView.setTexts(new String[]{"合计共%s次"});
        markerView.setShowXAxis(true);
        lc_activity.setMarker(markerView);

        xAxis = lc_activity.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);

        YAxis axisLeft = lc_activity.getAxisLeft();
        axisLeft.setValueFormatter(new AxisLabelFormatter());
        axisLeft.setGridLineWidth(1);
        axisLeft.setGridColor(Color.parseColor("#f9f9f9"));
    }

    /**
     * Each bean becomes a point whose x is its index in data, and the x-axis formatter gets the
     * same list to label those indexes. Example: counts 2, 0, 4 give points (0,2), (1,0), (2,4).
     */
    private void updateLineChart(List<OtherActivitieCountBean> data) {
        List<Entry> entries = new ArrayList<>();

        xAxis.setValueFormatter(new XAxisLabelFormatter(data));

        for (int i = 0; i < data.size(); i++) {
            OtherActivitieCountBean bean = data.get(i);
            entries.add(new Entry(i, bean.getCount()));
        }

        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawCircles(false);
        dataSet.setDrawFilled(true);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setHighLightColor(Color.parseColor("#14333333"));
        dataSet.setHighlightLineWidth(2);
        dataSet.setFillColor(Color.parseColor("#3d50a3ff"));
        dataSet.setColor(Color.parseColor("#0097EE"));
        dataSet.setLineWidth(1);

        LineData lineData = new LineData(dataSet);
        // Point values are not drawn; the marker shows them on touch.
        lineData.setDrawValues(false);

        lc_activity.setData(lineData);
        lc_activity.invalidate();
    }

    /**
     * Requests this year's four totals once. Each string count is parsed, with empty taken as 0,
     * then shown as a percentage of their sum. Only rows with a positive count are made visible,
     * and this code never hides them again. The counts are then stored for the pie chart.
     */
    private void loadCurrentYearActivities() {
        subscribeOn(ApiClient.getInstance().getMapInterface().getCurrentYearActivities(permissionId)
                , new HttpSubscriber<CurrentYearActivityBean>(getActivity()) {
                    @Override
                    public void onSuccess(CurrentYearActivityBean data) {
                        // A null body leaves the labels, rows and pie as they were.
                        if (data == null) return;
                        int dydh = StringUtils2.isNotEmpty(data.getDydh())? Integer.parseInt(data.getDydh()):0;
                        int dzbwyh = StringUtils2.isNotEmpty(data.getDzbwyh())? Integer.parseInt(data.getDzbwyh()):0;
                        int dxzh = StringUtils2.isNotEmpty(data.getDxzh())? Integer.parseInt(data.getDxzh()):0;
                        int dk = StringUtils2.isNotEmpty(data.getDk())? Integer.parseInt(data.getDk()):0;
                        // Example: 1, 1, 2, 0 give total 4, shown as 25%, 25%, 50%, 0%. Rounding
                        // can make the four not add to 100, e.g. 1, 1, 1, 0 show 33% each.
                        int total = dydh + dzbwyh + dxzh + dk;

                        tv_dydh.setText(formatPercent(dydh, total));
                        tv_dzbwyh.setText(formatPercent(dzbwyh, total));
                        tv_dxzh.setText(formatPercent(dxzh, total));
                        tv_dk.setText(formatPercent(dk, total));

                        activityCounts.clear();
                        activityCounts.add(dydh);
                        activityCounts.add(dzbwyh);
                        activityCounts.add(dxzh);
                        activityCounts.add(dk);

                        if (dydh>0) llDydh.setVisibility(View.VISIBLE);
                        if (dzbwyh>0) llDzbwyh.setVisibility(View.VISIBLE);
                        if (dxzh>0) llDxzh.setVisibility(View.VISIBLE);
                        if (dk>0) llDk.setVisibility(View.VISIBLE);

                        updatePieChart();
                    }

                    // Failures are ignored; views keep their previous content.
                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    /**
     * 90 days sends days 90 and type 1, custom sends days 0 and type 2, and 30 days or any other
     * value sends days 30 and type 1. Both requests get the same arguments, so the chart and list
     * cover the same window.
     */
    private void reloadData(){
        int days;
        int timeType;
        switch (timeRangeType){
            case range90:
                days = 90;
                timeType = 1;
                break;
            case rangeCustom:
                days = 0;
                timeType = 2;
                break;
            case range30:
                default:
                    days = 30;
                timeType = 1;
                break;
        }

        loadOtherActivityCount(days, timeType);
        loadActivityCount(days, timeType);

    }

    /**
     * 加载天数或日期范围内的活动次数，用于折线图
     */
    private void loadOtherActivityCount(int days, int timeType){
        // Sends the permission id, type code, day count and both date-label texts.
        subscribeOn(ApiClient.getInstance().getMapInterface().getOtherActivitieCount(permissionId, timeType, days, tv_day_start.getText().toString(), tv_day_end.getText().toString())
                , new HttpSubscriber<List<OtherActivitieCountBean>>(getActivity()) {
                    @Override
                    public void onSuccess(List<OtherActivitieCountBean> data) {
                        updateLineChart(data);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    /**
     * 加载天数或日期范围内各类活动次数、参加人数
     */
    private void loadActivityCount(int days, int timeType){
        subscribeOn(ApiClient.getInstance().getMapInterface().getActivitieCount(permissionId, timeType, days, tv_day_start.getText().toString(), tv_day_end.getText().toString())
                , new HttpSubscriber<List<ActivitieCountBean>>(getActivity()) {
                    @Override
                    public void onSuccess(List<ActivitieCountBean> data) {
                        // Replaces the list's rows with the new result.
                        adapter.setNewData(data);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    /**
     * Rounds current×100/total to a whole percent. 1 of 3 gives 33.33…, shown as "33%". With total
     * 0, the division gives NaN, which Math.round turns into 0, so every label shows "0%".
     */
    private String formatPercent(int current, int total){
        return Math.round(current*100.f/total) + "%";
    }

    /**
     * One row per ActivitieCountBean, showing its tag name, activity count and people count, with
     * both counts passed through StringUtils2.formatCount.
     */
    private class ActivityAdapter extends BaseQuickAdapter<ActivitieCountBean, BaseViewHolder>{

        public ActivityAdapter() {
            super(R.layout.item_activity_data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActivitieCountBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, ActivitieCountBean item) {
            helper.setText(R.id.tv_activity_name, item.getTagName())
                    .setText(R.id.tv_activity_num, StringUtils2.formatCount(item.getCount()))
                    .setText(R.id.tv_member_num, StringUtils2.formatCount(item.getPeopleNum()));
        }
    }

}
