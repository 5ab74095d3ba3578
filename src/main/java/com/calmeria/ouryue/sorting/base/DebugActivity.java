/*
 * Minimal activity that, when created, binds its views with ButterKnife and builds a string pop-up
 * window.
 */
package com.calmeria.ouryue.sorting.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.calmeria.ouryue.sorting.component.popwindow.CommonPopWindow;

import java.util.ArrayList;

public class DebugActivity extends AppCompatActivity {

    /**
     * Created in onCreate with this activity as its context.
     */
    CommonPopWindow<String> commonPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        commonPopWindow = new CommonPopWindow<>(this, true);
        new ArrayList<String>() {{
            add("1111");
            add("222");
            add("4444");
            add("666");
            add("9999");
        }};
    }

}
