package com.fenrelia.thds;

/**
 * The app's resources by name.
 */
public class AssetsUtils extends BaseUtils {

    public int getLayoutId(String name) {
        // getIdentifier answers 0 when no layout has that name, so check the id before using it.
        return getContext().getResources().getIdentifier(name, "layout", getContext().getPackageName());
    }

    public int getID(String name) {
        return getContext().getResources().getIdentifier(name, "id", getContext().getPackageName());
    }
}
