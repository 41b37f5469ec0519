/*
 * Hosts a document-library web page and adapts the native title bar to the page type: the index
 * page gets a search bar, tag pages get a category drop-down, and other pages get a plain title.
 * The page calls invoke with actions that open other screens, start downloads, delete local files
 * or record collect changes. The activity answers by loading javascript: URLs that call the page's
 * JXRSApi.invoke. Collect changes are buffered in SharedPreferences by invoke and replayed in
 * onRestart. Two presenters report tag lists, download results and unread counts through the View
 * callbacks below.
 */
package com.app.jianguyu.jiangxidangjian.ui.library;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.BaseApplication;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.lib.FileNameBean;
import com.app.jianguyu.jiangxidangjian.bean.lib.LibBean;
import com.app.jianguyu.jiangxidangjian.bean.lib.LibTagBean;
import com.app.jianguyu.jiangxidangjian.bean.message.Message;
import com.app.jianguyu.jiangxidangjian.bean.message.NoReadMsgNumBean;
import com.app.jianguyu.jiangxidangjian.ui.library.contract.LibContract;
import com.app.jianguyu.jiangxidangjian.ui.library.presenter.LibDownloadPresenter;
import com.app.jianguyu.jiangxidangjian.ui.message.contract.MessageContract;
import com.app.jianguyu.jiangxidangjian.ui.message.presenter.MessagePresenter;
import com.app.jianguyu.jiangxidangjian.util.ClickUtils;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.util.PrefsUtils;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.dialogplus.DialogPlus;
import com.evverio.component.view.dialogplus.OnDismissListener;
import com.evverio.component.view.dialogplus.ViewHolder;
import com.evverio.component.view.round.RoundLinearLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * invoke routes http and https links back to this same path, so browsing inside the library stacks
 * further instances of this screen.
 */
@Route(path = "/base/libraryWeb",extras = 3)
public class LibraryWebActivity extends BaseActivity implements LibContract.View2, MessageContract.MessageView,
        RSWebView.OnWebProcessListener, RSWebView.OnWebProgressListener, RSWebView.OnWebPageListener{


    /**
     * url is set by ARouter.inject in initView and must be non-null, since many methods call
     * url.contains on it.
     */
    @Autowired
    String url;
    @Autowired
    String title;
    @BindView(R.id.pb_progress)
    ProgressBar progressBar;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_bar_right)
    TextView imgBarRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_search)
    RoundLinearLayout llSearch;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rsWebView)
    RSWebView rsWebView;
    @BindView(R.id.cl_title)
    ConstraintLayout clTitle;
    @BindView(R.id.tv_choice)
    TextView tvChoice;
    @BindView(R.id.iv_choice)
    ImageView ivChoice;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;

    @Presenter
    LibDownloadPresenter downloadPresenter;

    @Presenter
    MessagePresenter messagePresenter;



    /**
     * Holds collectedLibIds and uncollectedLibIds as JSON string arrays; invoke writes them and
     * onRestart reads, replays and removes them.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * True while the page is in choose mode; the right bar button toggles it.
     */
    private boolean isCompile = false;
    /**
     * Select-all state, changed by the user's clicks and by the page's changeChoiceAll status
     * action.
     */
    private boolean isChoice = false;
    private String docLastId;
    private DialogPlus dialogPlus;
    private LibTagAdapter mAdapter;
    /**
     * Starts empty, so the popup can bind a list before getLibTagSuc delivers the tags.
     */
    List<LibTagBean> libTagList = new ArrayList<>();
    private Handler handler;
    /**
     * Counts finished loads of the index page; only the first one schedules an unread-count fetch.
     */
    private int count;


    @Override
    protected int setLayoutID() {
        return R.layout.activity_library_web;
    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Must run before title and url are read below.
        ARouter.getInstance().inject(this);
        sp = BaseApplication.getAppContext().getSharedPreferences("jiangxidangjian", MODE_PRIVATE);
        editor = sp.edit();
        // Bound to the main looper so the delayed unread fetch in onPageFinish runs on the UI
        // thread.
        handler = new Handler(getMainLooper());

        tvBarTitle.setText(title);
        rsWebView.setOnWebProcessListener(this);
        rsWebView.setOnWebProgressListener(this);
        rsWebView.setOnWebPageListener(this);
        rsWebView.loadUrl(url);
        LogUtils.error("a", "url：" + url);

        if (url.contains("doc/index")) {//资料库首页添加搜索控件
            llSearch.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.VISIBLE);
        } else {
            clTitle.setVisibility(View.VISIBLE);
        }

        // The adapter is created only for tag pages; showPopupWindow relies on it, and the click
        // handler reaches the popup only under this same URL check.
        if (url.contains("docs_of_tag")){
            downloadPresenter.getLibTag();
            mAdapter = new LibTagAdapter();
            iv_arrow.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Replays buffered collect changes to the index page, first with status 1, then with
        // status 0, reusing one JSONObject whose keys are overwritten. For example,
        // collectedLibIds ["12","15"] sends data {"docIds":["12","15"],"status":1}. If parsing
        // throws, the removals below are skipped and the keys stay stored.
        if (url.contains("doc/index")){//资料库首页
            try {
                String collectedIds = sp.getString("collectedLibIds", null);
                String uncollectedIds = sp.getString("uncollectedLibIds", null);

                JSONObject jsonObject = new JSONObject();
                if (collectedIds != null){//有收藏的
                    JSONArray jsonArray = new JSONArray(collectedIds);
                    jsonObject.put("docIds",jsonArray);
                    jsonObject.put("status",1);
                    LogUtils.error("aaa","javascript:JXRSApi.invoke(\"app.doc\",'{\"action\":\"refreshItemStatusOfCollect\",\"data\":"+jsonObject.toString()+"}')");
                    rsWebView.loadUrl("javascript:JXRSApi.invoke(\"app.doc\",'{\"action\":\"refreshItemStatusOfCollect\",\"data\":"+jsonObject.toString()+"}')");
                }

                if (uncollectedIds != null){//有取消收藏的
                    JSONArray jsonArray2 = new JSONArray(uncollectedIds);
                    jsonObject.put("docIds",jsonArray2);
                    jsonObject.put("status",0);
                    LogUtils.error("aaa","javascript:JXRSApi.invoke(\"app.doc\",'{\"action\":\"refreshItemStatusOfCollect\",\"data\":"+jsonObject.toString()+"}')");
                    rsWebView.loadUrl("javascript:JXRSApi.invoke(\"app.doc\",'{\"action\":\"refreshItemStatusOfCollect\",\"data\":"+jsonObject.toString()+"}')");
                }
                // Clearing the keys ensures each buffered change is sent to the page only once.
                editor.remove("collectedLibIds");
                editor.remove("uncollectedLibIds");
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else if (url.contains("my_uploaded") || url.contains("my_readed") || url.contains("my_downloaded")){
            rsWebView.reload();
        }

        if (url.contains("doc/index") || url.contains("doc/docs_of_tag")){

            // invoke sets this doc id when it opens the reader, so the page can refresh that
            // item's read count on return.
            String docReadCount = PrefsUtils.getString2(this,"docReadCount","");//从阅读界面传值过来的
            if (!"".equals(docReadCount)){
                LogUtils.error("aaa","javascript:JXRSApi.invoke(\"app.doc\",'{\"action\":\"refreshItemStatusOfReadCount\",\"data\":{\"docId\":\""+docReadCount+"\"}}')");
                rsWebView.loadUrl("javascript:JXRSApi.invoke(\"app.doc\",'{\"action\":\"refreshItemStatusOfReadCount\",\"data\":{\"docId\":\""+docReadCount+"\"}}')");
            }
        }

    }

    
    /**
     * 获取资料未读消息
     */
    public void getNoReadMessageNum() {
        // "0" stands for no stored last message id; the presenter's answer arrives in
        // getNoReadNumSuc.
        String docLastId = PrefsUtils.getString2(this, "docLastId", "0");
        messagePresenter.getDocMsgNum(docLastId);

    }



    @OnClick({R.id.tv_bar_title, R.id.iv_arrow, R.id.img_bar_right,R.id.iv_back, R.id.search, R.id.iv_voice, R.id.iv_search, R.id.img_back,R.id.iv_choice,R.id.tv_choice})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.tv_bar_title:
            case R.id.iv_arrow:
                // The arrow is set before the toggle: if the popup is showing, it is reset to 0
                // and then dismissed, otherwise it is turned to 180 and shown. The dismiss
                // listener also resets it to 0.
                if (url.contains("docs_of_tag")){
                    if (dialogPlus != null && dialogPlus.isShowing()){

                        iv_arrow.setRotation(0);
                    }else {

                        iv_arrow.setRotation(180);
                    }
                    showPopupWindow();
                }

                break;
            case R.id.img_back:
            case R.id.iv_back:
                finish();
                break;
            case R.id.img_bar_right:
                try {
                    // Entering choose mode shows the select-all controls and hides back; leaving
                    // resets isChoice and its icon so the next entry starts unselected.
                    isCompile = !isCompile;
                    if (isCompile){
                        rsWebView.loadUrl("javascript:JXRSApi.invoke('app.doc.isChangeToChooseMode',1)");
                        imgBarRight.setText("取消");
                        ivChoice.setVisibility(View.VISIBLE);
                        tvChoice.setVisibility(View.VISIBLE);
                        imgBack.setVisibility(View.INVISIBLE);
                    }else {
                        rsWebView.loadUrl("javascript:JXRSApi.invoke('app.doc.isChangeToChooseMode',0)");
                        imgBarRight.setText("选择");
                        ivChoice.setImageResource(R.drawable.icon_choice_no);
                        isChoice = false;
                        ivChoice.setVisibility(View.GONE);
                        tvChoice.setVisibility(View.GONE);
                        imgBack.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case R.id.tv_choice:
            case R.id.iv_choice:
                // The flag is flipped first, and changeChoiceAll then pushes the new value to the
                // page.
                isChoice = !isChoice;
                changeChoiceAll();
                break;
                
            case R.id.search:
            case R.id.iv_search:
                // Both search controls open the same screen with type 7; the voice button adds
                // isVoice.
                ARouter.getInstance().build("/base/searchCommunityMore")
                        .withInt("type",7)
                        .navigation();
                break;
            case R.id.iv_voice:
                ARouter.getInstance().build("/base/searchCommunityMore")
                        .withInt("type",7)
                        .withBoolean("isVoice",true)
                        .navigation();
                break;

        }
    }

    @Override
    public void onProgress(WebView view, int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // The bar hides only at 100, so any lower progress shows it again.
            progressBar.setVisibility(newProgress == 100 ? View.INVISIBLE : View.VISIBLE);
        }
    }


    @Override
    public boolean onIntercept(String url) {
        return false;
    }

    @Override
    public void onPageStart(WebView view, String url) {
    }

    @Override
    public void onPageFinish(WebView view, String url) {
        // The url parameter here is the loaded page, not the field. Only the first finished index
        // load schedules the fetch, one second later; later loads only raise count.
        if (url.contains("doc/index")){
            if (count == 0){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getNoReadMessageNum();
                    }
                },1000);
            }
            count++;
        }

    }

    @Override
    public void invoke(String action, final JSONObject param, final JSONObject callback, String jsId) throws JSONException {
        // view.goto picks its target by URL scheme: web links, native document open, or native
        // message list.
        if ("view.goto".equals(action)){
            final String title = param.getString("title");
            String url = param.getString("url");
            if ( url.startsWith("http://") ||  url.startsWith("https://")){
                ARouter.getInstance().build("/base/libraryWeb")
                        .withString("url",url)
                        .withString("title",title)
                        .navigation();
            }else if (url.startsWith("native://openDoc")){

                // Repeated fast taps are dropped, so one tap opens a single reader.
                if (ClickUtils.isFastClick())
                    return;
                JSONObject query = param.getJSONObject("query");
                ARouter.getInstance().build("/base/reader")
                        .withString("url",query.getString("url"))
                        .withString("type",query.getString("mineType"))
                        .withString("docid",query.getString("id"))
                        .withString("from",this.url.contains("my_downloaded") ? "my_downloaded" : this.url.contains("my_uploaded") ? "my_uploaded" : "")
                        .withString("title",title)
                        .navigation();

                // Read back in onRestart to ask the index or tag page to refresh this document's
                // read count.
                PrefsUtils.putValue(this,"docReadCount",query.get("id"));//从阅读界面传值过来的
            }else if (url.startsWith("native://docLatestMsgs")){
                ARouter.getInstance().build("/base/messageTips")
                        .withString("lastId",PrefsUtils.getString2(this,"docLastId","0"))
                        .withString("type","doc")
                        .navigation();
            }
        }else if ("app.doc.download".equals(action)){
            // Each downloaded document is reported back through downloadSuc.
            Gson gson = new Gson();
            List<LibBean> list = gson.fromJson(param.getJSONArray("docs").toString(), new TypeToken<List<LibBean>>() {
            }.getType());
            downloadPresenter.downloadLibs(list);
        }else if ("app.doc.changeChooseAllStatus".equals(action)){//状态改变

            // Mirrors the page's select-all state into the flag and icon without calling
            // changeChoiceAll, so nothing is sent back to the page.
            if (param.getInt("isSelect") == 1){
                isChoice = true;
                ivChoice.setImageResource(R.drawable.icon_choice_yes);
            }else {
                isChoice = false;
                ivChoice.setImageResource(R.drawable.icon_choice_no);
            }
        }else if ("app.doc.audioImport".equals(action)){//跳转资料语音导入

            ARouter.getInstance().build("/base/libVoiceImport").navigation(this);
        }else if ("app.doc.showTopRightAction".equals(action)){//已读  收藏更多选项的选择按钮
            // Here url is the field, because the local url exists only inside the view.goto
            // branch. The view changes are posted to the UI thread because they touch views.
            if (url.contains("my_readed") || url.contains("my_collected") || url.contains("doc/share") || url.contains("my_downloaded")){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // When isShow is not 1, choose mode's controls are hidden and back is
                            // restored, but isCompile keeps its value.
                            if (param.getInt("isShow") == 1){
                                imgBarRight.setVisibility(View.VISIBLE);
                            }else {
                                imgBack.setVisibility(View.VISIBLE);
                                imgBarRight.setVisibility(View.INVISIBLE);
                                ivChoice.setVisibility(View.GONE);
                                tvChoice.setVisibility(View.GONE);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }else if ("app.doc.removeLocalDocs".equals(action)){//删除本地文件
            Gson gson = new Gson();

            // Each name is resolved under the app's external files directory. Names that resolve
            // outside it, such as "../a.pdf", are skipped, and missing files are ignored.
            ArrayList<FileNameBean> list = gson.fromJson(param.getJSONArray("docs").toString(), new TypeToken<ArrayList<FileNameBean>>() {
            }.getType());
            if (list == null)
                return;
            File baseDir = getExternalFilesDir(null);
            for (FileNameBean fileNameBean : list){
                File file = new File(baseDir.getPath(),fileNameBean.getFileName());
                if (!isInsideDir(baseDir, file))
                    continue;
                if (file.exists())
                    file.delete();
            }
        }else if ("app.doc.refreshIndexPageItemStatusOfCollected".equals(action)){//点击资料库收藏  需要刷新列表
            Gson gson = new Gson();

            // The new ids are prepended to the buffered list for their status, then the list is
            // rewritten. For example, stored ["3"] plus page ids ["7"] with status 1 gives
            // ["7","3"]. Duplicates are kept. An id that is collected and then uncollected lands
            // in both lists, and onRestart sends the status 0 batch last.
            ArrayList<String> libIdList = gson.fromJson(param.getJSONArray("docIds").toString(), new TypeToken<ArrayList<String>>() {
            }.getType());

            if (param.getInt("status") == 1){//收藏中
                ArrayList<String> idList = gson.fromJson(sp.getString("collectedLibIds", null), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (idList != null){
                    libIdList.addAll(idList);
                }
                editor.putString("collectedLibIds",new Gson().toJson(libIdList));
                LogUtils.error("new Gson().toJson(libIdList)",new Gson().toJson(libIdList));
            }else {//取消收藏
                ArrayList<String> idList = gson.fromJson(sp.getString("uncollectedLibIds", null), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (idList != null){
                    libIdList.addAll(idList);
                }
                editor.putString("uncollectedLibIds",new Gson().toJson(libIdList));
            }
            editor.apply();

        }
    }



    @Override
    public void downloadProgress(int count) {

    }

    @Override
    public void downloadSuc(final LibBean libBean, File file) {
        ToastUtils.showLongToast(this,"下载已完成");
        try {
            // The page is told that this one document id has finished downloading.
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(libBean.getId());
            jsonObject.put("docIds",jsonArray);
            LogUtils.error("aaa","javascript:JXRSApi.invoke('app.doc.refreshUIOfDownloaded','"+jsonObject.toString()+"')");
            rsWebView.loadUrl("javascript:JXRSApi.invoke('app.doc.refreshUIOfDownloaded','"+jsonObject.toString()+"')");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void downloadFailure(String error) {

    }

    @Override
    public void getLibTagSuc(List<LibTagBean> list) {
        // If the popup already exists, setNewData refreshes its grid. On non-tag pages the adapter
        // is null and only the list is kept.
        libTagList = list;
        if (mAdapter != null) {
            mAdapter.setNewData(libTagList);
        }
    }

    @Override
    public void getNoReadMessageSuc(List<Message> list) {

    }

    @Override
    public void getNoReadMessageFailed() {

    }

    @Override
    public void getALLMessageSuc(List<Message> list) {

    }

    @Override
    public void getAllMessageFailed() {

    }

    @Override
    public void getNoReadNumSuc(List<NoReadMsgNumBean> data) {
        // Only "wenku" entries are forwarded. The page gets the count, an avatar (a fixed default
        // when the user image is empty) and lastId.
        for (NoReadMsgNumBean bean : data) {
            if ("wenku".equals(bean.getType())) {//资料库消息
                String img = "http://avatar-bucket.oss.example/avatar_male.png?Expires=43020012813&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_OSS_SIGNATURE";
                String jsUrl = "javascript:JXRSApi.invoke('app.doc.showTopNotices','{\"count\":" + bean.getCount() + ",\"img\":\"" +
                        (TextUtils.isEmpty(bean.getUserImg()) ? img : bean.getUserImg()) + "\",\"lastId\":\"" + bean.getLastId() + "\"}')";
                rsWebView.loadUrl(jsUrl);
                docLastId = bean.getLastId();
                // The id is stored only while the preference is still "0", so the first id seen is
                // kept and later counts don't overwrite it.
                if ("0".equals(PrefsUtils.getString2(this, "docLastId", "0"))) {
                    PrefsUtils.putValue(this, "docLastId", docLastId);
                }
            }
        }

    }

    @Override
    public void getNoReadNumFailed() {

    }


    /**
     * Builds the popup on first use and reuses it afterwards; each call toggles it between shown
     * and dismissed. It needs mAdapter, which exists only on tag pages.
     */
    private void showPopupWindow(){
        if (dialogPlus == null){
            View view = View.inflate(this,R.layout.popupwindow_lib_tag,null);

            dialogPlus = new DialogPlus.Builder(this) //DialogPlus 创建
                    .setContainer(rsWebView)
                    .setGravity(DialogPlus.Gravity.TOP)//在顶部显示
                    .setMargin(dp2px(13), dp2px(8), dp2px(13), dp2px(8))
                    .setContentHolder(new ViewHolder(view))
                    .setCancelable(true)
                    .setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogPlus dialog) {
                            iv_arrow.setRotation(0);
                        }
                    })
                    .build();

            //列表
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            // Four tags per row.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            mAdapter.setNewData(libTagList);
            // Highlights the tag whose category equals the current bar title.
            mAdapter.setCurrentCategory(title);
            recyclerView.setAdapter(mAdapter);
            mAdapter.bindToRecyclerView(recyclerView);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tag tap closes the popup, asks the page to fetch that tag's documents, and
                    // moves the title and the highlight to the chosen category.
                    dialogPlus.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("tagId",mAdapter.getItem(position).getId());
                        rsWebView.loadUrl("javascript:JXRSApi.invoke('app.doc.fetchDocsOfTag','"+jsonObject.toString()+"')");

                        tvBarTitle.setText(mAdapter.getItem(position).getCategory());
                        mAdapter.setCurrentCategory(mAdapter.getItem(position).getCategory());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }

        if (dialogPlus.isShowing()){
            dialogPlus.dismiss();
        }else {
            dialogPlus.show();
        }
    }

    private int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: at density 2.0, 8dp gives
        // 16.5, which becomes 16.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The appended
     * separator stops a sibling such as "/files2" from matching "/files". The directory itself and
     * any IOException count as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    @Override
    protected void onDestroy(){
        if (rsWebView != null){
            // The WebView is destroyed before super.onDestroy runs.
            rsWebView.destroy();
        }
        super.onDestroy();
    }




    /**
     * Shows tag categories; the one equal to currentCategory is drawn in the highlight colour.
     */
    private static class LibTagAdapter extends BaseQuickAdapter<LibTagBean,BaseViewHolder>{

        public LibTagAdapter() {
            super(R.layout.item_lib_tag);
        }

        @Override
        protected void convert(BaseViewHolder helper, LibTagBean item) {
            bindTagItem(helper,item);
        }

        /**
         * Empty at start, so no tag is highlighted until setCurrentCategory is called.
         */
        private String currentCategory = "";

        protected void bindTagItem(BaseViewHolder helper, LibTagBean item) {
            helper.setText(R.id.tv_tag_name,item.getCategory()).
                    setTextColor(R.id.tv_tag_name, Color.parseColor(currentCategory.equals(item.getCategory()) ? "#0097ee" : "#333333"));
        }

        public void setCurrentCategory(String category) {
            currentCategory = category;
            // Every row is redrawn, so the previous highlight is cleared as well.
            notifyDataSetChanged();
        }
    }

    /**
     * Sends isChoiceAll 1 or 0 to the page and sets the icon to match isChoice.
     */
    private void changeChoiceAll(){
        if (isChoice){
            rsWebView.loadUrl("javascript:JXRSApi.invoke('app.doc.isChoiceAll',1)");
            ivChoice.setImageResource(R.drawable.icon_choice_yes);
        }else {
            rsWebView.loadUrl("javascript:JXRSApi.invoke('app.doc.isChoiceAll',0)");
            ivChoice.setImageResource(R.drawable.icon_choice_no);
        }
    }
}
