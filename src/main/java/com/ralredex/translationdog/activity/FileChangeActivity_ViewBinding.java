/*
 * ButterKnife view binding for FileChangeActivity. The constructor finds each required view by id,
 * stores it in the activity's fields, and routes clicks on the submit, back and scan views to
 * onViewClicked. unbind clears those fields and listeners, and may run once per binding.
 */
package com.ralredex.translationdog.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.ui.XEditText;

public class FileChangeActivity_ViewBinding implements Unbinder {
    private FileChangeActivity target;

    private View viewBtSubmit;
    private View viewIvBack;
    private View viewIvScanbt;

    /**
     * Binds against the window's decor view, so the content view must already be set, as in
     * onCreate where ButterKnife.bind follows setContentView.
     */
    public FileChangeActivity_ViewBinding(FileChangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FileChangeActivity_ViewBinding(final FileChangeActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout, and the quoted text names
        // the field in the message.
        target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
        target.xetSearch = Utils.findRequiredViewAsType(source, R.id.xet_search, "field 'xetSearch'", XEditText.class);
        target.lvFile = Utils.findRequiredViewAsType(source, R.id.lv_file, "field 'lvFile'", ListView.class);
        // The submit view fills a field and also gets a click listener, so it is kept in
        // viewBtSubmit for unbind.
        View view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
        target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", TextView.class);
        viewBtSubmit = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession
        // before forwarding them to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.FileTransRl = Utils.findRequiredViewAsType(source, R.id.file_trans_rl, "field 'FileTransRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scanbt, "method 'onViewClicked'");
        viewIvScanbt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FileChangeActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topView = null;
        target.xetSearch = null;
        target.lvFile = null;
        target.btSubmit = null;
        target.FileTransRl = null;

        // Removing the listeners stops the views from keeping a reference to the activity through
        // the anonymous classes.
        viewBtSubmit.setOnClickListener(null);
        viewBtSubmit = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvScanbt.setOnClickListener(null);
        viewIvScanbt = null;
    }
}
