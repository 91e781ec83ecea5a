// Stand-in for AndroidAutoSize (not served by any registry): only the global setting the app calls. Screens are
// not rescaled here.
package me.jessyan.autosize;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private boolean excludeFontScale;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Stored but never read here, whereas AndroidAutoSize uses it to ignore the system font scale.
     */
    public AutoSizeConfig setExcludeFontScale(boolean exclude) {
        excludeFontScale = exclude;
        return this;
    }
}
