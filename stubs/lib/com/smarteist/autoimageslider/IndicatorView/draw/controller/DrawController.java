// Stand-in for smarteist's slider (not served): the listener of a tap on the page indicator.
package com.smarteist.autoimageslider.IndicatorView.draw.controller;

public class DrawController {
    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
