// Stand-in for BGAAdapter (cn.bingoogolapple.androidcommon.adapter): not served by the registry; item-child click callback.
package cn.bingoogolapple.androidcommon.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnItemChildClickListener {
    void onItemChildClick(ViewGroup parent, View childView, int position);
}
