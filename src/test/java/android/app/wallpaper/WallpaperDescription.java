/*
 * Stand-in for a class of Android 16 that Robolectric 4.18.1's WallpaperManager shadow names but
 * that SDK 35 lacks; without it the host can't set a wallpaper at all.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
