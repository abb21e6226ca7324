/*
 * Shows dictionary entries from a JSON result delivered through a Handler message. The handler
 * walks dict, collins and menus, builds one Collins bean per menu with its entries and their
 * meaning types, and gives the list to a CollinsRcAdapter in a vertical RecyclerView. init
 * registers the handler in the HandlerOpt singleton under a fixed key and creates the adapter, so
 * messages can only be handled after onActivityCreated has run. The inflated view is kept and
 * reused when the view is created again.
 */
package com.ralredex.translationdog.fragment.stringtrans;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.string_trans_adapter.CollinsRcAdapter;
import com.ralredex.translationdog.bean.BaiDuInfo;
import com.ralredex.translationdog.util.HandlerOpt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollinsFragment extends Fragment{

    private CollinsRcAdapter Collinsadapter;
    private RecyclerView collins_recycleview;
    private Context mContext;
    private View mView;
    /**
     * Only messages with what 0 are handled, and their obj must be a JSONObject, or the cast below
     * throws.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
                // Clears the previous result first so a new message replaces the list rather than
                // appending to it.
                cclear();
                JSONObject jsonObject= (JSONObject) msg.obj;
                // Every level is checked with has and isNull; if any is missing the loops are
                // skipped and the adapter still receives the cleared, empty list.
                if(jsonObject.has("dict")&&!jsonObject.isNull("dict")){
                    JSONObject dict=jsonObject.optJSONObject("dict");

                    if(dict.has("collins")&&!dict.isNull("collins")){
                        JSONObject collins=dict.optJSONObject("collins");
                        if(collins.has("menus")&&!collins.isNull("menus")){
                            JSONArray menus=collins.optJSONArray("menus");
                            for(int i=0;i<menus.length();i++){
                                JSONObject menusobj=menus.optJSONObject(i);
                                BaiDuInfo.Collins collinsbean=new BaiDuInfo.Collins();
                                if(menusobj.has("item")&&!menusobj.isNull("item")){
                                    collinsbean.setItem(menusobj.optString("item"));
                                }
                                if(menusobj.has("tran")&&!menusobj.isNull("tran")){
                                    collinsbean.setTran(menusobj.optString("tran"));
                                }
                                if(menusobj.has("entry")&&!menusobj.isNull("entry")){
                                    JSONArray entry=menusobj.optJSONArray("entry");
                                    // A new list per menu, so each Collins bean keeps its own
                                    // entries; the field only remembers the latest one, which is
                                    // the one cclear then clears.
                                    entryList=new ArrayList<>();
                                    for (int j=0;j<entry.length();j++){
                                        JSONObject entryobj=entry.optJSONObject(j);
                                        BaiDuInfo.Collins.Entry entrybean=new BaiDuInfo.Collins.Entry();
                                        if(entryobj.has("def")&&!entryobj.isNull("def")){
                                            entrybean.setDef(entryobj.optString("def"));
                                        }
                                        if(entryobj.has("tran")&&!entryobj.isNull("tran")){
                                            entrybean.setTran(entryobj.optString("tran"));
                                        }
                                        if(entryobj.has("posp")&&!entryobj.isNull("posp")){
                                            entrybean.setPosp(entryobj.optString("posp"));
                                        }
                                        if(entryobj.has("meanType")&&!entryobj.isNull("meanType")){
                                            JSONArray meanType=entryobj.optJSONArray("meanType");
                                            // Same pattern one level down: each entry gets its own
                                            // meaning-type list.
                                            meanTypeList=new ArrayList<>();
                                            for(int k=0;k<meanType.length();k++){
                                                JSONObject meanTypeobj=meanType.optJSONObject(k);
                                                BaiDuInfo.Collins.Entry.MeanType meanTypebean=new BaiDuInfo.Collins.Entry.MeanType();
                                                // Unlike the outer keys, these two are tested with
                                                // has only, not isNull.
                                                if(meanTypeobj.has("enText")){
                                                    meanTypebean.setEnText(meanTypeobj.optString("enText"));
                                                }
                                                if(meanTypeobj.has("chText")){
                                                    meanTypebean.setChText(meanTypeobj.optString("chText"));
                                                }
                                                meanTypeList.add(meanTypebean);
                                                // Re-set on every pass with the same list, so the
                                                // entry ends up holding all its meaning types once
                                                // the loop finishes.
                                                entrybean.setMeanTypeList(meanTypeList);
                                            }
                                        }
                                        entryList.add(entrybean);
                                        collinsbean.setEntryList(entryList);
                                    }
                                }

                                // A menu is added even when item, tran and entry are all absent,
                                // giving a bean with none of them set.
                                collinslist.add(collinsbean);
                            }
                        }
                    }
                }
                Collinsadapter.setData(collinslist);
            }
        }
    };
    /**
     * Reused across messages; cclear empties it before each parse.
     */
    private List<BaiDuInfo.Collins> collinslist=new ArrayList<>();
    private List<BaiDuInfo.Collins.Entry> entryList=new ArrayList<>();
    private List<BaiDuInfo.Collins.Entry.MeanType> meanTypeList=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On re-creation the kept view is detached from its old parent, since Android throws if a
        // view that still has a parent is added to another.
        if(mView!=null){
            ViewGroup viewGroup=(ViewGroup)mView.getParent();
            if(viewGroup!=null){
                viewGroup.removeView(mView);
            }
        }else {
            mView = inflater.inflate(R.layout.string_string_collins, container, false);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext is set before init because the layout manager and adapter are built with it.
        mContext=getContext();
        init();
    }

    private void cclear(){
        collinslist.clear();
        entryList.clear();
        meanTypeList.clear();
    }

    /**
     * Depends on mView from onCreateView; the handler in turn depends on the Collinsadapter
     * created here.
     */
    private void init(){
        HandlerOpt.getInstance().setHandler("HandlerId_CollinsFragment", mHandler);
        collins_recycleview=(RecyclerView) mView.findViewById(R.id.collins_recycleview);
        LinearLayoutManager llm=new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        collins_recycleview.setLayoutManager(llm);
        Collinsadapter=new CollinsRcAdapter(mContext);
        collins_recycleview.setAdapter(Collinsadapter);

    }
}
