/*
 * Shows Oxford dictionary parts as tabs over a pager, driven by a JSON result delivered through a
 * Handler message. The handler walks dict, oxford and the inner oxford array. It builds one Oxford
 * bean per non-null entry, holding its part key p, its data items and their nested data. It then
 * refreshes the pager adapter and refills the horizontal tab list with those beans. init registers
 * the handler in the HandlerOpt singleton under a fixed key and wires tabs and pager to each
 * other, so clicking a tab turns the page and turning a page moves the tab highlight.
 */
package com.ralredex.translationdog.fragment.stringtrans;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.string_trans_adapter.FragmentAdapter;
import com.ralredex.translationdog.adapter.string_trans_adapter.HoriListAdapter;
import com.ralredex.translationdog.bean.BaiDuInfo;
import com.ralredex.translationdog.ui.HorizontalListView;
import com.ralredex.translationdog.ui.NoScrollViewPager;
import com.ralredex.translationdog.util.HandlerOpt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NiujinFragment extends Fragment{

    private NoScrollViewPager niujin_recycleview;
    private Context mContext;
    private View mView;
    private HorizontalListView horizlist;
    private HoriListAdapter horiadapter;
    /**
     * Page fragments handed to the pager's FragmentAdapter; cleared before each new adapter is
     * set.
     */
    private ArrayList<OxfordFragment> list=new ArrayList<>();
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is handled, and obj must be a JSONObject or the cast throws.
            if(msg.what==0){
                // Empties the three result lists so a new message replaces, rather than appends
                // to, the previous tabs.
                cclear();
                JSONObject jsonObject= (JSONObject) msg.obj;
                if(jsonObject.has("dict")&&!jsonObject.isNull("dict")){
                    JSONObject dict=jsonObject.optJSONObject("dict");
                    if(dict.has("oxford")&&!dict.isNull("oxford")){
                        JSONObject oxford=dict.optJSONObject("oxford");
                        if(oxford.has("oxford")&&!oxford.isNull("oxford")){
                            JSONArray objectArray=oxford.optJSONArray("oxford");
                            for (int i=0;i<objectArray.length();i++){
                               // Null array slots are skipped, so the tab count can be lower than
                               // the array length.
                               if(!objectArray.isNull(i)){
                                   JSONObject object=objectArray.optJSONObject(i);
                                   BaiDuInfo.Oxford oxfordbean=new BaiDuInfo.Oxford();
                                   // p is read after a has check only, without the isNull check
                                   // used on the outer keys.
                                   if(object.has("p")){
                                       oxfordbean.setP(object.optString("p"));
                                   }
                                   if(object.has("data")){
                                       // All data items go into oxdataList, which is one list
                                       // shared by every Oxford bean in this message; each item
                                       // carries its parent's p so readers can pick out the items
                                       // of one part.
                                       JSONArray dataArray=object.optJSONArray("data");
                                       for(int j=0;j<dataArray.length();j++){
                                           if(!dataArray.isNull(j)) {
                                               JSONObject oxdata = dataArray.optJSONObject(j);
                                               BaiDuInfo.Oxford.Data data = new BaiDuInfo.Oxford.Data();
                                               if (oxdata.has("enText")) {
                                                   data.setEnText(oxdata.optString("enText"));

                                                   // The parent's p is copied only when enText is
                                                   // present, so an item without enText carries no p.
                                                   data.setP(object.optString("p"));
                                               }
                                               if (oxdata.has("chText")) {
                                                   data.setChText(oxdata.optString("chText"));
                                               }
                                               // Two levels of nested data are flattened into Data1
                                               // beans; the middle level contributes nothing but
                                               // its own data array.
                                               if (oxdata.has("data")&&!oxdata.isNull("data")) {
                                                   JSONArray data2 = oxdata.optJSONArray("data");

                                                   for (int k = 0; k < data2.length(); k++) {
                                                       if(!data2.isNull(k)){
                                                       JSONObject data2obj = data2.optJSONObject(k);
                                                           if (data2obj.has("data")&&!data2obj.isNull("data")) {
                                                               JSONArray data1 = data2obj.optJSONArray("data");
                                                               for (int l = 0; l < data1.length(); l++) {
                                                                   if(!data1.isNull(l)){
                                                                   BaiDuInfo.Oxford.Data.Data1 data1bean = new BaiDuInfo.Oxford.Data.Data1();
                                                                   JSONObject obj = data1.optJSONObject(l);
                                                                   if (obj.has("chText")) {
                                                                       data1bean.setChText(obj.optString("chText"));
                                                                       // Each Data1 also records the outer part's p and its
                                                                       // parent item's chText, but only when it has its own
                                                                       // chText.
                                                                       data1bean.setP(object.optString("p"));
                                                                       data1bean.setDatachText(oxdata.optString("chText"));
                                                                   }

                                                                   if (obj.has("enText")) {
                                                                       data1bean.setEnText(obj.optString("enText"));
                                                                   }
                                                                   // oxdata1List is likewise one list shared by every
                                                                   // item, so each Data whose nested array has entries
                                                                   // points to that same list.
                                                                   oxdata1List.add(data1bean);
                                                                   data.setDataList(oxdata1List);
                                                               }
                                                               }
                                                           }
                                                       }
                                                   }
                                               }
                                               oxdataList.add(data);
                                               oxfordbean.setDataList(oxdataList);
                                           }
                                       }
                                   }
                                   // The bean is added even when it has no p or data, and it still
                                   // gets a tab.
                                   oxfordlist.add(oxfordbean);
                               }
                            }

                        }
                    }
                }
                list.clear();
                for (int i=0;i<oxfordlist.size();i++){
                }
                // A fresh FragmentAdapter is set on every message, built on the child fragment
                // manager because the pages live inside this fragment.
                niujin_recycleview.setAdapter(new FragmentAdapter(getChildFragmentManager(),list));

                // Tabs are rebuilt from oxfordlist, so tab position i stands for the i-th parsed
                // part.
                horiadapter.clear();
                horiadapter.addItems(oxfordlist);
            }
        }
    };
    private List<BaiDuInfo.Oxford> oxfordlist=new ArrayList<>();
    private List<BaiDuInfo.Oxford.Data> oxdataList=new ArrayList<>();
    private List<BaiDuInfo.Oxford.Data.Data1> oxdata1List=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mView!=null){
            ViewGroup viewGroup=(ViewGroup)mView.getParent();
            if(viewGroup!=null){
                viewGroup.removeView(mView);
            }
        }else {
            mView = inflater.inflate(R.layout.string_string_niujin, container, false);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext=getContext();
        init();
    }

    private void cclear(){
        oxdata1List.clear();
        oxdataList.clear();
        oxfordlist.clear();
    }
    private void init(){
        // Registered under a fixed key in the HandlerOpt singleton; before onActivityCreated runs
        // nothing is registered under it, and horiadapter and the pager do not exist yet.
        HandlerOpt.getInstance().setHandler("HandlerId_NiujinFragment", mHandler);
        niujin_recycleview=(NoScrollViewPager) mView.findViewById(R.id.niujin_recycleview);
        horizlist=(HorizontalListView)mView.findViewById(R.id.horizlist);
        horiadapter=new HoriListAdapter(mContext);
        horizlist.setAdapter(horiadapter);
        horizlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tab click turns the pager to the same index and redraws the tabs with that one
                // highlighted.
                niujin_recycleview.setCurrentItem(position);
                horiadapter.setSelectIndex(position);
                horiadapter.notifyDataSetChanged();
            }
        });
        niujin_recycleview.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the page changes by any means other than a
                // tab click.
                horiadapter.setSelectIndex(position);
                horiadapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
