package com.elnoria.hschefu.supplier.module.car.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnoria.hschefu.supplier.model.vo.CarImageVo;
import com.elnoria.hschefu.supplier.util.viewutils.GlideUtil;

import java.util.List;

/**
 * One page per car image. A tap reports the page's index in the list.
 */
public class CarPicViewPagerAdapter extends PagerAdapter {

    private List<CarImageVo> mList;

    private OnItemClickListener mOnItemClickListener;

    public CarPicViewPagerAdapter(List<CarImageVo> list) {
        mList = list;
    }

    /**
     * Must be set before any page can be tapped, because the click handler calls it without a
     * check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        GlideUtil.defaultLoad(mList.get(position).img, imageView);
        imageView.setOnClickListener(v -> mOnItemClickListener.onItemClick(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
