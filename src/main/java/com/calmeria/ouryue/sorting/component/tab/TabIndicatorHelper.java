/*
 * Builds a dot indicator for a view pager filled by ImageViewPagerAdapter from an integer list,
 * with one circle per list entry. Tapping a circle moves the pager to that page, and
 * ViewPagerHelper.bind links the indicator to the same pager.
 */
package com.calmeria.ouryue.sorting.component.tab;

import android.content.Context;
import android.graphics.Color;

import com.calmeria.ouryue.sorting.module.main.adapter.ImageViewPagerAdapter;

import java.util.List;

import net.lucode.hackware.magicindicator.CommonViewPager;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class TabIndicatorHelper {

    public static void initGuiderIndicator(List<Integer> tabList, Context context, CommonViewPager viewPager, MagicIndicator magicIndicator) {
        CircleNavigator circleNavigator = new CircleNavigator(context);
        // One dot per list entry, so an empty list shows no dots.
        circleNavigator.setCircleCount(tabList.size());
        circleNavigator.setCircleColor(Color.parseColor("#FF3084F2"));
        circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        magicIndicator.setNavigator(circleNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

        viewPager.setAdapter(new ImageViewPagerAdapter(context, tabList, viewPager));
    }

}
