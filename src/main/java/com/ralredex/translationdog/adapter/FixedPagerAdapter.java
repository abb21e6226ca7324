package com.ralredex.translationdog.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可动态增删、调整顺序的 ViewPager 适配器
 * 记录每个位置当前的 Fragment 及其数据，刷新时按数据重新定位，数据仍存在的页面会被复用
 */
public abstract class FixedPagerAdapter<T> extends FragmentStatePagerAdapter {

    //当前各位置上的页面
    private List<ItemObject> mCurrentItems = new ArrayList<>();

    public FixedPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        while (mCurrentItems.size() <= position) {
            mCurrentItems.add(null);
        }
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        ItemObject itemObject = new ItemObject(fragment, getItemData(position));
        mCurrentItems.set(position, itemObject);
        return itemObject;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (mCurrentItems.size() > position) {
            mCurrentItems.set(position, null);
        }
        super.destroyItem(container, position, ((ItemObject) object).fragment);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        ItemObject itemObject = (ItemObject) object;
        int oldPosition = mCurrentItems.indexOf(itemObject);
        if (oldPosition < 0) {
            return POSITION_UNCHANGED;
        }
        T oldData = itemObject.data;
        T newData = getItemData(oldPosition);
        if (oldData != null && newData != null && equals(oldData, newData)) {
            //同一位置数据没变
            return POSITION_UNCHANGED;
        }
        //数据换了位置或已被移除
        int newPosition = oldData == null ? -1 : getDataPosition(oldData);
        return newPosition >= 0 ? newPosition : POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, ((ItemObject) object).fragment);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return super.isViewFromObject(view, ((ItemObject) object).fragment);
    }

    /**
     * 某位置上的数据
     */
    public abstract T getItemData(int position);

    /**
     * 数据在新列表中的位置，不存在返回 -1
     */
    public abstract int getDataPosition(T t);

    /**
     * 两个数据是否相同
     */
    public abstract boolean equals(T oldData, T newData);

    public class ItemObject {
        public Fragment fragment;
        public T data;

        public ItemObject(Fragment fragment, T data) {
            this.fragment = fragment;
            this.data = data;
        }
    }
}
