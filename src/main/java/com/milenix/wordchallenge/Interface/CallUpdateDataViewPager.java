/*
 * Callback with one method receiving a boolean update flag.
 */
package com.milenix.wordchallenge.Interface;

public interface CallUpdateDataViewPager {
    void UpdateData(boolean isUpdate);
}
