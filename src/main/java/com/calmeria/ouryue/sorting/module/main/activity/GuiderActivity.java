/*
 * Shows five guide images in a swipeable pager with a matching indicator, and leaves the guide
 * when the pager's right-side callback fires. On leaving, it opens home or login depending on the
 * cached login state and records that the guide has been seen.
 */
package com.calmeria.ouryue.sorting.module.main.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.tab.TabIndicatorHelper;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.module.sorting.activity.HomeActivity;
import com.alrara.common.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.CommonViewPager;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 引导页
 */

public class GuiderActivity extends BaseAppCompatActivity {

    @BindView(R.id.view_pager)
    CommonViewPager viewPager;

    @BindView(R.id.guider_indicator)
    MagicIndicator guiderIndicator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guider);

        // Binding must follow setContentView, since the lookups run against the inflated layout.
        ButterKnife.bind(this);

        // Drawable ids in display order; initGuiderIndicator receives this list, so adding a page
        // means adding an id here.
        List<Integer> gList = new ArrayList<>();
        gList.add(R.mipmap.guide1);
        gList.add(R.mipmap.guide2);
        gList.add(R.mipmap.guide3);
        gList.add(R.mipmap.guide4);
        gList.add(R.mipmap.guide5);

        TabIndicatorHelper.initGuiderIndicator(gList, this, viewPager, guiderIndicator);

        viewPager.setOnSideListener(new CommonViewPager.onSideListener() {
            @Override
            public void onRightSide() {
                entryActivity();
            }

            // The left-side callback is ignored.
            @Override
            public void onLeftSide() {
            }
        });
    }

    /**
     * Opens HomeActivity for a logged-in user and LoginActivity otherwise. It then clears the
     * first-launch flag and finishes, so back does not return to the guide.
     */
    private void entryActivity() {
        if (LocalCacheUtils.getInstance().isLogin()) {
            getBaseCompat().startActivity(HomeActivity.class);
        } else {
            getBaseCompat().startActivity(LoginActivity.class);
        }
        // LoadingActivity checks isFirst on each start, so clearing it here is what sends later
        // launches past the guide.
        LocalCacheUtils.getInstance().setFirst(this,false);
        this.finish();
    }
}
