package com.melteto.wallpaper.dragonwallpapersuperheros;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    @Test
    public void launchShowsFirstImage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View layout = activity.findViewById(R.id.relative);
        assertEquals(R.drawable.dragon1, shadowOf(layout.getBackground()).getCreatedFromResId());
    }
}
