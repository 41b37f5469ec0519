/*
 * Presents a city picker as one ListView whose first four rows are the located city, the recently
 * visited cities, the hot cities and an "all" header, followed by every city from the bundled city
 * table sorted by the first letter of its pinyin. onCreate starts a one-shot AMap location
 * request. onCreateView then builds the views, the floating letter overlay and the list data
 * before creating CityListAdapter, whose constructor records where each section starts so the side
 * letter bar can jump there. Typing switches to a second list filled by a LIKE search on name or
 * pinyin. Picking a city posts its name as a Remark event on the default EventBus; picks from the
 * main list, the located row and the hot grid are also stored in the recentcity table, whose three
 * newest names fill the recent row.
 */
package com.app.jianguyu.jiangxidangjian.ui.other;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.bean.other.City;
import com.app.jianguyu.jiangxidangjian.db.DBSQLHelper;
import com.app.jianguyu.jiangxidangjian.db.DatabaseHelper;
import com.app.jianguyu.jiangxidangjian.event.LocationHolder;
import com.app.jianguyu.jiangxidangjian.event.Remark;
import com.app.jianguyu.jiangxidangjian.util.PinyinUtils;
import com.app.jianguyu.jiangxidangjian.views.custom.OptionDialog;
import com.app.jianguyu.jiangxidangjian.views.listview.MyLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 搜索城市界面
 */
public class SearchCityFragment extends Fragment implements TextWatcher, AbsListView.OnScrollListener {

    /**
     * Holds the four header placeholders at indices 0–3, then the sorted database cities; these
     * indices are the ListView positions used by the click and scroll handlers and by
     * CityListAdapter.
     */
    private ArrayList<City> allCityItems = new ArrayList<>();//城市列表
    private ArrayList<City> dbCities = new ArrayList<>();
    private ArrayList<City> hotCities = new ArrayList<>();
    /**
     * Shared by reference with SearchResultAdapter, so onTextChanged clears and refills this list
     * and then only calls notifyDataSetChanged.
     */
    private ArrayList<City> searchResults = new ArrayList<>();
    /**
     * Filled once from recentcity when the view is created. addRecentCity writes only to the
     * table, so new visits appear the next time the view is built, while a long-press delete
     * removes from both the table and this list.
     */
    private ArrayList<String> recentCityNames = new ArrayList<>();
    private DatabaseHelper dbHelper;
    private ListView cityListView;//城市列表
    private ListView searchResultListView;
    private TextView noResultView;
    private MyLetterListView letterListView;// 右侧字母表
    private TextView overlayView;// 中心显示字母
    /**
     * Set by initOverlay; onScroll shows no letter until it is true.
     */
    private boolean overlayAdded;//是否已经加载完成
    private WindowManager windowManager;
    /**
     * Maps a section label such as "A" or "热门" to the list position where that section starts;
     * rebuilt by CityListAdapter's constructor and read by LetterTouchListener.
     */
    private HashMap<String, Integer> letterPositions;//存放每个字母对应的列表位置
    /**
     * Same length as the city list; an entry is set only at a section's first position and stays
     * null elsewhere.
     */
    private String[] letterTitles;

    private BaseAdapter cityAdapter;
    private SearchResultAdapter searchResultAdapter;

    private Handler handler;
    /**
     * Posted on handler after a letter is shown; each new letter removes the pending task first,
     * so the overlay hides one second after the last change.
     */
    private HideOverlayTask hideOverlayTask;//隐藏中心字母任务

    private int locateState = 1;// 左上角位置信息状态，1为定位中，2为定位完成，3为定位失败
    private String currentCity;//当前城市
    /**
     * The listener handles a result only while this is true. It is set in onCreateView and on a
     * retry from the locate row, and cleared by the first handled result.
     */
    private boolean locating;

    private String defaultCity = "南昌";//默认城市

    public AMapLocationClient locationClient = null;

    public AMapLocationClientOption locationOption = null;

    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A callback that comes before onCreateView sets locating, or after a result was
            // already handled, returns here and changes nothing.
            if (!locating){
                return;
            }

            // Cleared before anything else, so only one result per request is handled; a null
            // result is then dropped, leaving locateState as it was.
            locating = false;

            if (amapLocation != null) {
                // A fix without a city name has no city to show, so it counts as not located.
                if (amapLocation.getErrorCode() == 0 && !TextUtils.isEmpty(amapLocation.getCity())) {
                    //解析定位结果
                    currentCity=amapLocation.getCity().substring(0,amapLocation.getCity().length()-1);
                    // currentCity above is the AMap city with its last character removed, e.g.
                    // "南昌市" (length 3) becomes substring(0, 2) = "南昌".
                    locateState = 2;

                    // Re-setting the adapter and notifying makes row 0 bind again, and it reads
                    // locateState and currentCity to swap the spinner for the city name.
                    cityListView.setAdapter(cityAdapter);
                    cityAdapter.notifyDataSetChanged();

                    //定位成功
                    org.greenrobot.eventbus.EventBus.getDefault().post(new Remark(currentCity));
                    // LocationHolder carries the full AMapLocation, while the Remark posted just
                    // before carries only the shortened city name.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new LocationHolder(amapLocation));
                } else {
                    //定位失败
                    AppConfig.init();
                    // Error code and info are logged only when AppConfig.debug is set after
                    // AppConfig.init().
                    if (AppConfig.debug) {
                        Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                    }
                    // State 3 makes row 0 show the retry text; tapping it restarts the location
                    // request.
                    locateState = 3;
                    cityListView.setAdapter(cityAdapter);
                    cityAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    private RecentCityAdapter recentCityAdapter;
    private OptionDialog optionDialog;

    /**
     * Order matters here: dbHelper must exist before loadRecentCities, and allCityItems, hotCities
     * and recentCityNames must be filled before setupAdapter, because CityListAdapter computes
     * letterPositions from the items present when it is built.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_city, container, false);

        cityListView = (ListView) view.findViewById(R.id.list_view);
        searchResultListView = (ListView) view.findViewById(R.id.search_result);
        noResultView = (TextView) view.findViewById(R.id.tv_noresult);

        letterListView = (MyLetterListView) view.findViewById(R.id.letterList);
        letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        // This map is replaced when setupAdapter creates CityListAdapter.
        letterPositions = new HashMap<>();
        handler = new Handler();
        hideOverlayTask = new HideOverlayTask();

        // Lets locationListener accept the result of the request started in onCreate.
        locating = true;

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows 0–3 are headers whose own views handle their clicks; only city rows are
                // handled here, and position 4 is the first database city.
                if (position >= 4) {//城市列表的item点击
                        org.greenrobot.eventbus.EventBus.getDefault().post(new Remark(allCityItems.get(position).getName().trim()));
                    // The in-memory list holds only names loaded at start; addRecentCity itself
                    // replaces an existing row, so a repeated name still ends up once in the
                    // table.
                    if (!recentCityNames.contains(allCityItems.get(position).getName().trim())) {//没有则添加
                        addRecentCity(allCityItems.get(position).getName().trim());
                    }
                }
            }
        });
        // A recreated view starts again with the spinner in row 0.
        locateState = 1;
        cityListView.setAdapter(cityAdapter);
        // The fragment receives the list's scroll events to drive the letter overlay.
        cityListView.setOnScrollListener(this);

        searchResultAdapter = new SearchResultAdapter(getActivity(), searchResults);
        searchResultListView.setAdapter(searchResultAdapter);
        searchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Search picks post the name but are not added to the recent cities.
                org.greenrobot.eventbus.EventBus.getDefault().post(new Remark(searchResults.get(position).getName().trim()));
            }
        });

        // DatabaseHelper serves the recentcity table; the city table is read through a separate
        // DBSQLHelper in loadCitiesFromDb and searchCities.
        dbHelper = new DatabaseHelper(getActivity());
        initOverlay();
        initHeaderCities();
        initHotCities();
        loadRecentCities();

        // Must come last: the adapter reads all three lists and builds letterPositions from them.
        setupAdapter(allCityItems, hotCities, recentCityNames);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay window added in initOverlay and releases the location client created
        // in onCreate.
        windowManager.removeView(overlayView);
        locationClient.onDestroy();
    }

    /**
     * Runs before onCreateView, so the request can start before the list exists; locating stays
     * false until then, which makes the listener ignore a result that arrives that early.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client gets the application context rather than the activity.
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);

        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        locationOption.setOnceLocation(true);
        //设置定位请求超时时间为20秒
        locationOption.setHttpTimeOut(20000);
        //启用定位缓存
        locationOption.setLocationCacheEnable(true);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();

    }

    /**
     * 根据城市名称删除最近访问城市
     */
    private void deleteRecentCity(String name) {
        // Removes the recentcity row with this name if one exists; the database is opened and
        // closed on each call.
        SQLiteDatabase db = dbHelper.getReadableDatabase();// 拿到SQLiteDatabase对象
        // 查询是否已经存在最近访问城市
        Cursor cursor = db.rawQuery("select * from recentcity where name = ?", new String[]{name});
        if (cursor.getCount() > 0) {// 已经存在，则移除
            db.delete("recentcity", "name = ?", new String[]{name});
        }
        cursor.close();
        db.close();
    }

    /**
     * 添加最近访问城市名称
     */
    public void addRecentCity(String name) {
        // Deleting any row with the same name before inserting keeps each name once in the table
        // and gives it a fresh date, so "order by date desc" in loadRecentCities puts it first.
        SQLiteDatabase db = dbHelper.getReadableDatabase();// 拿到SQLiteDatabase对象
        // 查询是否已经存在最近访问城市
        Cursor cursor = db.rawQuery("select * from recentcity where name = ?", new String[]{name});
        if (cursor.getCount() > 0) {// 已经存在，则移除，更新插入时间
            db.delete("recentcity", "name = ?", new String[]{name});
        }
        cursor.close();
        // The date column stores System.currentTimeMillis(), the epoch time in milliseconds.
        db.execSQL("insert into recentcity(name, date) values(?, ?)", new Object[]{name, System.currentTimeMillis()});
        db.close();
    }

    /**
     * 初始化定位、热门、全部城市的顺序
     */
    private void initHeaderCities() {
        // The second field is the pinyin slot; toSectionLetter maps "0" to "3" back to these
        // labels, so the letter bar can jump to the headers, and getItemViewType relies on these
        // four rows being at positions 0–3.
        City c = new City("定位", "0");
        allCityItems.add(c);
        c = new City("最近", "1");
        allCityItems.add(c);
        c = new City("热门", "2");
        allCityItems.add(c);
        c = new City("全部", "3");
        allCityItems.add(c);
        // The sorted database cities come after the headers; the headers themselves are never
        // sorted.
        dbCities = loadCitiesFromDb();
        allCityItems.addAll(dbCities);
    }

    /**
     * 初始化热门城市
     */
    public void initHotCities() {
        // Every hot city carries pinyin "2"; only the names are used, by CityAdapter and the hot
        // grid's click handler.
        City c = new City("上海", "2");
        hotCities.add(c);
        c = new City("北京", "2");
        hotCities.add(c);
        c = new City("广州", "2");
        hotCities.add(c);
        c = new City("深圳", "2");
        hotCities.add(c);
        c = new City("武汉", "2");
        hotCities.add(c);
        c = new City("宜春", "2");
        hotCities.add(c);
        c = new City("南昌", "2");
        hotCities.add(c);
        c = new City("南京", "2");
        hotCities.add(c);
        c = new City("杭州", "2");
        hotCities.add(c);
        c = new City("成都", "2");
        hotCities.add(c);
        c = new City("重庆", "2");
        hotCities.add(c);
    }

    /**
     * 加载最近访问的城市
     */
    private void loadRecentCities() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // "limit 0, 3" skips no rows and returns at most three, newest first.
        Cursor cursor = db.rawQuery("select * from recentcity order by date desc limit 0, 3", null);
        while (cursor.moveToNext()) {
            // Column index 1 of each row is taken as the name.
            recentCityNames.add(cursor.getString(1));
        }
        cursor.close();
        db.close();
    }

    /**
     * 从db加载城市列表
     */
    private ArrayList<City> loadCitiesFromDb() {
        // createDatabase is called before opening. Any exception is printed and the cities read so
        // far are still sorted and returned, so a failure gives an empty or partial list.
        DBSQLHelper mSQLHelper = new DBSQLHelper(getActivity());
        ArrayList<City> dbCities = new ArrayList<>();
        try {
            mSQLHelper.createDatabase();
            SQLiteDatabase db = mSQLHelper.getWritableDatabase();

            Cursor cursor = db.rawQuery("select * from city", null);
            while (cursor.moveToNext()) {
                // Column 1 is used as the name and column 2 as the pinyin.
                City city = new City(cursor.getString(1), cursor.getString(2));
                dbCities.add(city);
            }
            cursor.close();
            db.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Collections.sort is stable and the comparator looks only at the first pinyin character,
        // so cities that share an initial keep their table order.
        Collections.sort(dbCities, pinyinComparator);

        return dbCities;
    }

    /**
     * 数据库搜索城市
     */
    private void searchCities(String editStr) {
        DBSQLHelper mSQLHelper = new DBSQLHelper(getActivity());
        try {
            mSQLHelper.createDatabase();
            SQLiteDatabase db = mSQLHelper.getWritableDatabase();

            // The input is wrapped in % so it matches anywhere in the name or pinyin and is passed
            // as a bound argument, e.g. "nan" matches any pinyin containing "nan".
            String pattern = "%" + editStr + "%";
            Cursor cursor = db.rawQuery("select * from city where name like ? or pinyin like ?", new String[]{pattern, pattern});
            AppConfig.init();
            if (AppConfig.debug) {
                Log.e("info", "length = " + cursor.getCount());
            }
            while (cursor.moveToNext()) {
                City city = new City(cursor.getString(1), cursor.getString(2));
                // Appends to searchResults; onTextChanged clears the list before calling.
                searchResults.add(city);
            }
            cursor.close();
            db.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Results are ordered the same way as the full list.
        Collections.sort(searchResults, pinyinComparator);
    }

    @SuppressWarnings("unchecked")
    private void setupAdapter(List<City> allCityItems, List<City> hotCities, List<String> recentCityNames) {
        // Creating the adapter also rebuilds letterPositions and letterTitles as a side effect.
        cityAdapter = new CityListAdapter(getActivity(), allCityItems, hotCities, recentCityNames);
        cityListView.setAdapter(cityAdapter);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text brings back the full list and letter bar and hides both search views.
        if (s.toString() == null || "".equals(s.toString())) {
            letterListView.setVisibility(View.VISIBLE);
            cityListView.setVisibility(View.VISIBLE);
            searchResultListView.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
        } else {
            // Cleared first because searchCities only appends.
            searchResults.clear();
            letterListView.setVisibility(View.GONE);
            cityListView.setVisibility(View.GONE);
            searchCities(s.toString());
            // With no match the no-result text is shown; notify still runs so the hidden adapter
            // reflects the cleared list.
            if (searchResults.size() <= 0) {
                searchResultAdapter.notifyDataSetChanged();
                noResultView.setVisibility(View.VISIBLE);
                searchResultListView.setVisibility(View.GONE);
            } else {
                noResultView.setVisibility(View.GONE);
                searchResultListView.setVisibility(View.VISIBLE);
                searchResultAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 初始化中心的遮罩字母
     */
    private void initOverlay() {
        overlayAdded = true;
        overlayView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.overlay, null);
        overlayView.setVisibility(View.INVISIBLE);
        // The overlay is its own window sized to its text; FLAG_NOT_TOUCHABLE and
        // FLAG_NOT_FOCUSABLE let touches and focus go to the views below, and TRANSLUCENT allows a
        // see-through background.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayView, lp);
    }

    // a-z 右侧触摸监听
    private class LetterTouchListener implements MyLetterListView.OnLetterChangedListener {

        @Override
        public void onLetterChanged(String letter) {
            // Cleared so the onScroll calls caused by setSelection do not replace the touched
            // letter in the overlay.
            scrolling = false;
            int position = 0;
            // A letter with no section in the list is ignored: nothing scrolls and the overlay
            // stays hidden.
            if (letterPositions.get(letter) != null) {
                position = letterPositions.get(letter);
                cityListView.setSelection(position);
                overlayView.setText(letter);
                overlayView.setVisibility(View.VISIBLE);
                handler.removeCallbacks(hideOverlayTask);
                // Restarts the one-second hide delay on every letter change.
                handler.postDelayed(hideOverlayTask, 1000);
            }

        }

    }

    /**
     * 中心字母遮罩隐藏任务
     */
    private class HideOverlayTask implements Runnable {
        @Override
        public void run() {
            overlayView.setVisibility(View.GONE);
        }

    }

    /**
     * Grid adapter for the hot cities; it inflates a new view on each call and getItem returns the
     * position rather than the city.
     */
    class CityAdapter extends BaseAdapter {
        private List<City> cities;
        private LayoutInflater inflater;
        private Context context;

        public CityAdapter(Context context, List<City> cities) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.cities = cities;
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = inflater.inflate(R.layout.item_city, null);
            TextView city = (TextView) v.findViewById(R.id.city);
            city.setText(cities.get(position).getName());
            return v;
        }
    }

    /**
     * Holds the same list object as recentCityNames, so removing a name and calling
     * notifyDataSetChanged updates the grid.
     */
    class RecentCityAdapter extends BaseAdapter {
        private List<String> names;
        private LayoutInflater inflater;
        private Context context;

        public RecentCityAdapter(Context context, List<String> names) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.names = names;
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = inflater.inflate(R.layout.item_city, null);
            TextView city = (TextView) v.findViewById(R.id.city);
            city.setText(names.get(position));
            return v;
        }
    }

    /**
     * Binds the combined list with five view types: one each for the locate, recent, hot and "all"
     * rows, and a shared recycled type for every city row.
     */
    public class CityListAdapter extends BaseAdapter {
        private List<City> cities;
        private List<City> hotCities;
        private List<String> recentCityNames;
        private LayoutInflater inflater;
        private Context context;

        // 设置绑定布局类型数
        final int viewTypeCount = 5;

        /**
         * For each position, compares the section label with that of the previous item and records
         * the position whenever it changes, so each label maps to its first position.
         */
        public CityListAdapter(Context context, List<City> cities, List<City> hotCities, List<String> recentCityNames) {
            inflater = LayoutInflater.from(context);
            this.cities = cities;
            this.context = context;
            this.hotCities = hotCities;
            this.recentCityNames = recentCityNames;

            letterPositions = new HashMap<String, Integer>();
            letterTitles = new String[cities.size()];
            for (int i = 0; i < cities.size(); i++) {
                /* --------------- 核心实现字母索引 ------------------*/
                // 当前汉语字母
                String currentUnit = toSectionLetter(cities.get(i).getPinyi());
                // 上个汉语拼音首字母，如果不存在为“ ”
                String previewUnit = (i - 1) >= 0 ? toSectionLetter(cities.get(i - 1).getPinyi()) : " ";
                // Example: index 3 is "全部"; a city at index 4 whose pinyin starts with "a" gives
                // "A", which differs, so "A" maps to 4.
                if (!previewUnit.equals(currentUnit)) {
                    String word = toSectionLetter(cities.get(i).getPinyi());
                    letterPositions.put(word, i);
                    letterTitles[i] = word;
                }
            }
        }

        public int getCount() {
            return cities.size();
        }

        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Positions 0–3 return their own index as type; every later position returns 4, e.g.
         * position 10 gives viewTypeCount - 1 = 4.
         */
        @Override
        public int getItemViewType(int position) {
            return position >= 4 ? viewTypeCount - 1 : position;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover every type getItemViewType returns, which runs from 0 to 4.
            return viewTypeCount;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = null;
            CityListHolder holder = null;

            int type = getItemViewType(position);

            // Header rows are inflated fresh on every bind, so their text and listeners always
            // match the current locateState and lists.
            if (type == 0) {
                v = inflater.inflate(R.layout.first_list_item, null);
                TextView locateHint = (TextView) v.findViewById(R.id.locateHint);
                final TextView lngCity = (TextView) v.findViewById(R.id.lng_city);
                lngCity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In state 2 the row posts the displayed city name and stores it as
                        // recent; in state 1 a tap does nothing.
                        if (locateState == 2) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new Remark(lngCity.getText().toString()));
                            if (!recentCityNames.contains(lngCity.getText().toString())) {// 没有则添加
                                addRecentCity(lngCity.getText().toString());
                            }

                        } else if (locateState == 3) {
                            // Retry: state 1 plus the rebind shows the spinner again, and locating
                            // must be true before startLocation so the listener accepts the next
                            // result.
                            locateState = 1;

                            cityListView.setAdapter(cityAdapter);
                            cityAdapter.notifyDataSetChanged();

                            locating = true;
                            locationClient.startLocation();
                            currentCity="";
                        }
                    }
                });

                ProgressBar pbLocate = (ProgressBar) v.findViewById(R.id.pbLocate);

                // The hint text, the city label and the spinner follow locateState 1, 2 or 3.
                if (locateState == 1) {
                    locateHint.setText("正在定位");
                    lngCity.setVisibility(View.GONE);
                    pbLocate.setVisibility(View.VISIBLE);
                } else if (locateState == 2) {
                    locateHint.setText("当前定位城市");
                    lngCity.setVisibility(View.VISIBLE);
                    lngCity.setText(currentCity);
                    pbLocate.setVisibility(View.GONE);
                } else if (locateState == 3) {
                    locateHint.setText("未定位到城市,请选择");
                    lngCity.setVisibility(View.VISIBLE);
                    lngCity.setText("重新选择");
                    pbLocate.setVisibility(View.GONE);
                }
            } else if (type == 1) {
                v = inflater.inflate(R.layout.recent_city, null);
                GridView gridView = (GridView) v.findViewById(R.id.recent_city);
                // A new adapter is made on each bind; the field keeps the latest one, which the
                // delete option then notifies.
                recentCityAdapter = new RecentCityAdapter(context, recentCityNames);
                gridView.setAdapter(recentCityAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //最近访问城市的点击事件
                        org.greenrobot.eventbus.EventBus.getDefault().post(new Remark(recentCityNames.get(position)));
                    }
                });

                gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                        optionDialog = new OptionDialog(getActivity(), R.layout.dialog_recent_delete, new
                                int[]{R.id.delete_recent, R.id.exit_delete});
                        optionDialog.setOnOptionClickListener(new OptionDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick(OptionDialog dialog, View v) {
                                switch (v.getId()) {
                                    case R.id.delete_recent:
                                        // position is the long-pressed index; the table row is
                                        // removed first, then the list entry, then the grid
                                        // refreshes.
                                        deleteRecentCity(recentCityNames.get(position));
                                        recentCityNames.remove(position);
                                        recentCityAdapter.notifyDataSetChanged();
                                        break;

                                    case R.id.exit_delete:
                                        optionDialog.cancel();
                                        break;
                                }
                            }
                        });
                        optionDialog.show();
                        return true;
                    }
                });

                TextView tvRecent = (TextView) v.findViewById(R.id.recentHint);
                tvRecent.setText("最近访问的城市");
            } else if (type == 2) {
                v = inflater.inflate(R.layout.recent_city, null);
                GridView gridView = (GridView) v.findViewById(R.id.recent_city);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new Remark(hotCities.get(position).getName().trim()));
                        if (!recentCityNames.contains(hotCities.get(position).getName().trim())) {// 没有则添加
                            addRecentCity(hotCities.get(position).getName().trim());
                        }
                    }
                });
                // The grid's positions line up with hotCities indices, which the click handler
                // above relies on.
                gridView.setAdapter(new CityAdapter(context, hotCities));

                TextView tvHot = (TextView) v.findViewById(R.id.recentHint);
                tvHot.setText("热门城市");
            } else if (type == 3) {
                v= inflater.inflate(R.layout.total_item, null);
            } else {
                // Only city rows reuse convertView; ListView hands back views of the same type, so
                // the tag here is always a CityListHolder.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_z, null);
                    holder = new CityListHolder();
                    holder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
                    holder.nameView = (TextView) convertView.findViewById(R.id.name);
                    convertView.setTag(holder);
                } else {
                    holder = (CityListHolder) convertView.getTag();
                }
                if (position >= 1) {
                    holder.nameView.setText(cities.get(position).getName());
                    String currentStr = toSectionLetter(cities.get(position).getPinyi());
                    String previewStr = (position - 1) >= 0 ? toSectionLetter(cities.get(position - 1).getPinyi()) : " ";
                    // The letter header shows on the first city of each section; position 4 always
                    // shows one because the item before it is "全部".
                    if (!previewStr.equals(currentStr)) {
                        holder.alphaView.setVisibility(View.VISIBLE);
                        holder.alphaView.setText(currentStr);
                    } else {
                        holder.alphaView.setVisibility(View.GONE);
                    }
                }
                v = convertView;
            }
            return v;
        }

        private class CityListHolder {
            TextView alphaView;
            TextView nameView;
        }

    }

    /**
     * Shows only the city names of searchResults, reusing row views through SearchResultHolder.
     */
    private class SearchResultAdapter extends BaseAdapter {
        private ArrayList<City> cities = new ArrayList<>();
        private LayoutInflater inflater;

        public SearchResultAdapter(Context context, ArrayList<City> cities) {
            inflater = LayoutInflater.from(context);
            this.cities = cities;
        }

        public int getCount() {
            return cities.size();
        }

        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchResultHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_z, null);
                holder = new SearchResultHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (SearchResultHolder) convertView.getTag();
            }
            holder.nameView.setText(cities.get(position).getName());
            return convertView;
        }

        class SearchResultHolder {
            TextView nameView;
        }
    }

    /**
     * Raw Comparator shared by both sorts; it casts its arguments to City.
     */
    @SuppressWarnings("rawtypes")
    Comparator pinyinComparator = new CityPinyinComparator();

    private class CityPinyinComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareCities((City) o1, (City) o2);
        }

        /**
         * Compares only the first pinyin character as strings, so "beijing" and "baoding" compare
         * equal, and uppercase letters sort before lowercase by character code.
         */
        public int compareCities(City city1, City city2) {
            //这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
            String py1 = city1.getPinyi().substring(0, 1);
            String py2 = city2.getPinyi().substring(0, 1);
            int flag = py1.compareTo(py2);
            if (flag == 0) {
                return py1.compareTo(py2);
            } else {
                return flag;
            }

        }
    }

    /**
     * 根据拼音返回对应的分组字母
     */
    private String toSectionLetter(String pinyin) {
        // Returns the uppercased first letter of the pinyin, a header label for exactly "0" to
        // "3", or "#" for null, blank and anything else, e.g. "nanchang" gives "N" and "3" gives
        // "全部".
        if (pinyin == null) {
            return "#";
        }
        if (pinyin.trim().length() == 0) {
            return "#";
        }

        // 取拼音的首字符
        char c = pinyin.trim().substring(0, 1).charAt(0);
        // Tests only the single first character for an ASCII letter; the pattern is compiled on
        // every call.
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else if (pinyin.equals("0")) {
            return "定位";
        } else if (pinyin.equals("1")) {
            return "最近";
        } else if (pinyin.equals("2")) {
            return "热门";
        } else if (pinyin.equals("3")) {
            return "全部";
        }
        return "#";
    }

    /**
     * Set by a touch scroll or fling and cleared only by a letter touch, not when the list comes
     * to rest.
     */
    private boolean scrolling = false;//判断是否在滚动

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
            scrolling = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scrolls not started by the user's finger, such as those from setSelection after a letter
        // touch, show no overlay.
        if (scrolling == false) {
            return;
        }
        // 如果已经加载好了
        if (overlayAdded) {
            // firstVisibleItem indexes allCityItems directly because the list has no header views;
            // for positions 1–3 the overlay shows the header name such as "最近".
            String letter = allCityItems.get(firstVisibleItem).getName();
            String pinyinInitials = allCityItems.get(firstVisibleItem).getPinyi();
            // Row 0, the locate row, never shows the overlay.
            if (firstVisibleItem > 0) {// 第一个item不显示
                if (firstVisibleItem >= 4) {// 排除非城市的item
                    // City rows show the uppercased first character of
                    // PinyinUtils.toPinyinInitials applied to the stored pinyin.
                    letter = PinyinUtils.toPinyinInitials(pinyinInitials).substring(0, 1).toUpperCase();
                }

                overlayView.setText(letter);
                overlayView.setVisibility(View.VISIBLE);
                handler.removeCallbacks(hideOverlayTask);
                // Each scroll step pushes the hide back, so the letter stays visible until one
                // second after scrolling stops.
                handler.postDelayed(hideOverlayTask, 1000);
            }
        }
    }

}
