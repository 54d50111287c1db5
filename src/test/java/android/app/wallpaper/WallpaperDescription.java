// Host placeholder: Robolectric 4.18.1's wallpaper shadow names this API 36 class, which the SDK 35
// android-all lacks; without it WallpaperManager.getInstance fails under SDK 35.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
