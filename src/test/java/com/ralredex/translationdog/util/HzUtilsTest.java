package com.ralredex.translationdog.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ralredex.translationdog.http.CmnObjectDefines;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class HzUtilsTest {

    @Test
    public void signsSortedNonEmptyParamsWithThePrivateKey() {
        HashMap<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("empty", "");
        String token = HzUtils.getStringA(params);
        String expected = StringUtil.cvtStringToMD5("a=1&b=2&privatekey=" + CmnObjectDefines.TransDogPrivateKey).toUpperCase();
        assertEquals(expected, token);
        // the key is put into the map for the caller to remove before sending
        assertEquals(CmnObjectDefines.TransDogPrivateKey, params.get("privatekey"));

        params.remove("privatekey");
        params.put("a", "3");
        assertNotEquals(token, HzUtils.getStringA(params));
    }
}
