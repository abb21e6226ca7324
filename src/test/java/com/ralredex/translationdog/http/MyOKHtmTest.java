package com.ralredex.translationdog.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import backend.BackendServer;
import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class MyOKHtmTest {
    private BackendServer server;
    private Context context;
    private String response;
    private Exception error;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    private final StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            error = e;
        }

        @Override
        public void onResponse(String r, int id) {
            response = r;
        }
    };

    private void waitForAnswer() throws InterruptedException {
        for (int i = 0; i < 500 && response == null && error == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postSendsSignedParamsAndTokenCookie() throws Exception {
        SharedPrefsUtil.putValue(context, CmnObjectDefines.QX_TOKEN, "token-42");
        HashMap<String, String> params = new HashMap<>();
        params.put("clickType", "v0001");
        MyOKHtm.post(params, callback, TransDogDefines.Http_BurialPointRecord, context);
        waitForAnswer();

        assertNotNull(response);
        assertEquals(0, new JSONObject(response).getInt("code"));
        BackendServer.Request request = server.lastRequest("notice/message/newMeassage");
        assertEquals("token-42", request.token);
        assertEquals("v0001", request.param("clickType"));
        assertEquals("android", request.param("deviceType"));
        assertEquals(TransDogDefines.UpDataVersion, request.param("appVersion"));
        assertFalse(request.param("nonce_str").isEmpty());
        assertFalse(request.params.containsKey("privatekey"));
        assertEquals(BackendServer.sign(request.params), request.param("token"));
    }

    @Test
    public void unknownEndpointEndsInOnError() throws Exception {
        MyOKHtm.post(new HashMap<String, String>(), callback, TransDogDefines.NowAddress + "no/such/endpoint", context);
        waitForAnswer();
        assertTrue(error != null && response == null);
    }
}
