/*
 * Drives real ApiClient service calls against the TestBackend rule. The rule returns canned JSON
 * per path and logs each request as tab-separated fields: the method at index 0, the query at 2
 * and the body at 3. Calls go through onApp, so they run on the io scheduler and deliver on the
 * main thread, and tests pump the main looper with MainLooper.idleUntil until a subscriber flag
 * turns true. setUp clears the shared preferences and the UserSession before each test. signIn
 * writes the session fields and then clears the session again. The tests cover success parsing,
 * failure routing and the session fields the client adds to requests.
 */
package com.app.jianguyu.jiangxidangjian.http;

import android.content.Context;

import com.app.jianguyu.jiangxidangjian.bean.home.CheckNewVersionBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.error.ResponseHandler;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The HTTP layer as the app builds it (ApiClient, AuthInterceptor, HttpSubscriber,
 * ResponseHandler, FailHandler) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * backend.reply is given this path without a leading slash, while the requests() lookups below
     * use one.
     */
    private static final String VERSION_PATH = "mobile/v1/checkNewVersion.lm";

    @Rule
    public final TestBackend backend = new TestBackend();

    private Context context;

    /**
     * These are set by versionSubscriber's callbacks and polled by idleUntilAnswered. JUnit builds
     * a new test instance per method, so each test starts with null and false.
     */
    private CheckNewVersionBean version;
    private boolean failed;
    private Throwable error;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Emptying the preferences first means no credentials from an earlier test reach a
        // request; nothingAddedWhileLoggedOut depends on this.
        context.getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).edit().clear().commit();
        UserSession.getInstance().clear();
    }

    private void signIn() {
        context.getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).edit()
                .putString("userphone", "13800000001")
                .putString("token", "tok-1")
                .putString("userId", "10001")
                .commit();
        // The session is cleared after the commit, so the requests below carry these values, as
        // the session-field tests check.
        UserSession.getInstance().clear();
    }

    private static <T> Observable<T> onApp(Observable<T> observable) {
        // Because delivery is on the main thread, callbacks run only while the main looper is
        // pumped. This is why every call is followed by MainLooper.idleUntil.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The context goes to HttpSubscriber. Tests pass null where no toast is checked, and the
     * application context where the failure toast is asserted.
     */
    private HttpSubscriber<CheckNewVersionBean> versionSubscriber(Context context) {
        return new HttpSubscriber<CheckNewVersionBean>(context) {
            @Override
            public void onSuccess(CheckNewVersionBean bean) {
                version = bean;
            }

            @Override
            public void onError(Throwable e) {
                failed = true;
                error = e;
            }
        };
    }

    /**
     * Sends the call and waits for its end, whatever the reply.
     */
    private void send(Observable<ResponseBody> call) {
        // This is a one-element array because the anonymous subscriber cannot assign to a captured
        // local, only to an element of it.
        final boolean[] done = new boolean[1];
        onApp(call).subscribe(new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                done[0] = true;
            }

            @Override
            public void onError(Throwable e) {
                // An error also ends the wait. send therefore returns whether the reply parses or
                // fails, and the test can then inspect only the request log.
                done[0] = true;
            }

            @Override
            public void onNext(ResponseBody body) {
            }
        });
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
    }

    private void idleUntilAnswered() {
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends once either callback has fired: a success leaves version non-null,
                // and a failure sets failed.
                return version != null || failed;
            }
        });
    }

    @Test
    public void replyInDataFolderComesBack() {
        // STATUS true with the payload under "result" is the reply shape the subscriber turns into
        // CheckNewVersionBean.
        backend.reply(VERSION_PATH, "{\"STATUS\": true, \"INFO\": 0, \"result\": "
                + "{\"haveNew\": true, \"code\": 42, \"mes\": \"新版本\"}}");

        // A null context is given to the subscriber because no toast is checked on this path.
        onApp(ApiClient.getInstance().getHttpInterface().checkNewVersion(null, 1))
                .subscribe(versionSubscriber(null));
        idleUntilAnswered();

        assertFalse(failed);
        assertTrue(version.isHaveNew());
        assertEquals(42, version.getCode());
        assertEquals("新版本", version.getMes());
    }

    @Test
    public void postedFormLandsInLog() {
        send(ApiClient.getInstance().getHttpInterface()
                .loginIn("13800000001", "secret", "device-1", null, null, 0, 0));

        List<String> lines = backend.requests("/mobile/v1/doLogin.lm");
        assertEquals(1, lines.size());
        // split with limit -1 keeps trailing empty fields, so index 3 exists even when the body is
        // empty.
        String[] fields = lines.get(0).split("\t", -1);
        assertEquals("POST", fields[0]);
        assertTrue(fields[3], fields[3].contains("userPhonenumber=13800000001"));
        assertTrue(fields[3], fields[3].contains("userPsd=secret"));
        assertTrue(fields[3], fields[3].contains("DEVICE_ID=device-1"));
    }

    @Test
    public void numericInfoGoesToFailHandler() {
        // INFO is a numeric string here. The expected toast shows that the subscriber routes it to
        // FailHandler, and error stays null, so onError receives no throwable.
        backend.reply(VERSION_PATH, "{\"STATUS\": false, \"INFO\": \"27\"}");

        onApp(ApiClient.getInstance().getHttpInterface().checkNewVersion(null, 1))
                .subscribe(versionSubscriber(context));
        idleUntilAnswered();

        // code 27 is FailHandler's own toast
        assertEquals("没有应缴党费", ShadowToast.getTextOfLatestToast());
        assertTrue(failed);
        assertNull(error);
    }

    @Test
    public void textInfoIsShownAsToast() {
        // A non-numeric INFO is shown as the toast text itself instead of being looked up by
        // FailHandler.
        backend.reply(VERSION_PATH, "{\"STATUS\": false, \"INFO\": \"服务器繁忙\"}");

        onApp(ApiClient.getInstance().getHttpInterface().checkNewVersion(null, 1))
                .subscribe(versionSubscriber(context));
        idleUntilAnswered();

        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        assertTrue(failed);
    }

    @Test
    public void responseHandlerSendsNumericInfoToFailHandler() {
        // INFO is a JSON number here, not a string; ResponseHandler gives it the same FailHandler
        // toast as the string case.
        backend.reply(VERSION_PATH, "{\"STATUS\": false, \"INFO\": 27}");
        // done[0] ends the wait, and done[1] records whether success was called.
        final boolean[] done = new boolean[2];

        onApp(ApiClient.getInstance().getHttpInterface().checkNewVersion(null, 1))
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        done[0] = true;
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        ResponseHandler.handleResponse(context, body, new ResponseHandler.Callback() {
                            @Override
                            public void success(String response) {
                                done[1] = true;
                            }
                        });
                        // This is set after handleResponse returns, so the wait ends even though
                        // success is never called.
                        done[0] = true;
                    }
                });
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });

        assertFalse(done[1]);
        assertEquals("没有应缴党费", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedConnectionReachesErrorPath() throws IOException {
        int port;
        // Binding port 0 takes a free port. Closing the socket leaves nothing listening there, so
        // the connection below is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The client is rebuilt for the closed port. The finally block points it back at the
        // backend, so later tests are unaffected even if this one fails.
        ApiClient.resetWithBaseUrl("http://127.0.0.1:" + port + "/");
        try {
            onApp(ApiClient.getInstance().getHttpInterface().checkNewVersion(null, 1))
                    .subscribe(versionSubscriber(null));
            idleUntilAnswered();
        } finally {
            ApiClient.resetWithBaseUrl(backend.url());
        }

        assertTrue(failed);
        // The refused connection reaches onError as an IOException, not as a server reply.
        assertTrue(String.valueOf(error), error instanceof IOException);
    }

    @Test
    public void sessionFieldsAddedToGetButNotOverCallersValue() {
        signIn();

        // The caller passes 999 as the phone. The query must keep that value while the token and
        // user id are still added.
        send(ApiClient.getInstance().getCommunityInterface().listSubUnitInfo("999", null, "u1"));

        List<String> lines = backend.requests("/mobile/v1/replacement/listSubUnitInfo.lm");
        assertEquals(1, lines.size());
        // Index 2 of a GET's log line is its query string.
        String query = lines.get(0).split("\t", -1)[2];
        assertTrue(query, query.contains("userPhonenumber=999"));
        assertFalse(query, query.contains("13800000001"));
        assertTrue(query, query.contains("uuid=tok-1"));
        assertTrue(query, query.contains("userId=10001"));
    }

    @Test
    public void sessionFieldsAddedToPostButNotOverCallersValue() {
        signIn();

        send(ApiClient.getInstance().getHttpInterface().getAppBanner("999", null, "A0024D", 2));

        List<String> lines = backend.requests("/mobile/v1/getAppBanner.lm");
        assertEquals(1, lines.size());
        // Index 3 of a POST's log line is its form body. pid checks that the caller's own fields
        // survive next to the added ones.
        String body = lines.get(0).split("\t", -1)[3];
        assertTrue(body, body.contains("userPhonenumber=999"));
        assertFalse(body, body.contains("13800000001"));
        assertTrue(body, body.contains("uuid=tok-1"));
        assertTrue(body, body.contains("userId=10001"));
        assertTrue(body, body.contains("pid=A0024D"));
    }

    @Test
    public void uploadKeepsItsMultipartBodyWhileLoggedIn() {
        signIn();

        // The upload parts are built by hand. The check is that the body is still sent as
        // multipart while signed in, not rewritten as a form.
        send(ApiClient.getInstance().getHttpInterface().uploadFile(
                RequestBody.create(MediaType.parse("text/plain"), "13800000001"),
                RequestBody.create(MediaType.parse("text/plain"), "tok-1"),
                MultipartBody.Part.createFormData("file", "a.txt", RequestBody.create(MediaType.parse("text/plain"), "hello"))));

        String body = backend.requests("/mobile/v1/uploadFile.lm").get(0).split("\t", -1)[3];
        // the stand-in logs a multipart body as its size and type
        assertTrue(body, body.contains("multipart/form-data"));
    }

    @Test
    public void nothingAddedWhileLoggedOut() {
        // There is no signIn here, so the preferences cleared in setUp leave the session empty.
        send(ApiClient.getInstance().getHttpInterface().getAppBanner("999", null, "A0024D", 2));

        String body = backend.requests("/mobile/v1/getAppBanner.lm").get(0).split("\t", -1)[3];
        assertFalse(body, body.contains("uuid="));
        assertFalse(body, body.contains("userId="));
    }
}
