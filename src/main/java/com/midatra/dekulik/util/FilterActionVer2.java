package com.midatra.dekulik.util;

import java.util.List;

/**
 * Told by RecyclerViewAdapterVer1.filter of the search mode and of the list it now shows.
 */
public interface FilterActionVer2 {

    void doFilter(int mode);

    /**
     * The list may hold NativeExpressAdView items as well as ContentEntity items.
     */
    void setCurrentListContent(List<Object> list);
}
