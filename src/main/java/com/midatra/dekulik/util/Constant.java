package com.midatra.dekulik.util;

/**
 * ADS_TYPE is not final: the tests set it and put it back after each test.
 */
public class Constant {

    // Modes given to FilterAction.doFilter and FilterActionVer2.doFilter.
    public static final int MODE_FILTER_NOQUERY = 0;
    public static final int MODE_FILTER_ANYQUERY = 1;

    // 1: no ad slots in the lists; any other value puts native ads in their slots.
    public static int ADS_TYPE = 0;

    // RecyclerViewAdapterVer2 puts ads in the list only when it is longer than this.
    public static final int MAX_ITEM_SHOW_LISTNATIVE = 8;
}
