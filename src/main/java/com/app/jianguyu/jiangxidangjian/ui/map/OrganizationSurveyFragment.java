/*
 * Shows a summary of one grassroots party organization, built from two independent network
 * requests started together in loadData. The first response fills the member counts, the unit's
 * address, secretary, image and description, and then the age pie chart, the join-age bar chart
 * and the education rose chart. Before each chart is drawn, the response is turned into bucket
 * lists held in fields. The second response builds a numbered "data overview" text with bold
 * headings, or on failure shows a re-login dialog or a toast. orgInfo, stored from the first
 * response, is what the address tap later reads to open the map.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps2d.model.LatLng;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.EnabledHolder;
import com.app.jianguyu.jiangxidangjian.bean.map.OrganizationSurveyBean;
import com.app.jianguyu.jiangxidangjian.bean.map.RoseEduBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.home.LoginActivity;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.util.formatter.BarValueFormatter;
import com.app.jianguyu.jiangxidangjian.views.RoseChart.NightingaleRoseChart;
import com.app.jianguyu.jiangxidangjian.views.chart.PieValueRenderer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.evverio.component.base.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Expects arguments with "unitId" and "permissionId"; initView dereferences getArguments()
 * directly, so the fragment must be created with a Bundle.
 */
public class OrganizationSurveyFragment extends BaseFragment {

    /**
     * 基层组织id
     */
    private String unitId;

    /**
     * Sent with unitId to the orgsummaryinfo request; it is not used anywhere else in this class.
     */
    private String permissionId;


    /**
     * Holds the unit address from the first response; tapping it opens the map page only once
     * orgInfo has usable coordinates.
     */
    @BindView(R.id.tv_site)
    TextView tv_site;

    @BindView(R.id.iv_unit)
    ImageView iv_unit;

    @BindView(R.id.tv_unit_name)
    TextView tv_unit_name;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    // 党组织概况部分

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Hidden unless the description's last laid-out line is ellipsized; tapping it switches
     * tvContent between 3 lines and effectively unlimited lines.
     */
    @BindView(R.id.tv_expand)
    TextView tvExpand;

    @BindView(R.id.v2)
    View v2;

    //数据概览部分
    @BindView(R.id.tv_data_title)
    TextView tvDataTitle;

    @BindView(R.id.tv_data_content)
    TextView tvDataContent;

    @BindView(R.id.tv_data_expand)
    TextView tvDataExpand;

    @BindView(R.id.v6)
    View v6;




    /**
     * The date shown comes from the device clock at the time the view is created, not from the
     * server response.
     */
    @BindView(R.id.tv_struct_time)
    TextView tv_struct_time;

    @BindView(R.id.tv_member_num)
    TextView tv_member_num;

    @BindView(R.id.tv_probationary_member)
    TextView tv_probationary_member;

    @BindView(R.id.tv_integral_member)
    TextView tv_integral_member;

    @BindView(R.id.tv_flow_member)
    TextView tv_flow_member;

    @BindView(R.id.tv_develop_member)
    TextView tv_develop_member;

    //饼状图
    @BindView(R.id.pieChart_age)
    PieChart pieChart_age;

    //饼状图label
    @BindView(R.id.tv_below35)
    TextView tv_below35;

    @BindView(R.id.tv_36_45)
    TextView tv_36_45;

    @BindView(R.id.tv_46_55)
    TextView tv_46_55;

    @BindView(R.id.tv_56_60)
    TextView tv_56_60;

    @BindView(R.id.tv_up_60)
    TextView tv_up_60;

    // 饼状图label对应Layout
    @BindView(R.id.ll_30)
    LinearLayout ll30;
    @BindView(R.id.ll_30_40)
    LinearLayout ll3040;
    @BindView(R.id.ll_40_50)
    LinearLayout ll4050;
    @BindView(R.id.ll_50_60)
    LinearLayout ll5060;
    @BindView(R.id.ll_60)
    LinearLayout ll60;

    //柱状图
    @BindView(R.id.chart_bar)
    BarChart chart_bar;


    /**
     * Null until the first request succeeds; the tv_site click checks for null, so taps before
     * then do nothing.
     */
    private OrganizationSurveyBean.OrgInfoBean orgInfo;

    /**
     * One count per age bucket, in the fixed order of the match keys in parseSummary; index i also
     * selects the label and colour in setupPieChart. A bucket missing from the response is stored
     * as 0, and the list never grows past ageBucketLimit entries.
     */
    private List<Integer> ageCounts = new ArrayList<>();
    /**
     * Join-age counts in the same bucket order as the labels in setupBarChart, with 0 for buckets
     * absent from the response.
     */
    private List<Integer> joinAgeCounts = new ArrayList<>();
    //仅考虑前5个
    private int joinAgeBucketLimit = 5;
    private int ageBucketLimit = 5;

    /**
     * Rebuilt on each summary response and handed to the rose chart as its data list.
     */
    private List<RoseEduBean> eduList = new ArrayList<>();

    /**
     * Sum of all age values. It is the denominator for the percentages shown beside the pie and
     * inside its value labels, and it is reset before each sum so reloads do not accumulate.
     */
    private int ageTotal;

    // 文本收起展开
    private boolean expanded = false;
    private boolean dataExpanded = false;

    @BindView(R.id.roseChartSmall)
    NightingaleRoseChart roseChartSmall;

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_organization_survey;
    }


    /**
     * Reads both ids before loadData runs, because both requests send unitId.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        permissionId = getArguments().getString("permissionId");
        unitId = getArguments().getString("unitId");
        tv_struct_time.setText("数据更新至" + StringUtils2.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"));

        loadData();

    }

    /**
     * Handles the two expand toggles and the address tap; each toggle keeps its flag, label text
     * and selected state in step.
     */
    @OnClick({R.id.tv_expand, R.id.tv_site , R.id.tv_data_expand})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_data_expand:
                if (!dataExpanded) {
                    tvDataExpand.setText("收起");
                    tvDataExpand.setSelected(true);
                    // 10000 lines acts as "no limit"; collapsing restores 3 lines, the limit the
                    // ellipsis check relies on.
                    tvDataContent.setMaxLines(10000);
                    dataExpanded = true;
                } else {
                    tvDataExpand.setText("展开");
                    tvDataExpand.setSelected(false);
                    tvDataContent.setMaxLines(3);
                    dataExpanded = false;
                }
                break;
            case R.id.tv_expand:
                if (!expanded) {
                    tvExpand.setText("收起");
                    tvExpand.setSelected(true);
                    tvContent.setMaxLines(10000);
                    expanded = true;
                } else {
                    tvExpand.setText("展开");
                    tvExpand.setSelected(false);
                    tvContent.setMaxLines(3);
                    expanded = false;
                }
                break;
            // The tv_site case has no break and continues into default, which only breaks.
            case R.id.tv_site:
                // Baidu-style latitude/longitude take priority and are converted to GCJ-02 through
                // MapNavigator before routing. The Gaode pair is used as-is only when the first
                // pair is missing. Double.parseDouble throws NumberFormatException for non-numeric
                // strings.
                if (orgInfo != null && StringUtils2.isNotEmpty(orgInfo.getLatitude()) && StringUtils2.isNotEmpty(orgInfo.getLongitude())) {
                    //百度坐标
                    LatLng baiduLatLng = new LatLng(Double.parseDouble(orgInfo.getLatitude()), Double.parseDouble(orgInfo.getLongitude()));
                    //转高德坐标
                    LatLng gcjLatLng = MapNavigator.bd09ToGcj02(baiduLatLng);
                    // Opens the "/base/map" route with the converted point and the unit id;
                    // nothing happens if neither coordinate pair is filled.
                    ARouter.getInstance().build("/base/map").withParcelable("unitLatLng", gcjLatLng).withString("unitId", orgInfo.getUnitId()).navigation();
                } else if (orgInfo != null && StringUtils2.isNotEmpty(orgInfo.getLatitudeGd()) && StringUtils2.isNotEmpty(orgInfo.getLongitudeGd())) {
                    //高德坐标
                    LatLng latLng = new LatLng(Double.parseDouble(orgInfo.getLatitudeGd()), Double.parseDouble(orgInfo.getLongitudeGd()));
                    ARouter.getInstance().build("/base/map").withParcelable("unitLatLng", latLng).withString("unitId", orgInfo.getUnitId()).navigation();
                }
            default:
                break;
        }
    }


    /**
     * 加载饼状图
     */
    private void setupPieChart() {
        // Colour i belongs to age bucket i, so an entry keeps its bucket's colour even when
        // zero-count buckets before it are skipped.
        final int[] PIE_COLORS = { Color.parseColor("#50a3ff"), Color.parseColor("#ffb64e"), Color.parseColor("#67e87d"), Color.parseColor("#9276f0"), Color.parseColor("#f77474")};

        pieChart_age.getDescription().setEnabled(false);

        Legend l = pieChart_age.getLegend();
        l.setEnabled(false);


        // Slice labels and the legend are turned off, so the only text on the chart comes from the
        // value formatter through the custom renderer.
        pieChart_age.setDrawEntryLabels(false);
        pieChart_age.setHoleRadius(65f);
        pieChart_age.setExtraOffsets(15, 15, 15, 15);
        // Alpha 0 hides the translucent ring drawn around the hole.
        pieChart_age.setTransparentCircleAlpha(0);  // 半透明圆


        //自定义PieChart包含label的数据显示
        PieValueRenderer pieValueRenderer = new PieValueRenderer(pieChart_age);
        pieChart_age.setRenderer(pieValueRenderer);

        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        // Display labels only; the response is matched against the keys in parseSummary, not
        // against these strings.
        String[] textArr = new String[] {"30岁以下", "30~39岁", "40~49岁", "50~59岁", "60岁以上"};
        // Zero buckets get no entry and no colour, so entries and colors stay parallel. For
        // example, ageCounts [4,0,6] gives two slices: "30岁以下" in the first colour and "40~49岁" in
        // the third.
        if (ageCounts != null && ageCounts.size() > 0) {
            for (int i = 0; i < ageCounts.size(); i++) {
                if (ageCounts.get(i) > 0) {
                    entries.add(new PieEntry(ageCounts.get(i), textArr[i]));
                    colors.add(PIE_COLORS[i]);
                }
            }
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setColors(colors);
        dataSet.setDrawValues(true);
        // With a shift of 0, a highlighted slice does not pop outward.
        dataSet.setSelectionShift(0f);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueFormatter(new IValueFormatter() {

            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The lookup against the local entries list returns "" for anything not built
                // here. For entry 4 with ageTotal 10, the text is the label, then "40%", then a
                // line break, "合计" and "4人". The percentage is truncated toward zero, so 1 of 3
                // shows 33%.
                int index = entries.indexOf(entry);
                if (index >= 0) {
                    PieEntry pieEntry = (PieEntry) entry;

                    return pieEntry.getLabel() + " " + (int)((pieEntry.getValue() / ageTotal) * 100) + "%\n合计" + (int)value + "人";
                } else {
                    return "";
                }

            }
        });
        // Together with the 80% offset, these lengths set where the leader line starts on the
        // slice and how far it reaches outside, since values are drawn outside the slices.
        dataSet.setValueLinePart1Length(0.9f);
        dataSet.setValueLinePart2Length(0.2f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueTextSize(9f);
        data.setValueTextColor(Color.BLACK);

        if (pieChart_age != null) {
            pieChart_age.setData(data);
            pieChart_age.invalidate();
        }

    }


    /**
     * Builds the join-age bar chart from joinAgeCounts. parseSummary must have filled that list
     * first, because an empty list yields no bars and no labels.
     */
    private void setupBarChart() {

        chart_bar.getDescription().setEnabled(false);
        chart_bar.setMaxVisibleValueCount(60);
        chart_bar.setPinchZoom(true);
        chart_bar.setDrawBarShadow(false);
        chart_bar.setDrawGridBackground(false);
        chart_bar.getAxisRight().setDrawLabels(false);
        chart_bar.getAxisRight().setEnabled(false);
        // Touch is disabled, so the chart cannot be zoomed or highlighted by the user.
        chart_bar.setTouchEnabled(false);
        // Fit-bars pads the x range so the first and last bars are not cut in half at the edges.
        chart_bar.setFitBars(true);

        XAxis xAxis = chart_bar.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(Color.parseColor("#f9f9f9"));
        xAxis.setAxisLineWidth(1f);

        xAxis.setTextSize(10f);


        chart_bar.setBottom(0);
        YAxis leftAxis = chart_bar.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setGridColor(Color.parseColor("#f9f9f9"));
        leftAxis.setDrawAxisLine(false);
        // The left axis draws only light grid lines and no labels; bar heights are read against
        // the grid alone.
        leftAxis.setDrawLabels(false);
        chart_bar.getAxisRight().setDrawGridLines(false);
        chart_bar.animateY(2500);
        chart_bar.getLegend().setEnabled(false);

        chart_bar.animateY(1400, Easing.EasingOption.EaseInOutQuad);


        Legend l = chart_bar.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(true);
        l.setEnabled(false);

        // Display labels for the five join-age buckets; the response itself is matched by the keys
        // in parseSummary.
        final String[] textArr = new String[] {"1年以下", "1~5年", "5~10年", "10~30年", "30年以上"};
        List<String> xVals = new ArrayList<>();
        ArrayList<BarEntry> values = new ArrayList<>();
        if (joinAgeCounts != null && joinAgeCounts.size() > 0) {
            // Zero buckets are skipped, and each kept bar takes the next x position, so xVals
            // index equals x. For example, [0,3,5] gives bars (0,3) and (1,5) labelled "1~5年" and
            // "5~10年".
            for (int i = 1; i <= joinAgeCounts.size(); i++) {
                if (joinAgeCounts.get(i - 1) > 0) {
                    values.add(new BarEntry(values.size(), joinAgeCounts.get(i - 1)));
                    xVals.add(textArr[i - 1]);
                }
            }

        }
        // One label per kept bar; false lets the axis place the labels rather than forcing exactly
        // that count.
        xAxis.setLabelCount(xVals.size(), false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Only integral tick positions inside the range get a label. For example, 1.0
                // gives xVals[1], while 0.6 rounds to 1 but truncates to 0, so it returns "" and
                // prevents the same label at fractional ticks.
                int index = Math.round(value);
                if (index < 0 || index >= xVals.size() || index != (int)value) {
                    return "";
                } else
                    return xVals.get(index);
            }
        });

        if (chart_bar != null) {
            // On a reload, the existing data set is refilled and the chart notified; otherwise a
            // new single-colour set with 0.3-wide bars is created.
            if (chart_bar.getData() != null && chart_bar.getData().getDataSetCount() > 0) {
                ((BarDataSet) chart_bar.getData().getDataSetByIndex(0)).setValues(values);
                chart_bar.getData().notifyDataChanged();
                chart_bar.notifyDataSetChanged();
            } else {
                BarDataSet set = new BarDataSet(values, "");
                set.setColors(new int[] {Color.parseColor("#50a3ff")}) ;
                // Values start disabled here and are flipped by the loop below.
                set.setDrawValues(false);

                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set);
                BarData data = new BarData(dataSets);
                data.setBarWidth(0.3f);
                data.setValueTextSize(10f);
                data.setValueFormatter(new BarValueFormatter());
                chart_bar.setData(data);
            }

            // Flips value drawing on every set. A newly created set goes from off to on, while a
            // reused set has its current flag inverted again.
            for (IDataSet set : chart_bar.getData().getDataSets())
                set.setDrawValues(!set.isDrawValuesEnabled());

            chart_bar.invalidate();
        }
    }

    /**
     * Starts both requests one after the other without waiting; they complete in any order and
     * touch separate views. Both error callbacks are empty, so failures leave the views as laid
     * out.
     */
    private void loadData() {

        subscribeOn(ApiClient.getInstance().getMapInterface().orgsummaryinfo(unitId, permissionId), new HttpSubscriber<OrganizationSurveyBean>(getActivity()){

            @Override
            public void onSuccess(OrganizationSurveyBean obj) {

                parseSummary(obj);

            }

            public void parseSummary(OrganizationSurveyBean p) {

                // Skips all view work when the response is null or the activity is gone or
                // finishing, since Glide and dialogs need a live activity.
                if (p == null || OrganizationSurveyFragment.this.getActivity() == null || OrganizationSurveyFragment.this.getActivity().isFinishing() ) {
                    return;
                }

                // Counts are routed by their Chinese name; names not listed here are ignored.
                for (OrganizationSurveyBean.PartyInfoBean partyInfoBean : p.getPartyInfo()) {
                    switch (partyInfoBean.getName()) {
                        case "党员数量":
                            tv_member_num.setText(partyInfoBean.getCount());
                            break;
                        case "预备党员":
                            tv_probationary_member.setText(partyInfoBean.getCount());
                            break;
                        case "流动党员":
                            tv_flow_member.setText(partyInfoBean.getCount());
                            break;
                        case "入党积极分子":
                            tv_integral_member.setText(partyInfoBean.getCount());
                            break;
                        case "发展对象":
                            tv_develop_member.setText(partyInfoBean.getCount());
                            break;
                        default:
                            break;
                    }
                }

                //单位信息
                orgInfo = p.getOrgInfo();

                String content = "";

                if (orgInfo != null) {
                    tv_site.setText(orgInfo.getUnitAddress());
                    if (orgInfo.getSecretaryList() != null && orgInfo.getSecretaryList().size() > 0) {
                        // Only the first secretary in the list is shown.
                        tv_user_name.setText(orgInfo.getSecretaryList().get(0));
                    }
                    // Falls back to img_default when the image fails to load.
                    Glide.with(OrganizationSurveyFragment.this.getActivity())
                            .load(orgInfo.getOrgImgUrl())
                            .apply(new RequestOptions()
                                    .error(R.drawable.img_default)
                            )
                            .into(iv_unit);

                    tv_unit_name.setText(orgInfo.getUnitName());

                    content = orgInfo.getOrgDetail();
                }

                if (!TextUtils.isEmpty(content)) {
                    tvContent.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.VISIBLE);
                    v2.setVisibility(View.VISIBLE);
                    tvContent.setText(content);

                    // Posted so it runs after tvContent is laid out; before that, getLayout() can
                    // be null. A non-zero ellipsis count on the last line means text is hidden,
                    // and only then does the expand control appear. The null checks cover views
                    // gone by the time the post runs.
                    tvContent.post(new Runnable() {
                        @Override
                        public void run() {

                            if (tvExpand == null || tvContent == null) {
                                return;
                            }

                            tvExpand.setVisibility(View.GONE);

                            Layout layout = tvContent.getLayout();

                            if (layout != null) {

                                int lines = layout.getLineCount();
                                if (layout.getLineCount() > 0) {

                                    int ellipsisCount = layout.getEllipsisCount(lines - 1);
                                    if (ellipsisCount > 0) {
                                        tvExpand.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    });
                } else {
                    // With no description, the title, content, divider and expand control are all
                    // hidden together.
                    tvContent.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.GONE);
                    v2.setVisibility(View.GONE);
                    tvExpand.setVisibility(View.GONE);
                }



                List<OrganizationSurveyBean.AgeBean> age = p.getAge();

                if (age != null && age.size() > 0) {
                    // Reset before summing so a second response does not add onto the previous
                    // total.
                    ageTotal = 0;
                    for (OrganizationSurveyBean.AgeBean agebean : p.getAge() ) {
                        ageTotal += agebean.getValue();
                    }
                    for (OrganizationSurveyBean.AgeBean agebean : p.getAge() ) {
                        // Zero buckets keep their label row's layout visibility and get no
                        // percentage.
                        if (agebean.getValue() == 0) {
                            continue;
                        }
                        // The float casts make this a real division. For example, 3 of 8 gives
                        // 0.375, then 37.5, truncated to "37%"; integer division would give 0.
                        String text = (int)(((float) agebean.getValue()/ (float)ageTotal)* 100) + "%";
                        switch(agebean.getName()) {
                            case "30岁以下":
                                tv_below35.setText(text);
                                ll30.setVisibility(View.VISIBLE);
                                break;
                            case "30~40岁":
                                tv_36_45.setText(text);
                                ll3040.setVisibility(View.VISIBLE);
                                break;
                            case "40~50岁":
                                tv_46_55.setText(text);
                                ll4050.setVisibility(View.VISIBLE);
                                break;
                            case "50~60岁":
                                tv_56_60.setText(text);
                                ll5060.setVisibility(View.VISIBLE);
                                break;
                            case "60岁以上":
                                tv_up_60.setText(text);
                                ll60.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    }
                    // Keys matched against the response names. This loop removes matched items
                    // from the list, so it must run after the percentage loop above, which reads
                    // every item.
                    String[] textArr = new String[] {"30岁以下", "30~40岁", "40~50岁", "50~60岁", "60岁以上"};
                    ageCounts.clear();
                    for (int i = 0; i < ageBucketLimit; i++) {
                        int originSize = age.size();
                        int j = 0;
                        // Removing and then breaking at once avoids a
                        // ConcurrentModificationException from the for-each iterator. If no item
                        // matches, j ends equal to the original size and a 0 is stored, so every
                        // pass adds exactly one count.
                        for (OrganizationSurveyBean.AgeBean agebean : age) {
                            if (textArr[i].equals(agebean.getName())) {
                                ageCounts.add(agebean.getValue());
                                age.remove(agebean);
                                break;
                            }
                            j++;
                        }
                        if (j == originSize) {
                            ageCounts.add(0);
                        }
                        // Stops once every item is consumed. For example, items for buckets 0 and
                        // 2 give [a, 0, c], with no trailing zeros.
                        if (age.size() <= 0) {
                            break;
                        }
                    }

                    setupPieChart();
                }

                List<OrganizationSurveyBean.JoinAgeBean> joinAge = p.getJoinAge();

                if (joinAge != null && joinAge.size() > 0) {
                    // Join-age match keys, consumed the same way as the age buckets; each pass
                    // adds one count, or 0 for a missing name.
                    String[] textArr = new String[] {"1年以下", "1～5年", "5~10年", "10~30年", "30年以上"};
                    joinAgeCounts.clear();
                    for (int i = 0; i < joinAgeBucketLimit; i++) {
                        int originSize = joinAge.size();
                        int j = 0;
                        for (OrganizationSurveyBean.JoinAgeBean joinAgebean : joinAge) {
                            if (textArr[i].equals(joinAgebean.getName())) {
                                joinAgeCounts.add(joinAgebean.getValue());
                                joinAge.remove(joinAgebean);
                                break;
                            }
                            j++;
                        }
                        if (j == originSize) {
                            joinAgeCounts.add(0);
                        }
                        if (joinAge.size() <= 0) {
                            break;
                        }
                    }
                    setupBarChart();
                }

                // The education list is replaced rather than appended, and each item takes its
                // colour from eduColor by name.
                if (p.getEdu() != null && p.getEdu().size() > 0) {
                    eduList.clear();
                    for (OrganizationSurveyBean.EduBean edu : p.getEdu()) {
                        eduList.add(new RoseEduBean(edu.getName(), edu.getValue(), eduColor(edu.getName())));
                    }
                    showRoseChart();
                }
            }



            @Override
            public void onError(Throwable e) {

            }
        });



        // Second request sends the session's login id and md with unitId. Its raw body is parsed
        // by hand here, not through HttpSubscriber.
        subscribeOn(ApiClient.getInstance().getHttpInterface().getTotalMes(UserSession.getInstance().getLoginId(), UserSession.getInstance().getMd(), unitId), new rx.Subscriber() {
            @Override
            public void onNext(Object o) {

                parseTotalMessage((ResponseBody) o);

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            public void parseTotalMessage(ResponseBody body) {

                // Same live-activity guard as the summary, since this path can show dialogs and
                // toasts.
                if (getActivity() == null || getActivity().isFinishing() ) {
                    return;
                }

                try {
                    // Reads the whole body as a string. IOException here, and JSONException from
                    // any missing key below, both end in the catch blocks with no view change.
                    String s = body.string();

                    org.json.JSONObject jsonObject = new org.json.JSONObject(s);
                    Boolean STATUS = jsonObject.getBoolean("STATUS");
                    if (STATUS) {
                        String first = jsonObject.getString("first");
                        String fs = jsonObject.getString("second1");
                        String ss = jsonObject.getString("second2");
                        String ts = jsonObject.getString("second3");
                        String fourS = jsonObject.getString("second4");
                        String third = jsonObject.getString("third");



                        // If all six parts are empty, the whole data overview section is hidden.
                        if (TextUtils.isEmpty(first) && TextUtils.isEmpty(fs) && TextUtils.isEmpty(ss) && TextUtils.isEmpty(ts) && TextUtils.isEmpty(fourS) && TextUtils.isEmpty(third)) {
                            tvDataContent.setVisibility(View.GONE);
                            tvDataTitle.setVisibility(View.GONE);
                            v6.setVisibility(View.GONE);
                            tvDataExpand.setVisibility(View.GONE);
                        } else {
                            // Used to change only the first "。" into "：" in a paragraph that has
                            // no colon yet, so "A。B。" becomes "A：B。". The bolding step below
                            // relies on that colon.
                            Pattern pattern = Pattern.compile("。");

                            // 段落前缩进
                            String content = joinParagraph(first, "        ");
                            if (!TextUtils.isEmpty(fs)) {
                                if (!fs.contains("：")) {
                                    fs = pattern.matcher(fs).replaceFirst("：");
                                }
                                content = joinParagraph(fs, content);
                            }
                            if (!TextUtils.isEmpty(ss)) {
                                if (!ss.contains("：")) {
                                    ss = pattern.matcher(ss).replaceFirst("：");
                                }
                                content = joinParagraph(ss, content);
                            }

                            if (!TextUtils.isEmpty(ts)) {
                                if (!ts.contains("：")) {
                                    ts = pattern.matcher(ts).replaceFirst("：");
                                }
                                content = joinParagraph(ts, content);
                            }

                            if (!TextUtils.isEmpty(fourS)) {
                                if (!fourS.contains("：")) {
                                    fourS = pattern.matcher(fourS).replaceFirst("：");
                                }
                                content = joinParagraph(fourS, content);
                            }

                            content = joinParagraph(third, content);

                            SpannableString spannableString = new SpannableString(content);
                            // For items 1 to 5, bolds from the first "\n" + i + "." up to and
                            // including the next "："; the newline comes from the previous
                            // paragraph's blank line. The contains("：") test looks at the whole
                            // text, so if that item has no colon of its own, the span runs on to a
                            // later paragraph's colon.
                            for (int i = 1; i < 6; i++) {
                                if (content.contains("\n" + i + ".") && content.contains("：")) {
                                    int index = content.indexOf("\n" + i + ".");
                                    int colonIndex = content.indexOf("：", index);
                                    if (colonIndex >= 0) {
                                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, colonIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }

                            }

                            tvDataContent.setVisibility(View.VISIBLE);
                            tvDataTitle.setVisibility(View.VISIBLE);
                            v6.setVisibility(View.VISIBLE);
                            tvDataContent.setText(spannableString);
                            // Same post-layout ellipsis check as the description, deciding whether
                            // tvDataExpand is shown.
                            tvDataContent.post(new Runnable() {
                                @Override
                                public void run() {
                                    tvDataExpand.setVisibility(View.GONE);

                                    Layout layout = tvDataContent.getLayout();

                                    if (layout != null) {

                                        int lines = layout.getLineCount();
                                        if (layout.getLineCount() > 0) {

                                            int ellipsisCount = layout.getEllipsisCount(lines - 1);
                                            if (ellipsisCount > 0) {
                                                tvDataExpand.setVisibility(View.VISIBLE);
                                            }

                                        }
                                    }
                                }
                            });

                        }
                    } else {
                        // The EnabledHolder event is posted before INFO is read, so it still goes
                        // out even if INFO is missing and getInt throws.
                        EventBus.getDefault().post(new EnabledHolder(true));
                        int info = jsonObject.getInt("INFO");
                        String string;
                        switch(info) {
                            // Code 7 tells the user the account is logged in elsewhere; OK opens
                            // LoginActivity with loginShowPsw set to 1.
                            case 7:
                                AlertDialog.Builder otherDeviceBuilder = new AlertDialog.Builder(getActivity());
                                otherDeviceBuilder.setTitle("提示");
                                otherDeviceBuilder.setMessage("账号在其他设备上登录，请重新登录");
                                otherDeviceBuilder.setIcon(R.mipmap.ic_launcher);
                                otherDeviceBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                                        intent.putExtra("loginShowPsw",1);
                                        startActivity(intent);
                                    }
                                });
                                otherDeviceBuilder.create().show();
                                break;
                            // Code 8 reports expired credentials; OK opens LoginActivity without
                            // extras.
                            case 8:
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("提示");
                                builder.setMessage("您的账号、密码已过期，请重新登录");
                                builder.setIcon(R.mipmap.ic_launcher);
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        dialogInterface.dismiss();
                                        Intent intent = new Intent(getActivity(),LoginActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                builder.create().show();
                                break;
                            default:
                                // Any other code is turned into a message by StringUtils2 and
                                // shown as a long toast.
                                string = StringUtils2.getErrorMessage(info);
                                ToastUtils.showLongToast(getActivity(), string);
                                break;
                        }
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Returns content followed by p and a blank line; a null or empty p returns content unchanged.
     * For example, ("B", "A\n\n") gives "A\n\nB\n\n".
     */
    private String joinParagraph(String p, String content) {
        if (!TextUtils.isEmpty(p)) {
            content = content + p + "\n\n";
        }
        return content;
    }

    /**
     * 学历玫瑰图数据
     */
    private void showRoseChart() {

        roseChartSmall.setShowChartLable(false);
        roseChartSmall.setShowChartNum(false);
        roseChartSmall.setShowNumTouched(true);
        roseChartSmall.setShowRightNum(true);

        // 设置数据列表
        List<Object> list = new ArrayList<>();
        // The entries are copied into a List<Object> because that is the declared type handed to
        // setChartData.
        list.addAll(eduList);
        roseChartSmall.setChartData(RoseEduBean.class, "value", "name", "color", list);
        roseChartSmall.setLoading(false);
    }


    /**
     * Maps each known education name to a fixed colour; any other name gets grey "#999999", so an
     * unexpected category still shows on the chart.
     */
    private String eduColor(String edu) {
        switch (edu) {
            case "中等职业学校":
                return "#EFA07A";
            case "初中":
                return "#67E87D";
            case "研究生教育":
                return "#ffb64e";
            case "高中":
                return "#50A3FF";
            case "其他":
                return "#9276F0";
            case "本专科教育":
                return "#5FE6D4";
            case "小学":
                return "#F77474";
            default:
                return "#999999";
        }
    }
}
