/*
 * Shows a fixed three-entry function menu in a list and sends each tap to the login screen, to a
 * HomeActivity call, or to another activity. refreshData reloads the cached user from DataStoreOpt
 * on resume and whenever visibility changes. The click handler reads that cached field, so while
 * no user has been loaded every tap goes to login. initData builds the list and adapter once.
 */
package com.ralredex.translationdog.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.HomeActivity;
import com.ralredex.translationdog.activity.LoginNewActivity;
import com.ralredex.translationdog.activity.YidongTransActivity;
import com.ralredex.translationdog.adapter.FunctionAdapter;
import com.ralredex.translationdog.base.AbstractLazyFragment;
import com.ralredex.translationdog.bean.FunctionBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.util.BurialPointRecordUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.DataStoreOpt;

import java.util.ArrayList;
import java.util.List;

public class FunctionFragment extends AbstractLazyFragment {

    @BindView(R.id.rv_function)
    RecyclerView mRecyclerView;

    /**
     * Cached logged-in user; it stays null until refreshData runs while the fragment is visible,
     * and null makes every menu tap open the login screen.
     */
    private User mUser ;


    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();

    }

    /**
     * Re-reads the user whenever visibility changes, so a login made while another page was shown
     * is seen when this page returns.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshData();
    }

    private void refreshData(){
        //如果这里isVisible作为条件是 只有切换到此fragment才会刷新（页面created时mUser必为null），如果没有这个条件（也就是只用getActivity() != null 来控制） 关闭页面fragment都会随activity重建，created后不可见时也会执行。
        if (isVisible && getActivity() != null) {
            mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        }
    }


    @Override
    public void initData() {
        // The type numbers 1 to 3 are what the switch below dispatches on; the two strings give
        // each entry's Chinese and English label.
        List<FunctionBean> modelData = new ArrayList<>();
        modelData.add(new FunctionBean(1, R.mipmap.ic_fragment_function_photo_translation,"拍照翻译","Photo Translation"));
        modelData.add(new FunctionBean(2, R.mipmap.ic_fragment_function_format_conversion,"格式转换","Format Conversion"));
        modelData.add(new FunctionBean(3, R.mipmap.ic_fragment_function_website_translation,"网页翻译","Website Translation"));

        FunctionAdapter functionAdapter = new FunctionAdapter(modelData);

        functionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rapid repeat taps, as judged by ClickUtils.isFastClick, are dropped before any
            // navigation or recording.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Checks the index so a stale position cannot make get throw.
            if (modelData != null && modelData.size() > position) {
                FunctionBean functionBean = modelData.get(position);
                int type = functionBean.getType();
                // The login check comes before the switch, so no event is recorded for taps made
                // while mUser is null.
                if (mUser == null){
                    startActivity(new Intent(getActivity(), LoginNewActivity.class));
                    return;
                }
                // Types 1 and 2 act only when hosted by HomeActivity, passing it 3 or 4 with
                // false; type 3 opens YidongTransActivity directly. Any other type does nothing.
                switch (type){
                    case 1:
                        //拍照翻译
                        BurialPointRecordUtils.generalRecord(getContext(), "v0044");
                        if (getActivity() instanceof HomeActivity){
                            ((HomeActivity)getActivity()).setPermission(3,false);
                        }
                        break;
                    case 2:
                        //格式转换
                        BurialPointRecordUtils.generalRecord(getContext(), "v0083");
                        if (getActivity() instanceof HomeActivity){
                            ((HomeActivity)getActivity()).setPermission(4,false);
                        }
                        break;
                    case 3:
                        //网页翻译
                        BurialPointRecordUtils.generalRecord(getContext(), "v0084");
                        startActivity(new Intent(getActivity(), YidongTransActivity.class));
                        break;
                }

            }
        });
        // The layout manager is set together with the adapter, so the list renders as a single
        // vertical column.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(functionAdapter);


    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_function;
    }

    @Override
    public void initListener() {

    }


}
