// Stand-in for MZBannerView (com.zhouwei.mzbanner): not served by the registry; makes one MZViewHolder per page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
