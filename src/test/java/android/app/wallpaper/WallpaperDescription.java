// Fills a gap in the test host: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class,
// which SDK 35 lacks, so WallpaperManager can't load without it. Only its name is needed.
package android.app.wallpaper;

public final class WallpaperDescription {
}
