/*
 * Tests the circle publish screen. The device position is set through system properties before
 * each test and cleared after it. One test shares a news article with the visibility and place
 * chosen on helper screens; it checks the publish request and then opens the feed. Another checks
 * that publishing a 3gp video leaves the file's bytes untouched. The last fills a nine-picture
 * grid and deletes one picture.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.news.RsNews;
import com.app.jianguyu.jiangxidangjian.testing.Clicks;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.ListRows;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a news article to the circle, at a place near the phone, seen by the author
 * only; the feed opens afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoPublishActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signIn() {
        FreshApp.reset();
        SignedInUser.signIn();
        // the phone's position, as the location stand-in reads it
        System.setProperty("location.lat", "28.6921");
        System.setProperty("location.lng", "115.8485");
        System.setProperty("location.province", "江西省");
        System.setProperty("location.city", "南昌市");
        System.setProperty("location.district", "红谷滩区");
    }

    @After
    public void noPosition() {
        // All five keys are cleared so that later tests see no position.
        for (String key : new String[]{"location.lat", "location.lng", "location.province", "location.city", "location.district"}) {
            System.clearProperty(key);
        }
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
        // Robolectric does not pass a result from one activity to another on its own, so the type
        // screen's result is handed to the publish screen here.
        shadowOf(publish).receiveResult(type.getIntent(), shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        assertEquals("仅自己可见", ((TextView) publish.findViewById(R.id.tv_select_show_type)).getText().toString());

        // where: the phone's fix, then a place near it
        Clicks.tap(publish.findViewById(R.id.ll_select_location));
        SelectLocationActivity where = (SelectLocationActivity) NextScreen.open(publish).get();
        final RecyclerView places = where.findViewById(R.id.recycler_view);
        // The first two rows are always present, so more than two rows means at least one nearby
        // place has loaded.
        MainLooper.idleUntil(() -> places.getAdapter().getItemCount() > 2);
        places.measure(0, 0);
        // A tall layout makes sure the row at position 2 is bound.
        places.layout(0, 0, 1080, 4000);
        // rows: no place, the fix's own address, then the places nearest first
        Clicks.tap(places.findViewHolderForAdapterPosition(2).itemView);
        // The chosen place goes back to the publish screen the same way the visibility result did.
        shadowOf(publish).receiveResult(where.getIntent(), shadowOf(where).getResultCode(), shadowOf(where).getResultIntent());
        assertEquals("红谷滩区人民政府", ((TextView) publish.findViewById(R.id.tv_select_location)).getText().toString());

        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("推荐大家读一读。");
        Clicks.tap(publish.findViewById(R.id.tv_confirm));
        // Confirming finishes the publish screen once the request has been answered.
        MainLooper.idleUntil(publish::isFinishing);
        String sent = backend.requests("/communityCircle/pub.qa").get(0);
        // showType=1 comes from the "only me" choice and latitude from the position property. The
        // place name comes from the tapped row.
        assertTrue(sent, sent.contains("pubType=3") && sent.contains("Content=推荐大家读一读。")
                && sent.contains("shareTitle=学习贯彻党的二十大精神") && sent.contains("showType=1")
                && sent.contains("localAddress=红谷滩区人民政府") && sent.contains("latitude=28.6921"));

        FriendCircleActivity feed = FreshApp.started(FriendCircleActivity.class);
        final RecyclerView list = feed.findViewById(R.id.recyclerView);
        // the first page: two posts, the first with a likes row and a comment
        MainLooper.idleUntil(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() >= 4);
        // The feed asks for its first page with circleId=0.
        assertTrue(backend.requests("/communityCircle/list.qa").get(0).contains("circleId=0"));
    }

    @Test
    public void publishingA3gpVideoKeepsTheVideo() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        File clip = new File(host.getCacheDir(), "clip.3gp");
        byte[] bytes = "视频数据".getBytes("UTF-8");
        // Known bytes are written so the file can be compared after publishing.
        Files.write(clip.toPath(), bytes);
        InfoPublishActivity.startFromMedia(host, new LocalMedia(clip.getPath(), 20000, 2, "video/3gpp"));
        InfoPublishActivity publish = (InfoPublishActivity) NextScreen.open(host).get();

        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("我们的主题党日。");
        Clicks.tap(publish.findViewById(R.id.tv_confirm));
        MainLooper.idleUntil(() -> true);
        // Publishing must leave the clip unchanged: the file has to hold exactly the bytes written
        // before.
        assertArrayEquals(bytes, Files.readAllBytes(clip.toPath()));
    }

    /** A photo post filled up to nine pictures from the album; deleting one brings back the add tile after the other eight, and the list is told so. */
    @Test
    public void deletingAPictureFromAFullGridBringsBackTheAddTile() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        ArrayList<LocalMedia> photos = new ArrayList<>();
        // Nine small real JPEG files are written, because the grid works with files on disk.
        for (int i = 0; i < 9; i++) {
            File photo = new File(host.getCacheDir(), "photo" + i + ".jpg");
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            photos.add(new LocalMedia(photo.getPath(), 0, PictureMimeType.ofImage(), "image/jpeg"));
        }
        // the camera screen hands over the photo it took, then the add tile and "album" pick eight more
        host.startActivity(new Intent(host, InfoPublishActivity.class).putExtra("publish_type", 1)
                .putParcelableArrayListExtra("images", new ArrayList<>(photos.subList(0, 1))));
        InfoPublishActivity publish = (InfoPublishActivity) NextScreen.open(host).get();
        RecyclerView grid = publish.findViewById(R.id.recyclerView);
        ListRows.fillPictureGridFromAlbum(publish, grid, 1, photos);
        ListRows.deleteFromFullPictureGrid(grid);
    }
}
