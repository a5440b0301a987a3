// Stand-in for the IndicatorSeekBar library (com.warkiz.widget), which the Maven registry does not serve.
// Only the members the app calls.
package com.warkiz.widget;

/** What a seek bar reports while it is moved. */
public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
