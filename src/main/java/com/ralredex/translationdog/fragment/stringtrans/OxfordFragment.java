/*
 * Shows one Oxford dictionary part as a list. newInstance stores the part bean and a p string in
 * the fragment arguments, and onCreate reads them back. onCreateView keeps the data items whose p
 * matches the bean's own p and gives copies of them to a NiuJinAdapter keyed by that p. The view
 * is inflated once and detached from any old parent when it is reused.
 */
package com.ralredex.translationdog.fragment.stringtrans;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.string_trans_adapter.NiuJinAdapter;
import com.ralredex.translationdog.bean.BaiDuInfo;
import com.ralredex.translationdog.ui.MyListView;
import com.ralredex.translationdog.util.HandlerOpt;
import com.ralredex.translationdog.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OxfordFragment extends Fragment {

    private MyListView lv_niujin;
    private NiuJinAdapter adapter;
    private View view;
    private String p;
    private Bundle bundle;
    private BaiDuInfo.Oxford oxford;
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what=msg.what;
        }
    };

    public static OxfordFragment newInstance(BaiDuInfo.Oxford oxford, String p){
        OxfordFragment newsFragment=new OxfordFragment();
        Bundle bundle=new Bundle();
        bundle.putString("p",p);
        // The bean travels through the arguments Bundle by Java serialization under the key gates,
        // which onCreate reads back with the same key.
        bundle.putSerializable("gates",oxford);
        newsFragment.setArguments(bundle);
        return newsFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; without arguments, getArguments returns null and
        // the next line throws.
        bundle=getArguments();
        p=bundle.getString("p");
        oxford= (BaiDuInfo.Oxford) bundle.getSerializable("gates");
    }

    private List<BaiDuInfo.Oxford.Data> dataList2=new ArrayList<>();
    private List<BaiDuInfo.Oxford.Data> dataList=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(view==null){
            view=inflater.inflate(R.layout.baidu_recy_item,container,false);

        }
        ViewGroup group=(ViewGroup)view.getParent();
        if(group!=null){
            group.removeView(view);
        }
        lv_niujin=(MyListView) view.findViewById(R.id.lv_niujin);
        LogUtil.logE(p);
        HandlerOpt.getInstance().setHandler("HandlerId_OxfordFragment", mHandler);
        // Emptied first because onCreateView can run again for the same fragment; without this,
        // entries would be added twice.
        dataList2.clear();
        dataList=oxford.getDataList();
        for(int i=0;i<dataList.size();i++) {
            BaiDuInfo.Oxford.Data data=new BaiDuInfo.Oxford.Data();
                // Matching uses the bean's p, not the p argument, and calls equals on it, so the
                // bean's p must be non-null; items whose p was never set do not match.
                if(oxford.getP().equals(dataList.get(i).getP())){
                    data.setEnText(dataList.get(i).getEnText());
                    data.setChText(dataList.get(i).getChText());
                    data.setDataList(dataList.get(i).getDataList());
                    dataList2.add(data);
                }
        }

        adapter=new NiuJinAdapter(getActivity(),oxford.getP());

        lv_niujin.setAdapter(adapter);
        adapter.setData(dataList2);
        return view;
    }
}
