package com.midatra.dekulik.util;

import com.midatra.dekulik.entity.ContentEntity;

import java.util.ArrayList;

/**
 * Told by ListContentAdapter.filter of the search mode and of the list it now shows.
 */
public interface FilterAction {

    /**
     * Called first on each filter call, then setCurrentListContent.
     */
    void doFilter(int mode);

    void setCurrentListContent(ArrayList<ContentEntity> list);
}
