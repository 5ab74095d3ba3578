// Stand-in for com.sunmi.scalelibrary.ScaleManager (Sunmi scale SDK). The app only releases it
// (cancelGetData, onDestroy) and never creates one, so both calls do nothing here.
package com.sunmi.scalelibrary;

public class ScaleManager {

    public void cancelGetData() {
    }

    public void onDestroy() {
    }
}
