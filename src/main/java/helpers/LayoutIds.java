/*
 * Filled once when the class loads. Each key is a layout's root-view tag ending in "_0", and its
 * value is that layout's resource id. A tag not listed gives null from get.
 */
package helpers;

import com.symevan.sspensions.online.R;

import java.util.HashMap;

/**
 * Root-view tag of each data-binding layout and the layout it stands for.
 */
public final class LayoutIds {
    public static final HashMap<String, Integer> keys = new HashMap<String, Integer>(2);

    static {
        keys.put("layout/fragment_saderam_acknowledgement_0", R.layout.fragment_saderam_acknowledgement);
        keys.put("layout/fragment_serving_notice_0", R.layout.fragment_serving_notice);
    }

    private LayoutIds() {
    }
}
