/*
 * Callback fired once the sorting countdown reaches its end.
 */
package com.calmeria.ouryue.commonlibrary.timer;

public interface IntelligenceSortingTimeCountListener {

    void onFinish();
}
