package com.ralredex.translationdog;

import android.app.Application;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.ralredex.translationdog.bean.TopUpVipPrivilegeBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.SharedPrefsUtil;

public class App extends Application {
    // 开屏/首页广告跳转时带上的活动标记
    public static boolean fiveYearFlag = false;
    public static String fiveYearStr = "";
    // 文档翻译页打开会员弹窗的标记
    public static boolean FileTransOpenVip = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // 登录用户缓存：LoginUtils 写入，各页面从 DataStoreOpt 读取
        DataStoreOpt.getInstance().createDataStore(CmnObjectDefines.USER_KEY, DataStoreOpt.Object);
        String userStr = SharedPrefsUtil.getValue(this, "SharedPreferences_user", "");
        if (!TextUtils.isEmpty(userStr)) {
            DataStoreOpt.getInstance().updateDataStore(CmnObjectDefines.USER_KEY, new Gson().fromJson(userStr, User.class));
        }
    }

    // 充值页展示的会员特权
    public static List<TopUpVipPrivilegeBean> getTopUpVipPrivilegeListData() {
        List<TopUpVipPrivilegeBean> list = new ArrayList<>();
        list.add(new TopUpVipPrivilegeBean(R.mipmap.ic_fragment_mine_vip_privilege_1, "VIP页数", "文档翻译优先使用VIP页数"));
        list.add(new TopUpVipPrivilegeBean(R.mipmap.ic_fragment_mine_vip_privilege_2, "专属客服", "一对一专属客服服务"));
        list.add(new TopUpVipPrivilegeBean(R.mipmap.ic_fragment_mine_vip_privilege_3, "术语库", "自定义术语，译文更准确"));
        list.add(new TopUpVipPrivilegeBean(R.mipmap.ic_fragment_mine_vip_privilege_4, "格式转换", "PDF与Office格式互转"));
        list.add(new TopUpVipPrivilegeBean(R.mipmap.ic_fragment_mine_vip_privilege_5, "图片翻译", "拍照、图片翻译更多次数"));
        list.add(new TopUpVipPrivilegeBean(R.mipmap.ic_fragment_mine_vip_privilege_6, "划词翻译", "阅读时划词即译"));
        list.add(new TopUpVipPrivilegeBean(R.mipmap.ic_fragment_mine_vip_privilege_7, "批量翻译", "多个文档一次上传翻译"));
        list.add(new TopUpVipPrivilegeBean(R.mipmap.ic_fragment_mine_vip_privilege_8, "网页翻译", "外文网页整页翻译"));
        return list;
    }
}
