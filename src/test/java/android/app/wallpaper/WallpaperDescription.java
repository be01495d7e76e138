// Stand-in for an Android 16 framework class that Robolectric's wallpaper shadow names in one of
// its methods. Android 15 (SDK 35, the host's) lacks it, and without it the shadow can't load,
// so WallpaperManager can't be used under Robolectric at all. Nothing calls it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
