/*
 * Drives the list of the signed-in user's own services, opened by its route, against the
 * TestBackend rule's replies. The first test waits for the two rows, checks the first row's title
 * and delete button, deletes that row through the confirm dialog, then expects one row left and id
 * 71 in the delete request. The second measures and draws the first row's content view at half and
 * then at twice the text's width, checking that a line break is written into the text when narrow
 * and removed when wide. drawAtWidth gives both steps the full measure, layout and draw pass the
 * rewrap depends on.
 */
package com.app.jianguyu.jiangxidangjian.ui.hearttoheart;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.Clicks;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.ListRows;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My heart-to-heart services, and deleting one of them.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartToHeartListActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Runs before each test: the app is reset, then a user signed in, in that order.
     */
    @Before
    public void signIn() {
        FreshApp.reset();
        SignedInUser.signIn();
    }

    @Test
    public void listsMyServicesAndDeletesOne() {
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/heartToHeartList").navigation(host);
        HeartToHeartListActivity screen = (HeartToHeartListActivity) NextScreen.open(host).get();
        // The screen opens on the "mine" tab, selected from the start.
        assertTrue(screen.findViewById(R.id.tv_mine).isSelected());

        final RecyclerView mine = screen.findViewById(R.id.recyclerView);
        // The backend's list reply holds two services, so the adapter count of 2 means the reply
        // is shown.
        MainLooper.idleUntil(() -> mine.getAdapter().getItemCount() == 2);
        // both tabs ask for their lists, in either order
        assertTrue(backend.requests("/heartToHeartApp/getHeartToHeartList.life").stream().anyMatch(l -> l.contains("personnel=user")));
        // ListRows.row returns the view of the row at adapter position 0.
        View first = ListRows.row(mine, 0);
        assertEquals("助老服务:为社区老人义务理发", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // The delete button shows on the user's own services.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_delete).getVisibility());

        // Deleting asks first in a dialog; the request goes out only after its confirm button is
        // tapped.
        Clicks.tap(first.findViewById(R.id.tv_delete));
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        // The deleted row leaves the list once the reply comes back, taking the count from 2 to 1.
        MainLooper.idleUntil(() -> mine.getAdapter().getItemCount() == 1);
        // The delete request carries id 71, the id of the first row's service.
        assertTrue(backend.requests("/heartToHeartApp/deleteHeartToHeart.life").get(0).contains("id=71"));
    }

    /** A service's text wraps in a narrow row, and shows again unbroken once the row is wide enough. */
    @Test
    public void rowTextRewrapsWhenTheRowWidens() {
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/heartToHeartList").navigation(host);
        HeartToHeartListActivity screen = (HeartToHeartListActivity) NextScreen.open(host).get();
        final RecyclerView mine = screen.findViewById(R.id.recyclerView);
        MainLooper.idleUntil(() -> mine.getAdapter().getItemCount() == 2);
        TextView content = ListRows.row(mine, 0).findViewById(R.id.tv_content);
        // Before any narrow drawing the content is the full text with no break.
        assertEquals("每周六上午在社区活动中心为老人义务理发。", content.getText().toString());

        // a row half as wide as the text, then one wide enough for it
        int textWidth = (int) content.getPaint().measureText(content.getText().toString());
        // Say the text measures 400 px: the view is drawn 200 px wide, and the text itself must
        // then contain a "\n", not just wrap in its layout.
        drawAtWidth(content, textWidth / 2);
        assertTrue(content.getText().toString(), content.getText().toString().contains("\n"));
        // At twice the width, 800 px in that example, the break must go away and the text read
        // exactly as before.
        drawAtWidth(content, textWidth * 2);
        assertEquals("每周六上午在社区活动中心为老人义务理发。", content.getText().toString());
    }

    /**
     * Measures the view at an exact width with unspecified height, so it takes the height its text
     * needs, then lays it out and draws it into a bitmap; Math.max keeps the bitmap height at
     * least 1, because Bitmap.createBitmap rejects a height of 0.
     */
    private static void drawAtWidth(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        view.draw(new Canvas(Bitmap.createBitmap(width, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));
    }
}
