// Stand-in for the image slider library's SliderAnimations (no registry serves it).
package com.smarteist.autoimageslider;

/**
 * Only this value exists here; the library defines many more.
 */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
