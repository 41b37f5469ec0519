package com.app.jianguyu.jiangxidangjian.ui.circle;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.news.RsNews;
import com.app.jianguyu.jiangxidangjian.testing.Clicks;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J031: sharing a news article to the circle, seen by the author only; the feed opens afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoPublishActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signIn() {
        SignedInUser.signIn();
    }

    @Test
    public void sharesANewsArticleThenShowsTheFeed() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // an article as the news list receives it
        RsNews news = new Gson().fromJson("{\"title\":\"学习贯彻党的二十大精神\",\"uri\":\"https://news.example/a/1020.html\"}", RsNews.class);
        InfoPublishActivity.startFromNews(host, news);
        InfoPublishActivity publish = (InfoPublishActivity) NextScreen.open(host).get();
        assertEquals("学习贯彻党的二十大精神", ((TextView) publish.findViewById(R.id.tv_share_title)).getText().toString());

        // who can see it: only me
        Clicks.tap(publish.findViewById(R.id.ll_select_show_type));
        PublishTypeActivity type = (PublishTypeActivity) NextScreen.open(publish).get();
        Clicks.tap(type.findViewById(R.id.tv_select_private));
        Clicks.tap(type.findViewById(R.id.img_bar_right));
        shadowOf(publish).receiveResult(type.getIntent(), shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        assertEquals("仅自己可见", ((TextView) publish.findViewById(R.id.tv_select_show_type)).getText().toString());

        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("推荐大家读一读。");
        Clicks.tap(publish.findViewById(R.id.tv_confirm));
        MainLooper.idleUntil(publish::isFinishing);
        String sent = backend.requests("/communityCircle/pub.qa").get(0);
        assertTrue(sent, sent.contains("pubType=3") && sent.contains("Content=推荐大家读一读。")
                && sent.contains("shareTitle=学习贯彻党的二十大精神") && sent.contains("showType=1"));

        FriendCircleActivity feed = (FriendCircleActivity) NextScreen.open(publish).get();
        final RecyclerView list = feed.findViewById(R.id.recyclerView);
        // the first page: two posts, the first with a likes row and a comment
        MainLooper.idleUntil(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() >= 4);
        assertTrue(backend.requests("/communityCircle/list.qa").get(0).contains("circleId=0"));
    }
}
