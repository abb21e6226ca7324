/*
 * Shows a parsed dictionary lookup as a vertical RecyclerView, filled by messages rather than by
 * fragment arguments. init registers mHandler with HandlerOpt under a fixed key and sets up the
 * list with a SimpleCvAdapter. Each message with what 0 carries a JSONObject; the handler empties
 * the working lists with cclear, walks the sections under its "dict" object, and turns each
 * section into a BaiDuInfo item tagged with a type from 0 to 4. The finished baidu list reaches
 * the adapter in a single setData call. All parsing state lives in the fragment's list fields, so
 * a message must be fully handled before the next one, and only after init has run.
 */
package com.ralredex.translationdog.fragment.stringtrans;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.string_trans_adapter.SimpleCvAdapter;
import com.ralredex.translationdog.bean.BaiDuInfo;
import com.ralredex.translationdog.util.HandlerOpt;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 百度点击条目后的结果展示
 */
@Deprecated
public class SimpleFragment extends Fragment {
    /**
     * Inflated once and kept, so onCreateView can hand back the same view tree each time the
     * fragment's view is recreated.
     */
    private View mView;
    private Context mContext;
    private RecyclerView stringTransLvSimple;
    private SimpleCvAdapter simpleAdapter;
    /**
     * Set only when a response carries simpleMeans.tags, and cclear does not reset it, so it keeps
     * its last value from one message to the next.
     */
    private String tags;
    /**
     * Filled from useCase.collocation.desc; like tags, it is a field that cclear leaves untouched,
     * so it carries over between messages.
     */
    private String desc;
    /**
     * Receives the lookup results. Each message handled here must have what 0 and a JSONObject in
     * obj, and simpleAdapter must already exist, which init ensures.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Messages with any other what value are ignored, and the list on screen stays as it
            // is.
            if (msg.what == 0) {
                // Must run before parsing, because every section below appends to the shared list
                // fields. Without this step, items from the previous response would stay mixed
                // into the new one.
                cclear(); //清空数据
                JSONObject jsonObject = (JSONObject) msg.obj;
                // If "dict" is missing or null, nothing is parsed, and the adapter still receives
                // the list that was just cleared, so the screen shows no items.
                if (jsonObject.has("dict") && !jsonObject.isNull("dict")) {
                    JSONObject jobj = jsonObject.optJSONObject("dict");
                    if (jobj.has("simpleMeans") && !jobj.isNull("simpleMeans")) {
                        JSONObject sObj = jobj.optJSONObject("simpleMeans");
                        // One BaiDuInfo per section. It is added to baidu only when wordMeans is
                        // present, even if tags were read.
                        BaiDuInfo bdif = new BaiDuInfo();
                        if (sObj.has("tags") && !sObj.isNull("tags")) {
                            JSONArray taga = sObj.optJSONArray("tags");
                            // Kept as the array's raw JSON text, brackets and quotes included,
                            // e.g. ["n.","v."] stays exactly that string.
                            tags = taga.toString();
                        }
                        if (sObj.has("wordMeans") && !sObj.isNull("wordMeans")) {
                            JSONArray wm = sObj.optJSONArray("wordMeans");
                            // Each wordMeans entry becomes one SimpleMeans. Its part and means
                            // stay unset when their keys are absent or null.
                            for (int i = 0; i < wm.length(); i++) {
                                BaiDuInfo.SimpleMeans sm = new BaiDuInfo.SimpleMeans();
                                JSONObject wmobj = wm.optJSONObject(i);
                                if (wmobj.has("part") && !wmobj.isNull("part")) {
                                    String part = wmobj.optString("part");
                                    sm.setPart(part);
                                }
                                if (wmobj.has("means") && !wmobj.isNull("means")) {
                                    JSONObject mea = wmobj.optJSONObject("means");
                                    if (mea.has("mean") && !mea.isNull("mean")) {
                                        JSONArray mean = mea.optJSONArray("mean");
                                        // strip removes any run of '[' or ']' characters at either
                                        // end. For example ["run","sprint"] becomes
                                        // "run","sprint", with the inner quotes and commas left
                                        // in.
                                        String name = StringUtils.strip(mean.toString(), "[]");
                                        sm.setMeans(name);
                                    }
                                }
                                // All entries go into the single simplelist field, and that same
                                // list object is passed to the item on every pass. After the loop
                                // it holds every entry of this response.
                                simplelist.add(sm);
                                bdif.setSimpleMeansList(simplelist);
                            }
                            // Type 0 marks the short-meanings section. The adapter receives it
                            // together with the other typed items in one list.
                            bdif.setTags(tags);
                            bdif.setType(0);
                            baidu.add(bdif);
                        }
                    }
                    if (jobj.has("edict") && !jobj.isNull("edict")) {
                        JSONObject eObj = jobj.optJSONObject("edict");
                        BaiDuInfo bdif = new BaiDuInfo();
                        if (eObj.has("item") && !eObj.isNull("item")) {
                            JSONArray itema = eObj.optJSONArray("item");
                            for (int i = 0; i < itema.length(); i++) {
                                BaiDuInfo.Edict edict = new BaiDuInfo.Edict();
                                JSONObject itemo = itema.optJSONObject(i);
                                if (itemo.has("p") && !itemo.isNull("p")) {
                                    edict.setP(itemo.optString("p"));
                                }
                                // A new list is made for each edict item, so each Edict keeps its
                                // own groups rather than adding to one shared list.
                                groupslist = new ArrayList<BaiDuInfo.Edict.Groups>();
                                JSONArray groupsa = itemo.optJSONArray("groups");
                                for (int k = 0; k < groupsa.length(); k++) {
                                    JSONObject groupso = groupsa.optJSONObject(k);
                                    BaiDuInfo.Edict.Groups groups = new BaiDuInfo.Edict.Groups();
                                    if (groupso.has("tr") && !groupso.isNull("tr")) {
                                        JSONArray traja = groupso.optJSONArray("tr");
                                        // The "tr" array is flattened to one string with its outer
                                        // brackets removed, the same way as the other array fields
                                        // below.
                                        groups.setTr(StringUtils.strip(traja.toString(), "[]"));
                                    }
                                    if (groupso.has("similarWord") && !groupso.isNull("similarWord")) {
                                        JSONArray similarWorda = groupso.optJSONArray("similarWord");
                                        groups.setSimilarWord(StringUtils.strip(similarWorda.toString(), "[]"));
                                    }
                                    if (groupso.has("example") && !groupso.isNull("example")) {
                                        JSONArray examplea = groupso.optJSONArray("example");
                                        groups.setExample(StringUtils.strip(examplea.toString(), "[]"));
                                    }
                                    groupslist.add(groups);
                                    edict.setGroups(groupslist);
                                }
                                // Edicts build up in the edictlist field, which is given to the
                                // one type 1 item after each entry.
                                edictlist.add(edict);
                                bdif.setEdictList(edictlist);
                            }
                            // Type 1 is added only when the edict object has an "item" array. An
                            // edict without items adds nothing to baidu.
                            bdif.setType(1);
                            baidu.add(bdif);
                        }
                    }
                    if (jobj.has("useCase") && !jobj.isNull("useCase")) {
                        JSONObject uObj = jobj.optJSONObject("useCase");
                        // A single BaiDuInfo gathers the collocation, idiom and phrasal-verb parts
                        // of useCase, and it becomes the type 2 item.
                        BaiDuInfo bdif = new BaiDuInfo();
                        if (uObj.has("collocation") && !uObj.isNull("collocation")) {
                            JSONObject colObj = uObj.optJSONObject("collocation");
                            if (colObj.has("desc") && !colObj.isNull("desc")) {
                                desc = colObj.optString("desc");
                            }
                            if (colObj.has("data") && !colObj.isNull("data")) {
                                JSONArray data = colObj.optJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    BaiDuInfo.UseCase.Collocation collocation = new BaiDuInfo.UseCase.Collocation();
                                    JSONObject dataObj = data.optJSONObject(i);
                                    // Unlike most keys here, "p" is checked only with has, so a
                                    // present but null value still reaches optString.
                                    if (dataObj.has("p")) {
                                        collocation.setP(dataObj.optString("p"));
                                    }
                                    if (dataObj.has("ex") && !dataObj.isNull("ex")) {
                                        JSONArray ex = dataObj.optJSONArray("ex");
                                        // A fresh Ex list for each collocation keeps the example
                                        // sentences of one collocation apart from those of the
                                        // next.
                                        exlist = new ArrayList<BaiDuInfo.UseCase.Collocation.Ex>();
                                        for (int j = 0; j < ex.length(); j++) {
                                            BaiDuInfo.UseCase.Collocation.Ex exl = new BaiDuInfo.UseCase.Collocation.Ex();
                                            JSONObject exobj = ex.optJSONObject(j);
                                            if (exobj.has("chText")) {
                                                exl.setChText(exobj.optString("chText"));
                                            }
                                            if (exobj.has("enText")) {
                                                exl.setEnText(exobj.optString("enText"));
                                            }
                                            exlist.add(exl);
                                            collocation.setExes(exlist);
                                        }
                                    }
                                    // Collocations build up in collocationlist across the data
                                    // array, and that whole list is given to the item after each
                                    // one.
                                    collocationlist.add(collocation);
                                    bdif.setCollocationList(collocationlist);
                                }
                            }
                        }
                        if (uObj.has("idiom") && !uObj.isNull("idiom")) {
                            JSONArray idiom = uObj.optJSONArray("idiom");
                            for (int i = 0; i < idiom.length(); i++) {
                                JSONObject idiomo = idiom.optJSONObject(i);
                                BaiDuInfo.UseCase.Idiom idiom1 = new BaiDuInfo.UseCase.Idiom();
                                if (idiomo.has("p")) {
                                    idiom1.setP(idiomo.optString("p"));
                                }
                                if (idiomo.has("data")) {
                                    JSONArray data = idiomo.optJSONArray("data");
                                    // A new data list is made for each idiom entry, so every Idiom
                                    // gets only its own data elements.
                                    dataList = new ArrayList<BaiDuInfo.UseCase.Idiom.data>();
                                    for (int j = 0; j < data.length(); j++) {
                                        JSONObject data1o = data.optJSONObject(j);
                                        BaiDuInfo.UseCase.Idiom.data data1 = new BaiDuInfo.UseCase.Idiom.data();
                                        if (data1o.has("enText")) {
                                            data1.setEnText(data1o.optString("enText"));
                                        }
                                        if (data1o.has("data")) {
                                            JSONArray data2a = data1o.optJSONArray("data");
                                            data1List = new ArrayList<BaiDuInfo.UseCase.Idiom.data.data1>();
                                            // The text pairs sit three levels further down: data,
                                            // then data, then data, and only the first element of
                                            // the innermost array is read. Elements without a
                                            // "data" key at any level are skipped.
                                            for (int d = 0; d < data2a.length(); d++) {
                                                JSONObject data2o = data2a.optJSONObject(d);
                                                if (data2o.has("data")) {
                                                    JSONArray data3a = data2o.optJSONArray("data");
                                                    for (int k = 0; k < data3a.length(); k++) {
                                                        JSONObject data3o = data3a.optJSONObject(k);
                                                        if (data3o.has("data")) {
                                                            JSONArray data4a = data3o.optJSONArray("data");
                                                            // JSONArray.isNull is true both for a null element
                                                            // and for an index beyond the end, so an empty
                                                            // innermost array adds nothing.
                                                            if (!data4a.isNull(0)) {
                                                                JSONObject data4o = data4a.optJSONObject(0);
                                                                BaiDuInfo.UseCase.Idiom.data.data1 data11 = new BaiDuInfo.UseCase.Idiom.data.data1();
                                                                if (data4o.has("enText")) {
                                                                    data11.setEnText(data4o.optString("enText"));
                                                                }
                                                                if (data4o.has("chText")) {
                                                                    data11.setChText(data4o.optString("chText"));
                                                                }
                                                                // data1List is made new per idiom data element, so
                                                                // the pairs gathered here belong only to the current
                                                                // data1.
                                                                data1List.add(data11);
                                                                data1.setData1List(data1List);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        dataList.add(data1);
                                        idiom1.setDataList(dataList);
                                    }
                                }
                                idiomList.add(idiom1);
                                bdif.setIdiomList(idiomList);
                            }
                        }
                        if (uObj.has("phrasalverb") && !uObj.isNull("phrasalverb")) {
                            JSONObject phrasalverb = uObj.optJSONObject("phrasalverb");
                            // Only the "collins" array under phrasalverb is read. Each of its
                            // entries gives one Phrasalverb with a title and translations.
                            if (phrasalverb.has("collins")) {
                                JSONArray collins = phrasalverb.optJSONArray("collins");
                                for (int i = 0; i < collins.length(); i++) {
                                    JSONObject collinso = collins.optJSONObject(i);
                                    BaiDuInfo.UseCase.Phrasalverb phrasalverb1 = new BaiDuInfo.UseCase.Phrasalverb();
                                    if (collinso.has("tit")) {
                                        JSONArray tita = collinso.optJSONArray("tit");
                                        // The title array has its outer brackets stripped; the
                                        // trans array below is stored with its brackets kept.
                                        phrasalverb1.setTit(StringUtils.strip(tita.toString(), "[]"));
                                    }
                                    if (collinso.has("trans")) {
                                        JSONArray transa = collinso.optJSONArray("trans");
                                        phrasalverb1.setTrans(transa.toString());
                                    }
                                    phrasalverblist.add(phrasalverb1);
                                    bdif.setPhrasalverbs(phrasalverblist);
                                }
                            }
                        }
                        // The type 2 item is added whenever useCase is present, even if none of
                        // its three parts were found. desc may come from an earlier message if
                        // this one has none.
                        bdif.setDesc(desc);
                        bdif.setType(2);
                        baidu.add(bdif);
                    }
                    if (jobj.has("sanyms") && !jobj.isNull("sanyms")) {
                        JSONObject sObj = jobj.optJSONObject("sanyms");
                        BaiDuInfo bdif = new BaiDuInfo();
                        // The nested "sanyms" array sits inside the object of the same name.
                        // Without it, no type 3 item is added.
                        if (sObj.has("sanyms")) {
                            JSONArray sa = sObj.optJSONArray("sanyms");
                            for (int i = 0; i < sa.length(); i++) {
                                JSONObject sanoj = sa.optJSONObject(i);
                                BaiDuInfo.Sanyms sanyms = new BaiDuInfo.Sanyms();
                                if (sanoj.has("tit") && !sanoj.isNull("tit")) {
                                    String tit = sanoj.optString("tit");
                                    sanyms.setTit(tit);
                                }
                                if (sanoj.has("data") && !sanoj.isNull("data")) {
                                    JSONArray data = sanoj.optJSONArray("data");
                                    // A fresh list per sanyms entry keeps each entry's words
                                    // separate. Each element gets a p string and a
                                    // bracket-stripped d.
                                    dataArrayList = new ArrayList<BaiDuInfo.Sanyms.data>();
                                    for (int k = 0; k < data.length(); k++) {
                                        JSONObject datao = data.optJSONObject(k);
                                        BaiDuInfo.Sanyms.data data1 = new BaiDuInfo.Sanyms.data();
                                        if (datao.has("p")) {
                                            data1.setP(datao.optString("p"));
                                        }
                                        if (datao.has("d")) {
                                            JSONArray da = datao.optJSONArray("d");
                                            data1.setD(StringUtils.strip(da.toString(), "[]"));
                                        }
                                        dataArrayList.add(data1);
                                        sanyms.setList(dataArrayList);
                                    }
                                }
                                // Entries build up in sanymslist, which is given to the single
                                // type 3 item after each one.
                                sanymslist.add(sanyms);
                                bdif.setSanymsList(sanymslist);
                            }
                            bdif.setType(3);
                            baidu.add(bdif);
                        }
                    }
                    // Unlike the other sections, "synonym" is read as an array directly under
                    // dict. The type 4 item is added even when that array is empty.
                    if (jobj.has("synonym") && !jobj.isNull("synonym")) {
                        JSONArray synonymArray = jobj.optJSONArray("synonym");
                        BaiDuInfo bdif = new BaiDuInfo();
                        for (int i = 0; i < synonymArray.length(); i++) {
                            JSONObject synonymObj = synonymArray.optJSONObject(i);
                            BaiDuInfo.Synonym synonym = new BaiDuInfo.Synonym();
                            if (synonymObj.has("words") && !synonymObj.isNull("words")) {
                                JSONArray wordsA = synonymObj.optJSONArray("words");
                                synonym.setWords(StringUtils.strip(wordsA.toString(), "[]"));
                            }
                            if (synonymObj.has("guide") && !synonymObj.isNull("guide")) {
                                synonym.setGuide(synonymObj.optString("guide"));
                            }
                            if (synonymObj.has("synonyms") && !synonymObj.isNull("synonyms")) {
                                JSONArray synonym1A = synonymObj.optJSONArray("synonyms");
                                // A new Synonyms list is made for each synonym group, and a new Ex
                                // list for each Synonyms entry below, so examples and entries do
                                // not leak between groups.
                                synonymsArrayList = new ArrayList<BaiDuInfo.Synonym.Synonyms>();
                                for (int k = 0; k < synonym1A.length(); k++) {
                                    JSONObject synonym1O = synonym1A.optJSONObject(k);
                                    BaiDuInfo.Synonym.Synonyms synonym1 = new BaiDuInfo.Synonym.Synonyms();
                                    if (synonym1O.has("bx") && !synonym1O.isNull("bx")) {
                                        synonym1.setBx(synonym1O.optString("bx"));
                                    }
                                    if (synonym1O.has("ex") && !synonym1O.isNull("ex")) {
                                        JSONArray exA = synonym1O.optJSONArray("ex");
                                        exList = new ArrayList<BaiDuInfo.Synonym.Synonyms.Ex>();
                                        for (int m = 0; m < exA.length(); m++) {
                                            JSONObject exO = exA.optJSONObject(m);
                                            BaiDuInfo.Synonym.Synonyms.Ex ex = new BaiDuInfo.Synonym.Synonyms.Ex();
                                            if (exO.has("chText")) {
                                                ex.setChText(exO.optString("chText"));
                                            }
                                            if (exO.has("enText")) {
                                                ex.setEnText(exO.optString("enText"));
                                            }
                                            exList.add(ex);
                                            synonym1.setEx(exList);
                                        }
                                    }
                                    // The "syn" object supplies the word itself, its p string and
                                    // its d array, stored bracket-stripped like the other array
                                    // fields.
                                    if (synonym1O.has("syn") && !synonym1O.isNull("syn")) {
                                        JSONObject synO = synonym1O.optJSONObject("syn");
                                        if (synO.has("word")) {
                                            synonym1.setWord(synO.optString("word"));
                                        }
                                        if (synO.has("p")) {
                                            synonym1.setP(synO.optString("p"));
                                        }
                                        if (synO.has("d")) {
                                            JSONArray dA = synO.optJSONArray("d");
                                            synonym1.setD(StringUtils.strip(dA.toString(), "[]"));
                                        }
                                    }
                                    synonymsArrayList.add(synonym1);
                                    synonym.setSynonyms(synonymsArrayList);
                                }
                            }
                            synonymList.add(synonym);
                            bdif.setSynonymList(synonymList);
                        }
                        // Type 4 marks the synonym-discrimination section, always the last item
                        // added, so baidu holds the sections in the order 0, 1, 2, 3, 4 for those
                        // present.
                        bdif.setType(4);
                        baidu.add(bdif);
                    }
                }
                // Passes the same baidu list object on every message. It was cleared and refilled
                // above, so the adapter sees only this response's sections.
                simpleAdapter.setData(baidu);
            }
        }
    };
    /**
     * The list shown by the adapter, with at most one item per section type. Emptied by cclear at
     * the start of each message.
     */
    private List<BaiDuInfo> baidu = new ArrayList<BaiDuInfo>();
    //简明翻译
    private List<BaiDuInfo.SimpleMeans> simplelist = new ArrayList<BaiDuInfo.SimpleMeans>();
    //基本词典
    private List<BaiDuInfo.Edict> edictlist = new ArrayList<BaiDuInfo.Edict>();
    /**
     * Replaced by a new list for every edict item during parsing, so this starting list is used
     * only until the first edict entry is read.
     */
    private List<BaiDuInfo.Edict.Groups> groupslist = new ArrayList<BaiDuInfo.Edict.Groups>();
    //近观近义词
    private List<BaiDuInfo.Sanyms> sanymslist = new ArrayList<BaiDuInfo.Sanyms>();
    /**
     * Replaced per sanyms entry while parsing. The field only holds the list of the entry being
     * read.
     */
    private List<BaiDuInfo.Sanyms.data> dataArrayList = new ArrayList<BaiDuInfo.Sanyms.data>();
    //用法
    private List<BaiDuInfo.UseCase.Collocation> collocationlist = new ArrayList<BaiDuInfo.UseCase.Collocation>();
    /**
     * Reassigned for each collocation that has an "ex" array, so at any moment it holds the
     * examples of the current collocation.
     */
    private List<BaiDuInfo.UseCase.Collocation.Ex> exlist = new ArrayList<BaiDuInfo.UseCase.Collocation.Ex>();
    private List<BaiDuInfo.UseCase.Idiom> idiomList = new ArrayList<BaiDuInfo.UseCase.Idiom>();
    /**
     * dataList and data1List are both reassigned per idiom and per idiom data element, so they act
     * as scratch references for the current level of nesting.
     */
    private List<BaiDuInfo.UseCase.Idiom.data> dataList = new ArrayList<BaiDuInfo.UseCase.Idiom.data>();
    private List<BaiDuInfo.UseCase.Idiom.data.data1> data1List = new ArrayList<BaiDuInfo.UseCase.Idiom.data.data1>();
    private List<BaiDuInfo.UseCase.Phrasalverb> phrasalverblist = new ArrayList<BaiDuInfo.UseCase.Phrasalverb>();
    //同义词，辨析
    private List<BaiDuInfo.Synonym> synonymList = new ArrayList<BaiDuInfo.Synonym>();
    /**
     * Both synonym lists are replaced per group and per entry while parsing. cclear clears
     * whatever lists they point to at that moment.
     */
    private List<BaiDuInfo.Synonym.Synonyms> synonymsArrayList = new ArrayList<BaiDuInfo.Synonym.Synonyms>();
    private List<BaiDuInfo.Synonym.Synonyms.Ex> exList = new ArrayList<BaiDuInfo.Synonym.Synonyms.Ex>();

    /**
     * Reuses the cached view instead of inflating again. It first detaches the view from its old
     * parent, because a view that still has a parent cannot be attached to the new container.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            // attachToRoot is false because the fragment system adds the returned view to the
            // container itself.
            mView = inflater.inflate(R.layout.string_string_simple, container, false);
        }
        return mView;
    }

    /**
     * Runs after onCreateView, so mView already exists when init looks up the RecyclerView inside
     * it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getContext();
        init();
    }

    /**
     * Called each time onActivityCreated runs. It registers the handler again and builds a new
     * adapter each time, so any data shown earlier is not carried into the new adapter.
     */
    private void init() {
        // This key is how other code finds mHandler through HandlerOpt to send it results.
        // Registering before the adapter exists leaves a short window where a message would find
        // simpleAdapter unset.
        HandlerOpt.getInstance().setHandler("HandlerId_SimpleFragment", mHandler);
        stringTransLvSimple = mView.findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        stringTransLvSimple.setLayoutManager(layoutManager);
        simpleAdapter = new SimpleCvAdapter(mContext);
        stringTransLvSimple.setAdapter(simpleAdapter);

    }

    /**
     * Empties every working list before a new response is parsed. It clears whatever lists the
     * fields refer to at that moment, including those swapped in during the last parse, but leaves
     * the tags and desc strings as they were.
     */
    private void cclear() {
        baidu.clear();
        simplelist.clear();
        edictlist.clear();
        groupslist.clear();
        exlist.clear();
        collocationlist.clear();
        data1List.clear();
        dataList.clear();
        idiomList.clear();
        phrasalverblist.clear();
        dataArrayList.clear();
        sanymslist.clear();
        exList.clear();
        synonymsArrayList.clear();
        synonymList.clear();
    }
}
