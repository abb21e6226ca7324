/*
 * Shows a VIP benefits screen as a tab strip over a pager that does not swipe, with one
 * RightsExplainFragment per benefit. onCreate gives the pager an adapter while the fragment list
 * is still empty. initData then builds fifteen RightsExplainBean entries in tab order, and one
 * fragment is made per entry, so bean index, fragment index and page index always match. An
 * optional "positionTitle" extra picks the opening page. A final server request can then replace
 * one line of the special-price fragment's text once the fragments exist.
 */
package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.RightExplainFragmentAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.RightsExplainBean;
import com.ralredex.translationdog.fragment.RightsExplainFragment;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.ui.NoScrollViewPager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权益说明
 */
public class RightsExplainActivity extends BaseActivity {

    /**
     * Tab labels are read by position, so they must keep the same order and count as the entries
     * built in initData. Index 10 reads "免费恢复" while its bean is named "回收站文件免费恢复", so lookups by
     * name go through the beans and not these labels.
     */
    private final String[] mTitles = {"VIP页数", "格式转换", "图片翻译", "存储时长", "回收站保留时长", "语料库",
            "术语库", "专属客服", "网页翻译", "批量翻译", "免费恢复", "文字翻译全语种", "快速翻译通道", "专享特价", "划词翻译"};
    /**
     * Filled only after the adapter receives it; index i holds the fragment for listBean entry i,
     * which the network callback relies on when it looks a fragment up by bean index.
     */
    private ArrayList<RightsExplainFragment> listFragment = new ArrayList<>();
    /**
     * Benefit entries in display order, filled once by initData through listAddData.
     */
    private ArrayList<RightsExplainBean> listBean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityt_rights_explain);

        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)//状态栏字体和图标颜色
                .navigationBarColor(R.color.color_f8f8f8)//底部导航栏颜色
                .init();

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.v_toolbar_bg).setBackgroundResource(R.color.transparent);
        TextView tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText("VIP权益说明");
        NoScrollViewPager viewPager = findViewById(R.id.vp_home);
        SlidingTabLayout tabLayout = findViewById(R.id.tablayout);
        // The adapter is created while listFragment is still empty, so the two notify calls after
        // the fill loop are what make the tabs and pages appear.
        RightExplainFragmentAdapter mFragmentAdapter = new RightExplainFragmentAdapter(getSupportFragmentManager(), listFragment, mTitles);
        viewPager.setAdapter(mFragmentAdapter);
        tabLayout.setViewPager(viewPager);
        initData();
        for (int i = 0; i < listBean.size(); i++) {
            // Each fragment gets the whole bean list plus its own index rather than a single bean.
            listFragment.add(RightsExplainFragment.newInstance(listBean, i));
        }
        tabLayout.notifyDataSetChanged();
        mFragmentAdapter.notifyDataSetChanged();
        Intent intent = getIntent();
        if (null != intent) {
            String positionTitle = intent.getStringExtra("positionTitle");
            if (null != positionTitle) {
                // Matches the extra against bean names exactly: "专享特价", for example, is entry 13
                // and opens page 13. With no match or no extra, the pager stays on its first page.
                // This runs after the fragments are added so the index already has a page.
                for (int i = 0; i < listBean.size(); i++) {
                    if (positionTitle.equals(listBean.get(i).getName())) {
                        viewPager.setCurrentItem(i);
                        break;
                    }
                }
            }
        }
        // Called last so that a reply can only target fragments already in listFragment.
        getAuthorityDetail();
    }

    /**
     * 填充数据
     */
    private void initData() {
        //VIP页数
        listAddData("VIP页数",
                "1、 开通 VIP 会员即可获得 350VIP 页，自动续费用户从第2个周期起，增至 500VIP 页；",
                "2、 VIP页不可结转，自VIP 会员开通之日起，会员有效期内有效。",
                "-1", "-1",
                "可获得 350 VIP页，自动续费用户从第2个周期起，增至500VIP页",
                "不支持", "特权支持iPhone、Android、PC端");
        //格式转换
        listAddData("格式转换",
                "1、 开通VIP 会员，免费转换且不限次数；",
                "2、 提供系统支持的最大限度的文件，大小上限30M，页数上限200页。",
                "-1", "-1",
                "免费转换、不限次数",
                "付费转化；新用户首次免费转换 20 页，超出部分 0.1 元/页。",
                "特权支持iPhone、Android、PC端");
        //图片翻译
        listAddData("图片翻译",
                "1、 开通VIP 会员，免费翻译且不限次数；",
                "2、 提供系统支持的最大限度的图片，大小上限4M，尺寸15*15 ~ 2048*2048px。",
                "-1", "-1",
                "免费翻译、不限次数",
                "每人每天3 张", "特权支持iPhone、Android、PC端");
        //存储时长
        listAddData("存储时长",
                "1、 开通 VIP 会员后，VIP 服务期限内上传的文档在会员期间永久储存；",
                "2、 VIP会员过期后存储时长调整至普通会员可享受时长。",
                "-1", "-1",
                "会员期间永久储存", "30 天存储时长", "特权支持iPhone、Android、PC端");
        //回收站保留时长
        listAddData("回收站保留时长",
                "1、 开通 VIP 会员后，VIP 服务期限内被移入回收站的文档保存时长增至20天；",
                "2、 VIP会员过期后回收站保存时长调整至普通会员享受时长。",
                "-1", "-1",
                "20 天回收站保留时长", "10 天回收站保留时长", "特权支持iPhone、Android、PC端");
        //语料库
        listAddData("语料库",
                "1、 开通 VIP 会员后，VIP 服务期限内可上传至多 1000 条语料信息；",
                "2、 VIP会员过期后容量恢复至普通会员容量。",
                "-1", "-1",
                "1000 条语料信息", "100 条语料信息", "特权仅支持PC端");
        //术语库
        listAddData("术语库",
                "1、 开通 VIP 会员后，VIP 服务期限内可上传至多 1000 条术语信息；",
                "2、 VIP会员过期后容量恢复至普通会员容量。",
                "-1", "-1",
                "1000 条术语信息", "100 条术语信息", "特权仅支持PC端");
        //专属客服
        listAddData("专属客服",
                "1、 开通 VIP 会员后，可享受在线客服优先解答问题；",
                "2、 服务时间：周一到周五8:30~22:00，周末9:00～22:00；",
                "-1",
                "3、用户可通过网页在线入口及翻译狗APP联系客服，随时发起咨询，专业的客服人员将予以解答，提供优质服务。",
                "专属客服贴心解答", "不支持", "特权支持iPhone、Android、PC端");
        //网页翻译
        listAddData("网页翻译",
                "1、 各类专业学术网站，一键翻译中文，用中文搜索全球知识。",
                "-1", "-1", "-1",
                "不限页数", "不限页数", "特权支持iPhone、Android、PC端");
        //批量翻译
        listAddData("批量翻译",
                "1、 开通 VIP 后，单次支持最多 10 个文档同时翻译。",
                "-1", "-1", "-1",
                "支持", "不支持", "特权仅支持PC端");
        //回收站文件免费恢复
        listAddData("回收站文件免费恢复",
                "1、 开通 VIP ，支持免费恢复回收站文件；",
                "2、 文档恢复后在会员期内永久储存。",
                "请注意文件进入回收站的一段时间后会永久删除，无法恢复，请及时恢复文档。",
                "-1", "支持", "不支持，使用轻寻豆恢复", "特权支持iPhone、Android、PC端");
        //文字翻译全语种
        listAddData("文字翻译全语种",
                "1、 开通 VIP 解锁文字翻译全部语种。", "-1",
                "-1", "-1",
                "全语种", "常用语种", "特权支持iPhone、Android、PC端");
        //快速翻译通道
        listAddData("快速翻译通道",
                "1、 开通 VIP 会员后，将使用翻译专用通道，提升文档处理效率，节省翻译时间。",
                "-1", "-1", "-1",
                "专享快速翻译通道", "不支持", "特权支持iPhone、Android、PC端");
        //专享特价
        listAddData("专享特价",
                "1、 开通 VIP 后购买套餐享受指定金额优惠；",
                "-1", "-1", "-1",
                "支持", "不支持", "特权支持iPhone、Android、PC端");
        //划词翻译
        listAddData("划词翻译",
                "1、 开通VIP会员，免费翻译且不限次数；",
                "2、 一次至多支持翻译100个单词/汉字。",
                "-1", "-1",
                "免费翻译，不限次数",
                "每人每天5次", "特权仅支持PC端");
    }

    /**
     * 数据填充
     */
    private void listAddData(String name, String title1, String title2, String title2brackets, String title3, String vip, String ordinary, String apply) {
        if (null != listBean) {
            // Arguments map one-to-one onto the bean setters. The string "-1" fills any text slot
            // an entry has no line for: the 专属客服 entry passes "-1" as title2brackets but real text
            // as title3.
            RightsExplainBean bean = new RightsExplainBean();
            bean.setName(name);
            bean.setTitle1(title1);
            bean.setTitle2(title2);
            bean.setTitle2brackets(title2brackets);
            bean.setTitle3(title3);
            bean.setVip(vip);
            bean.setOrdinary(ordinary);
            bean.setApply(apply);
            listBean.add(bean);
        }
    }

    /**
     * Posts an empty parameter map to the special-price copy endpoint. onError does nothing, so on
     * failure the locally built text stays as it is.
     */
    private void getAuthorityDetail() {
        HashMap<String, String> params = new HashMap<>();
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    // Only a "code" of "0" together with a non-empty exclusivePriceCopywriting
                    // inside "data" changes anything. A missing "code" or a body that is not JSON
                    // throws JSONException, which is only printed.
                    String code = object.getString("code");
                    if ("0".equals(code)) {
                        if (object.has("data")) {
                            JSONObject data = object.getJSONObject("data");
                            if (data.has("exclusivePriceCopywriting")) {
                                String title = data.getString("exclusivePriceCopywriting");
                                if (!TextUtils.isEmpty(title)) {
                                    if (null != listBean) {
                                        for (int i = 0; i < listBean.size(); i++) {
                                            // Finds the special-price entry by name (index 13)
                                            // and, if a fragment exists at that index, sets its
                                            // text with a "2、 " prefix. A reply of "X" becomes "2、
                                            // X", matching the numbering of the local entries.
                                            if ("专享特价".equals(listBean.get(i).getName())) {
                                                if (null != listFragment && listFragment.size() > i) {
                                                    listFragment.get(i).setTitle("2、 " + title);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, TransDogDefines.http_getExclusivePriceCopywriting, mContext);
    }
}
