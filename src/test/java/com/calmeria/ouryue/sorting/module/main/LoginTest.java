package com.calmeria.ouryue.sorting.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calmeria.ouryue.sorting.AppTestCase;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.module.sorting.activity.HomeActivity;

import org.junit.Test;

public class LoginTest extends AppTestCase {

    @Test
    public void workerLogsInAndLandsOnHome() {
        HomeActivity home = loginAsSorter();
        assertNotNull(LocalCacheUtils.getInstance().getUser());
        waitUntil("warehouse shown", () -> !text(home, R.id.tv_warehouse).isEmpty());
        assertEquals("张分拣", text(home, R.id.tv_sorting_name));
    }
}
