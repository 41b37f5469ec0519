/*
 * Drives H5ModulePresenter.downloadH5Modules against a TestBackend under Robolectric and checks
 * the rows it leaves in the database. Two modules are seeded through Html5ModuleDao: id 21 at
 * version 1 with no folder, and id 22 at version 4 pointing at an exam folder that already exists.
 * The stubbed version check answers 2 and 4. The test waits on the main looper until module 21's
 * page is unpacked and its row records a folder, then checks that only the stale archive was
 * fetched.
 */
package com.app.jianguyu.jiangxidangjian.ui.answer.presenter;

import com.app.jianguyu.jiangxidangjian.bean.home.Html5Module;
import com.app.jianguyu.jiangxidangjian.db.AppDatabase;
import com.app.jianguyu.jiangxidangjian.db.Html5ModuleDao;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.evverio.component.mvp.MvpView;
import com.evverio.component.rx.RxSupportActivity;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The offline H5 packages are checked against the server's versions; a newer one is
 * downloaded, unpacked and recorded, a current one that is on disk is left alone.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ModulePresenterTest {

    /**
     * Serves the stubbed JSON replies and the zip archives at backend.url(), and logs each request
     * path so the test can check afterwards which archives were fetched.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Rows are keyed by module id; the seeded rows and the lookup in stored() share this DAO.
     */
    private final Html5ModuleDao dao = AppDatabase.getInstance().getHtml5ModuleDao();

    @Test
    public void newerModuleIsFetchedAndUnpacked() {
        SignedInUser.signIn();
        RxSupportActivity screen = Robolectric.setupActivity(RxSupportActivity.class);
        // okdownload's provider, which the system starts with the app, and free storage, as on a phone
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        ShadowStatFs.registerStats(screen.getExternalFilesDir(null), 1000, 1000, 1000);
        File current = new File(screen.getExternalFilesDir(null), "exam");
        current.mkdirs();
        // Version 1 against the server's 2 makes this module stale, so it must be downloaded and
        // unpacked.
        dao.insertOrReplace(new Html5Module(21, backend.url() + "h5/dangzhang.zip", "dangzhang", 1, null));
        // Same version as the server's 4, and a folder that exists on disk, so this is the case
        // that must be left alone.
        dao.insertOrReplace(new Html5Module(22, backend.url() + "h5/exam.zip", "exam", 4, current.getPath()));
        backend.reply("limin/checkH5VersionNumber.qa", "{\"STATUS\": true, \"INFO\": 0, \"result\": ["
                + "{\"id\": 21, \"module\": \"dangzhang\", \"version\": 2, \"downLoadUrl\": \"" + backend.url() + "h5/dangzhang.zip\"},"
                + "{\"id\": 22, \"module\": \"exam\", \"version\": 4, \"downLoadUrl\": \"" + backend.url() + "h5/exam.zip\"}]}");

        H5ModulePresenter presenter = new H5ModulePresenter();
        presenter.setProvider(new MvpView() {
        }, screen, screen);
        presenter.downloadH5Modules();

        final File page = new File(screen.getExternalFilesDir(null), "dangzhang/index.html");
        // The download, the unpacking and the database write all finish asynchronously, so both
        // the page file and the recorded folder are awaited before anything is asserted.
        MainLooper.idleUntil(() -> page.exists() && stored().getFileName() != null);
        assertEquals(page.getParent(), stored().getFileName());
        assertEquals(2, stored().getVersion());
        // An empty request log for exam.zip shows that the current module was skipped.
        assertTrue(backend.requests("/h5/exam.zip").isEmpty());
    }

    private Html5Module stored() {
        // Loads row 21 by its long key; the cast is needed because the result is cast, not typed.
        return (Html5Module) dao.load(21L);
    }
}
