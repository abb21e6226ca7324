// Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout): not served by the registry; supplies the refresh header
// and says whether loading more is enabled.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.View;

public abstract class BGARefreshViewHolder {
    final Context context;
    final boolean loadingMoreEnabled;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        this.context = context;
        loadingMoreEnabled = isLoadingMoreEnabled;
    }

    /** The header shown above the content while pulling / refreshing. */
    abstract View headerView();

    /** pulled: 0..1+ progress of the pull, refreshing: true while the refresh runs. */
    abstract void showState(float pulled, boolean refreshing);
}
