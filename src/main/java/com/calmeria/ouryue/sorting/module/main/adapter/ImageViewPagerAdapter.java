/*
 * Feeds a pager with one ImageView per entry of a model list, built up front in the constructor so
 * each page keeps the same view. When a page is instantiated, its view is attached to the
 * container and Glide loads the matching entry into it with a cross-fade and center crop. Tapping
 * any page asks the supplied CommonViewPager to advance. The view itself is the page key, so
 * isViewFromObject compares identity.
 */
package com.calmeria.ouryue.sorting.module.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.CommonViewPager;

public class ImageViewPagerAdapter extends PagerAdapter {


    /**
     * Filled once in the constructor. Its size drives getCount, so the page count is the size
     * resIds had at construction.
     */
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private Context context;
    private List<?> resIds;
    private CommonViewPager viewPager;

    public ImageViewPagerAdapter(Context context, List<?> resIds, CommonViewPager viewPager) {

        this.context = context;
        this.resIds = resIds;
        int size = resIds.size();
        this.viewPager=viewPager;
        for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(context);
            imageViews.add(iv);
        }
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv =  imageViews.get(position);
        container.addView(iv);
        Glide.with(context)
                .load(resIds.get(position))
                .crossFade()
                .centerCrop()
                .into(iv);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.moveToNextItem();
            }
        });
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The bounds check keeps a position past the list end from throwing here.
        if(imageViews.size()>position) {
            container.removeView(imageViews.get(position));
        }
    }
}
