/*
 * Checks HttpClient.post against the backend that the TestBackend rule starts fresh for each test.
 * A good login parses into LoginBean, a rejected login reaches onFailure with the backend's error
 * type and message, and cancelRequest on an owner keeps that owner's callback from running.
 * Replies arrive on the main looper, so each test waits with TestBackend.await, which idles it.
 */
package ljcx.hl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import ljcx.hl.data.model.LoginBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The backend replacement answers the app's HttpClient, whose replies reach the callbacks. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private static final String LOGIN = "http://203.0.113.10:8080/hlAppService/Register/login.action";
    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * Builds the form fields the login route reads; the demo account's password is 123456, so any
     * other value is rejected.
     */
    private static HashMap<String, String> login(String password) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phonenumber", "13800000000");
        map.put("password", password);
        return map;
    }

    @Test
    public void loginReplyIsParsedIntoTheBean() {
        final AtomicReference<LoginBean> bean = new AtomicReference<>();
        // The test instance is the owner tag that cancelRequest would match.
        HttpClient.post(this, LOGIN, login("123456"), new CallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean result) {
                bean.set(result);
            }
        });
        TestBackend.await(() -> bean.get() != null);
        // Checks the token length the backend's login issues, and that shareURL is built on the
        // rule's base address.
        assertEquals(32, bean.get().getToken().length());
        assertTrue(bean.get().getShareURL().startsWith(backend.base()));
    }

    @Test
    public void errorCodeReachesOnFailure() {
        final AtomicReference<String> failure = new AtomicReference<>();
        HttpClient.post(this, LOGIN, login("wrong"), new CallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean result) {
                failure.set("success");
            }

            @Override
            public void onFailure(int errorType, String message) {
                failure.set(errorType + " " + message);
            }
        });
        TestBackend.await(() -> failure.get() != null);
        // The login route throws Fail with type 1 and this message for a wrong password, and the
        // test expects both in onFailure, joined by a space.
        assertEquals("1 密码错误", failure.get());
    }

    @Test
    public void cancelRequestDropsTheOwnersCallback() {
        final AtomicReference<String> dropped = new AtomicReference<>();
        final AtomicReference<String> kept = new AtomicReference<>();
        Object owner = new Object();
        HttpClient.post(owner, LOGIN, login("123456"), new CallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean result) {
                dropped.set(result.getToken());
            }
        });
        // Cancelled right after posting, before the looper runs, so the first reply has no
        // callback left to reach.
        HttpClient.cancelRequest(owner);
        HttpClient.post(this, LOGIN, login("123456"), new CallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean result) {
                kept.set(result.getToken());
            }
        });
        TestBackend.await(() -> kept.get() != null);
        // Waits a further 300 ms of real time while idling the looper, giving a late reply for the
        // cancelled owner time to land before asserting it did not.
        long settle = System.currentTimeMillis() + 300;
        TestBackend.await(() -> System.currentTimeMillis() > settle);
        assertNotNull(kept.get());
        assertNull(dropped.get());
    }
}
