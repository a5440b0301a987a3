// Stand-in for the IndicatorSeekBar library (com.warkiz.widget), which the Maven registry does not serve.
// Only the members the app calls.
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
