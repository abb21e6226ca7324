/*
 * Shows the message history of one feedback item and lets the user reply with text or a single
 * image, or mark the item as resolved. onCreate styles the status bar and calls init, which wires
 * the views, reads the stored user and the "feedId" extra, and starts the first query when a user
 * exists. The network callbacks fill or check the shared list mFeedBackDetailist and the status
 * beSaved, then post numbered messages to mHandler, which does all view updates. updataData
 * re-renders from that list, and a pull-to-refresh clears it before querying again because the
 * detail callback only appends.
 */
package com.ralredex.translationdog.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.FeedBackDetailAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.FeedBackDetailInfo;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.ui.AndroidBug54971Workaround;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.GlideEngine;
import com.ralredex.translationdog.util.ImageFileCompressEngine;
import com.ralredex.translationdog.util.KeyBoardUtils;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.util.Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的反馈
 */

public class FeedBackDetailActivity extends BaseActivity implements BGAOnItemChildClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener
{
    private RecyclerView mRv_myfeedDetail;
    private EditText mEditTextContent;        //留言提交框
    /**
     * Single backing list for the adapter: the detail callback appends server entries, sendMessage
     * and SendPhoto append local entries before their requests finish, and only
     * onBGARefreshLayoutBeginRefreshing clears it.
     */
    private ArrayList<FeedBackDetailInfo> mFeedBackDetailist = new ArrayList<>();
    private User mUser;
    private FeedBackDetailAdapter mAdapter;
    private Context mContext;
    private TextView mHelpr, mTvNoData;
    private String feedId;
    public int bottomStatusHeight = 0;
    public int listSlideHeight = 0;
    private LinearLayoutManager layoutManager;
    private BGARefreshLayout mRefreshLayout;
    private LinearLayout mLlPic;
    /**
     * Resolution status taken from the first server entry's "status"; updataData treats 0 as
     * unresolved and any other value as resolved, and the field starts at 0 until a response sets
     * it.
     */
    private int beSaved;
    private LinearLayout writeArea;

    /**
     * Created without an explicit Looper, so it binds to the thread that builds the activity and
     * runs every case there; what codes mean: 0 re-render, 1 and 2 error toasts, 3 scroll to the
     * last row, 4 and 5 set the unresolved or resolved state, 6 resolved plus thank-you toast, 7
     * toast of server text in obj.
     */
    private Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0://数据更数据
                    updataData();
                    break;

                case 1://网络异常
                    ToastUtil.show("网络异常请稍后再试", mContext);
                    break;

                case 2://解析异常
                    ToastUtil.show("解析异常", mContext);
                    break;

                // The size check matters because an empty list would make the target position -1.
                case 3:
                    if (!mFeedBackDetailist.isEmpty())
                    {
                        mRv_myfeedDetail.scrollToPosition(mFeedBackDetailist.size() - 1);
                    }
                    break;

                // Cases 4 and 5 repeat the two states that updataData derives from beSaved,
                // without touching the list.
                case 4:
                    mHelpr.setClickable(true);
                    mHelpr.setText("问题待解决");
                    writeArea.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    mHelpr.setClickable(false);
                    mHelpr.setText("问题已解决");
                    writeArea.setVisibility(View.GONE);
                    break;
                // Sent only by EndTheProblemCallback after the server reports status "0", which
                // also hides the write area so no further replies can be typed.
                case 6:
                    mHelpr.setClickable(false);
                    mHelpr.setText("问题已解决");
                    writeArea.setVisibility(View.GONE);
                    ToastUtil.show("该条反馈已经标记为已解决，感谢您的反馈！", mContext);
                    break;

                case 7:
                    // obj holds the server's "msg" string placed there by one of the three
                    // callbacks when "code" is not "0".
                    String text = (String) msg.obj;
                    ToastUtil.show(text, mContext);
                    break;
            }
        }
    };

    /**
     * Re-applies the whole UI state from beSaved and mFeedBackDetailist: helper text and
     * clickability, write-area visibility, adapter data, stopping both refresh and load-more
     * indicators, and swapping the list with the no-data text when the adapter reports zero rows.
     */
    private void updataData()
    {
        if (beSaved == 0)
        {
            //未解决
            mHelpr.setClickable(true);
            mHelpr.setText("问题待解决");
            writeArea.setVisibility(View.VISIBLE);
        } else
        {
            //解决
            mHelpr.setClickable(false);
            mHelpr.setText("问题已解决");
            writeArea.setVisibility(View.GONE);
        }
        // The adapter is reassigned after setData on each call, so every local send or refresh
        // rebinds the full list.
        mAdapter.setData(mFeedBackDetailist);
        mRv_myfeedDetail.setAdapter(mAdapter);
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
        if (mAdapter.getItemCount() <= 0)
        {
            mRefreshLayout.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        } else
        {
            mTvNoData.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        if (!mFeedBackDetailist.isEmpty())
        {
            // The 250 ms delay lets the RecyclerView lay out the new rows before message 3 scrolls
            // to the last one.
            mHandler.sendEmptyMessageDelayed(3, 250);
        }
        // With more than four rows the list stacks from the bottom, e.g. 5 entries turns it on;
        // nothing shown here sets it back to false after a refresh to fewer rows.
        if (mFeedBackDetailist.size() > 4)
        {
            layoutManager.setStackFromEnd(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_detail);
        AndroidBug54971Workaround.assistActivity(findViewById(android.R.id.content));
        //修改状态栏颜色
        Window window = getWindow();
        // The translucent flag must be cleared for setStatusBarColor to take effect; the two
        // layout flags then let content draw behind the now transparent status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
        // mContext has to be set before init, since init may start a request whose handler
        // messages show toasts with it.
        mContext = this;
        init();
    }

    private void init()
    {
        mHelpr = findViewById(R.id.helper);
        mHelpr.setOnClickListener(this);
        // The helper stays unclickable until a response runs updataData and finds the item
        // unresolved.
        mHelpr.setClickable(false);
        writeArea = findViewById(R.id.ll_writearea);
        writeArea.setVisibility(View.VISIBLE);
        mTvNoData = (TextView) findViewById(R.id.tv_nodata);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mRefreshLayout = findViewById(R.id.rl_list_refresh);
        mRv_myfeedDetail = (RecyclerView) findViewById(R.id.rv_myfeeddetail);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRv_myfeedDetail.setLayoutManager(layoutManager);
        mAdapter = new FeedBackDetailAdapter(this, mRv_myfeedDetail);
        mAdapter.setOnItemChildClickListener(this);
        mRefreshLayout.setDelegate(this);
        // The refresh header comes from BGA's normal view holder; load-more is not used here,
        // matching onBGARefreshLayoutBeginLoadingMore returning false.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, false);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRv_myfeedDetail.setAdapter(mAdapter);

        mEditTextContent = (EditText) findViewById(R.id.et_msg);
        mEditTextContent.setOnKeyListener(onKeyListener);
        mEditTextContent.setOnClickListener(this);
        findViewById(R.id.iv_plus).setOnClickListener(this);
        mLlPic = findViewById(R.id.ll_camer);
        findViewById(R.id.iv_xiangce).setOnClickListener(this);
        findViewById(R.id.iv_paizhao).setOnClickListener(this);
        // Any touch on the list hides the keyboard and the picture panel; returning false leaves
        // the event to the RecyclerView so scrolling still works.
        mRv_myfeedDetail.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                KeyBoardUtils.hideKeyBoard(getBaseContext(), mEditTextContent);
                if (mLlPic.getVisibility() == View.VISIBLE)
                {
                    mLlPic.setVisibility(View.GONE);
                }
                return false;
            }
        });

        // Without a stored user no query is sent, so the list stays empty and updataData is not
        // called from here.
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        Intent intent = getIntent();
        feedId = intent.getStringExtra("feedId");
        if (mUser != null)
        {
            queryFeedDetail();
        }
    }

    /**
     * Posts the feedback id to the solved endpoint; on success EndTheProblemCallback sends message
     * 6, otherwise an error or server-text toast.
     */
    private void endTheProblem()
    {
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("feedbackId", feedId);
        MyOKHtm.post(hashMap, new EndTheProblemCallback(), TransDogDefines.Http_feedBackSolved, FeedBackDetailActivity.this);
    }

    /**
     * Posts the feedback id to the detail endpoint; the callback appends to mFeedBackDetailist
     * without clearing it, so callers must clear first or the entries are duplicated.
     */
    private void queryFeedDetail()
    {
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("feedbackId", feedId);
        MyOKHtm.post(hashMap, new MyFeedBackDetailCallback(), TransDogDefines.Http_getFeedBackDetail, FeedBackDetailActivity.this);
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position)
    {

    }

    /**
     * Returning false tells the refresh layout there is nothing more to load.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout)
    {
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout)
    {
        // Clearing first is required because MyFeedBackDetailCallback only adds entries.
        mFeedBackDetailist.clear();
        queryFeedDetail();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Tapping the input hides the picture panel and, after 200 ms, scrolls to the last row
            // so the newest message stays in view.
            case R.id.et_msg:
                if (mLlPic.getVisibility() == View.VISIBLE)
                {
                    mLlPic.setVisibility(View.GONE);
                }
                mHandler.sendEmptyMessageDelayed(3, 200);
                break;
            case R.id.iv_back:
                finish();
                break;
            // Reached only while the helper is clickable, which updataData and cases 4 to 6 allow
            // only in the unresolved state.
            case R.id.helper:
                endTheProblem();
                break;

            // Hides the keyboard first so it and the picture panel are not shown together, then
            // toggles the panel and scrolls to the last row.
            case R.id.iv_plus:
                KeyBoardUtils.hideKeyBoard(this, mEditTextContent);
                if (mLlPic.getVisibility() == View.GONE)
                {
                    mLlPic.setVisibility(View.VISIBLE);
                } else
                {
                    mLlPic.setVisibility(View.GONE);
                }
                mHandler.sendEmptyMessageDelayed(3, 200);
                break;
            case R.id.iv_xiangce:
                // ClickUtils.isFastClick drops repeated taps so a second picker is not opened on
                // top of the first.
                if (ClickUtils.isFastClick())
                {
                    return;
                }
                pictureSelector(false);
                break;
            case R.id.iv_paizhao:
                if (ClickUtils.isFastClick())
                {
                    return;
                }
                pictureSelector(true);
                break;
        }

    }


    /**
     * Called from the Enter key listener; trimmed empty text is ignored. The message is added to
     * the list with the current time and shown at once, before the server answers, and stays
     * visible even if the request fails, in which case only a toast appears.
     */
    private void sendMessage()
    {
        String msg = mEditTextContent.getText().toString().trim();
        if (!TextUtils.isEmpty(msg))
        {
            FeedBackDetailInfo info = new FeedBackDetailInfo();
            Date date = new Date();
            // Uses the device's default time zone and locale for the local timestamp; server
            // entries keep the server's createDate string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String createTime = sdf.format(date);
            info.setQuestionDesc(msg);
            info.setCreateDate(createTime);
            mFeedBackDetailist.add(info);
            updataData();
            mEditTextContent.setText("");
            HashMap<String, String> hashMap = new HashMap();
            hashMap.put("questionDesc", msg);
            hashMap.put("questionId", "" + feedId);
            // genre "0" is sent on both text and photo replies to the same insert endpoint.
            hashMap.put("genre", "0");
            MyOKHtm.post(hashMap, new MysendCallback(), TransDogDefines.Http_insertFeedBack, FeedBackDetailActivity.this);
        }
    }

    /**
     * Mirrors sendMessage for an image: the local file path is stored as imageUrl so the row can
     * show the picture right away, and the same file is uploaded through postPhoto; a later
     * refresh replaces it with the server's entries.
     */
    private void SendPhoto(String imgUrl)
    {
        FeedBackDetailInfo info = new FeedBackDetailInfo();
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String createTime = sdf.format(date);
        info.setImageUrl(imgUrl);
        info.setCreateDate(createTime);
        mFeedBackDetailist.add(info);
        updataData();
        File qqImage = new File(imgUrl);
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("questionId", "" + feedId);
        hashMap.put("genre", "0");
        MyOKHtm.postPhoto(hashMap, qqImage, new MysendCallback(), TransDogDefines.Http_insertFeedBack, FeedBackDetailActivity.this);
    }

    /**
     * 开启拍照/相册选择图片页面
     *
     * @param isCamera true 拍照，false 相册
     */
    private void pictureSelector(boolean isCamera)
    {
        // Camera capture goes straight to compression; the gallery path adds styling, Glide
        // loading, no GIFs, at most one pick in a three-column grid with no camera tile, and a
        // forced portrait screen. Both deliver through MeOnResultCallbackListener.
        if (isCamera)
        {
            PictureSelector.create(this).openCamera(SelectMimeType.ofImage())
                    .setCompressEngine(new ImageFileCompressEngine())
                    .forResult(new MeOnResultCallbackListener());
        } else
        {
            PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                    .setSelectorUIStyle(Utils.setPictureSelectorStyle(this))
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .isGif(false)
                    .setMaxSelectNum(1)
                    .setMinSelectNum(0)
                    .setImageSpanCount(3)
                    .isDisplayCamera(false)
                    .setCompressEngine(new ImageFileCompressEngine())
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//强制屏幕为竖屏
                    .forResult(new MeOnResultCallbackListener());
        }
    }


    /**
     * Handles replies to text and photo sends: code "0" with a non-"0" status shows the
     * network-error toast, a non-"0" code shows the server's msg, and success needs no action
     * because the entry is already listed. A missing key throws JSONException, which is only
     * printed.
     */
    private class MysendCallback extends StringCallback
    {

        @Override
        public void onError(Call call, Exception e, int id)
        {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id)
        {
            try
            {
                JSONObject jo = new JSONObject(response);
                String code = jo.getString("code");
                String msg = jo.getString("msg");
                if ("0".equals(code))
                {
                    JSONObject content = jo.getJSONObject("data");
                    String status = content.getString("status");
                    if (!"0".equals(status))
                    {
                        mHandler.sendEmptyMessage(1);
                    }
                } else
                {
                    Message message = new Message();
                    message.what = 7;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same response shape as MysendCallback, but only code "0" with status "0" leads to the
     * resolved state through message 6; any other status gives no feedback.
     */
    private class EndTheProblemCallback extends StringCallback
    {

        @Override
        public void onError(Call call, Exception e, int id)
        {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id)
        {
            try
            {
                JSONObject jo = new JSONObject(response);
                String code = jo.getString("code");
                String msg = jo.getString("msg");
                if ("0".equals(code))
                {
                    JSONObject content = jo.getJSONObject("data");
                    String status = content.getString("status");
                    if ("0".equals(status))
                    {
                        mHandler.sendEmptyMessage(6);
                    }
                } else
                {
                    Message message = new Message();
                    message.what = 7;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one FeedBackDetailInfo per element of data.feedbackDetailList, copying only the keys
     * present in each element. Message 0 is sent only when code and status are both "0" and the
     * list key exists; otherwise the refresh indicator is left running unless a toast path
     * applies.
     */
    private class MyFeedBackDetailCallback extends StringCallback
    {

        @Override
        public void onError(Call call, Exception e, int id)
        {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id)
        {
            try
            {
                JSONObject jo = new JSONObject(response);
                String code = jo.getString("code");
                String msg = jo.getString("msg");
                if ("0".equals(code))
                {
                    JSONObject content = jo.getJSONObject("data");
                    String status = content.getString("status");
                    if ("0".equals(status))
                    {
                        if (content.has("feedbackDetailList"))
                        {
                            JSONArray detaillist = content.getJSONArray("feedbackDetailList");
                            int index = 0;
                            // Entries are appended in server order, so the adapter shows them
                            // exactly as returned, oldest first only if the server sends them that
                            // way.
                            while (index < detaillist.length())
                            {
                                JSONObject detail = detaillist.getJSONObject(index);
                                FeedBackDetailInfo feedBackDetailInfo = new FeedBackDetailInfo();
                                if (detail.has("questionType"))
                                {
                                    String questionType = detail.getString("questionType");
                                    feedBackDetailInfo.setQuestionType(questionType);
                                }
                                if (detail.has("questionDesc"))
                                {
                                    String questionDesc = detail.getString("questionDesc");
                                    feedBackDetailInfo.setQuestionDesc(questionDesc);
                                }
                                if (detail.has("createDate"))
                                {
                                    String createDate = detail.getString("createDate");
                                    feedBackDetailInfo.setCreateDate(createDate);
                                }
                                if (detail.has("updateDate"))
                                {
                                    String updateDate = detail.getString("updateDate");
                                    feedBackDetailInfo.setUpdateDate(updateDate);
                                }
                                if (detail.has("id"))
                                {
                                    // getInt throws JSONException if "id" or "type" is not
                                    // numeric, which aborts the whole parse after the entries
                                    // already added, without sending message 0.
                                    int detailId = detail.getInt("id");
                                    feedBackDetailInfo.setId(detailId);
                                }
                                if (detail.has("imageUrl"))
                                {
                                    String imageUrl = detail.getString("imageUrl");
                                    feedBackDetailInfo.setImageUrl(imageUrl);
                                }

                                if (detail.has("imageResule"))
                                {
                                    String imageResule = detail.getString("imageResule");
                                    feedBackDetailInfo.setImageResule(imageResule);
                                }
                                if (detail.has("questionResult"))
                                {
                                    String questionResult = detail.getString("questionResult");
                                    feedBackDetailInfo.setQuestionResult(questionResult);
                                }
                                if (detail.has("type"))
                                {
                                    int type = detail.getInt("type");
                                    feedBackDetailInfo.setType(type);
                                }
                                // Only the first element's status sets beSaved; statuses on later
                                // elements are ignored.
                                if (index == 0)
                                {
                                    if (detail.has("status"))
                                    {
                                        beSaved = detail.getInt("status");
                                    }
                                }
                                mFeedBackDetailist.add(feedBackDetailInfo);
                                index++;
                            }
                            mHandler.sendEmptyMessage(0);
                        }
                    }
                } else
                {
                    Message message = new Message();
                    message.what = 7;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    //按回车键发送留言
    private View.OnKeyListener onKeyListener = new View.OnKeyListener()
    {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event)
        {
            // Only ACTION_DOWN is handled, so one Enter press sends once even though an ACTION_UP
            // follows; returning true consumes the key so no newline is inserted.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
            {
                sendMessage();
                return true;
            }
            return false;
        }
    };

    //选择图片回调
    private class MeOnResultCallbackListener implements OnResultCallbackListener<LocalMedia>
    {

        @Override
        public void onResult(ArrayList<LocalMedia> result)
        {
            // Only the first selected item is used, which matches the gallery limit of one; the
            // compressed path is preferred and the original path is used when compression left it
            // empty.
            if (result != null && !result.isEmpty())
            {
                LocalMedia media = result.get(0);
                if (media != null)
                {
                    SendPhoto(TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath());
                }
            }
        }

        @Override
        public void onCancel()
        {

        }

    }


}
