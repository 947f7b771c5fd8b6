// Stand-in for smarteist's slider (not served): the indicator animations that the app names.
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    DROP, WORM
}
