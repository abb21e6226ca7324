/*
 * Holds login helpers. A format check validates the secret key. A response JSON is parsed into a
 * User, which is saved both as Gson JSON in shared preferences and in DataStoreOpt under USER_KEY.
 * A logout routine clears those same two stores, plus the token, share flag and both
 * translation-history variants, and resets HomeActivity's static dialog flags.
 */
package com.ralredex.translationdog.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralredex.translationdog.activity.HomeActivity;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.http.CmnObjectDefines;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtils {

    /**
     * 功能描述：是否6-28位秘钥
     */
    public static boolean isScretNumber(String phone) {
        if(TextUtils.isEmpty(phone)){
            return false;
        }
        // matches needs the whole string to fit: 6 to 28 letters, digits, underscores or @. For
        // example, "abc_12" passes, while "abc12" (five characters) and "abc-123" fail.
        return  phone.matches("[A-Za-z0-9_@]{6,28}");
    }

    /**
     * Absent keys leave the matching User fields at their defaults. Malformed JSON, or a key
     * holding the wrong type, prints the exception and returns the partly filled User unsaved.
     */
    public static User loadUser(String response, Context context){
        User user = new User();
        try {
            Gson gson = new Gson();
            JSONObject object = new JSONObject(response);
            if (object.has("userScoreDetail")) {
                JSONObject scoreDetail = object.getJSONObject("userScoreDetail");
                if (scoreDetail.has("score")) {
                    user.setScore(scoreDetail.getLong("score"));
                }
            }

            if (object.has("username")) {
                // username fills both the username and the phone fields.
                user.setUsername(object.getString("username"));
                // 用户名同时作为手机号
                user.setPhone(object.getString("username"));
            }


            if (object.has("nickname")) {
                user.setNickname(object.getString("nickname"));
            }

            if (object.has("headImg") ) {
                user.setHead_img(object.getString("headImg"));
            }

            // Saving happens only after every field is read, so a JSONException skips both stores.
            String useStr = gson.toJson(user);
            SharedPrefsUtil.putValue(context, "SharedPreferences_user",useStr);
            DataStoreOpt.getInstance().updateDataStore(CmnObjectDefines.USER_KEY, user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Overwrites the stored user, token and share_click entries with empty strings and puts null
     * into the data store. It clears translation history for both flag values and resets the
     * HomeActivity flags to false for the next login.
     */
    public static void cleardata(Context context) {
        SharedPrefsUtil.putValue(context, "SharedPreferences_user","");
        DataStoreOpt.getInstance().updateDataStore(CmnObjectDefines.USER_KEY, null);
        SharedPrefsUtil.putValue(context, CmnObjectDefines.QX_TOKEN, "");
        SharedPrefsUtil.putValue(context, "share_click", "");
        SharedPrefsUtil.closeTranslateTextHistoryData(context, false);
        SharedPrefsUtil.closeTranslateTextHistoryData(context, true);
        HomeActivity.isRequestNewUserDialog = false;
        HomeActivity.isActivityCouponStyle  = false;
        HomeActivity.isActivityGiftStyle =  false;
        HomeActivity.isActivityNewUserStyle = false;
    }
}
