// Stand-in for smarteist's slider (not served): the page transformation that the app names.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
