package com.ralredex.translationdog.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralredex.translationdog.ui.DeleteEditText;
import com.ralredex.translationdog.ui.SideBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;

public class LanguageActivity2_ViewBinding implements Unbinder {
    private LanguageActivity2 target;

    private View ivBackView;

    private View fileTvLoadView;

    public LanguageActivity2_ViewBinding(LanguageActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public LanguageActivity2_ViewBinding(final LanguageActivity2 target, View source) {
        this.target = target;

        View view;
        target.rlTvLangauge = Utils.findRequiredViewAsType(source, R.id.rl_tv_langauge, "field 'rlTvLangauge'", RelativeLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.homeInput = Utils.findRequiredViewAsType(source, R.id.home_input, "field 'homeInput'", DeleteEditText.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.file_tv_load, "field 'fileTvLoad' and method 'onViewClicked'");
        target.fileTvLoad = Utils.castView(view, R.id.file_tv_load, "field 'fileTvLoad'", TextView.class);
        fileTvLoadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LanguageActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fileTvLoad = null;
        target.rlTvLangauge = null;
        target.listView = null;
        target.homeInput = null;
        target.sideBar = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        fileTvLoadView.setOnClickListener(null);
        fileTvLoadView = null;
    }
}
