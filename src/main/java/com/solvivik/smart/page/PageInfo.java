/*
 * Mutable page counter that the list fragments read and advance. Which number counts as the first
 * page depends on Constants.COUNTER_START, while resetPage always returns to 1 and clear always
 * sets 0.
 */
package com.solvivik.smart.page;

import com.solvivik.smart.common.Constants;

public class PageInfo {

    public int pageNumber =  1;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public boolean isFirstPage() {

        // When COUNTER_START equals 9, page 0 is the first page; for any other value, page 1 is.
        if(Constants.COUNTER_START==9) {
            return pageNumber == 0;
        }else {
            return pageNumber == 1;
        }

    }

    public void clear() {
        pageNumber = 0;
    }

    public void resetPage() {
        pageNumber = 1;
    }

    public void nextPage() {
        pageNumber ++;
    }
}
