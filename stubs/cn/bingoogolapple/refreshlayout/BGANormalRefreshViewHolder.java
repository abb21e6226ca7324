// Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout): not served by the registry; a plain text refresh header.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class BGANormalRefreshViewHolder extends BGARefreshViewHolder {
    private TextView header;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    @Override
    View headerView() {
        if (header == null) {
            header = new TextView(context);
            header.setGravity(Gravity.CENTER);
            header.setTextColor(Color.GRAY);
        }
        return header;
    }

    @Override
    void showState(float pulled, boolean refreshing) {
        headerView();
        header.setText(refreshing ? "正在刷新..." : pulled >= 1f ? "释放更新" : "下拉刷新");
    }
}
