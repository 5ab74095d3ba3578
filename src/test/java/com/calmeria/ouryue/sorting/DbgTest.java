package com.calmeria.ouryue.sorting;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.calmeria.ouryue.sorting.module.main.activity.LoadingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DbgTest {
    @Test public void t() throws Exception {
        ShadowLog.stream = System.out;
        Host.mountStorage();
        LoadingActivity a = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ImageView iv = a.findViewById(R.id.iv_icon_top);
        Glide.with(a).load(R.mipmap.loading).listener(new RequestListener<Integer, GlideDrawable>() {
            public boolean onException(Exception e, Integer m, Target<GlideDrawable> t, boolean f) { System.out.println("EXC " + e); if (e != null) e.printStackTrace(System.out); return false; }
            public boolean onResourceReady(GlideDrawable r, Integer m, Target<GlideDrawable> t, boolean a1, boolean b) { System.out.println("READY " + r); return false; }
        }).centerCrop().into(iv);
        for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(50); }
        System.out.println("DRAWABLE " + iv.getDrawable() + " size " + iv.getWidth() + "x" + iv.getHeight());
        com.calmeria.ouryue.sorting.module.main.activity.GuiderActivity g = Robolectric.buildActivity(com.calmeria.ouryue.sorting.module.main.activity.GuiderActivity.class).setup().get();
        for (int i = 0; i < 40; i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(50); }
        android.view.ViewGroup pager = g.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) System.out.println("PAGE " + i + " " + ((ImageView) pager.getChildAt(i)).getDrawable());
    }
}
