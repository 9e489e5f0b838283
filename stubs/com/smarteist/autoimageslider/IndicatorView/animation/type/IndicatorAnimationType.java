// Stand-in for the image slider library's IndicatorAnimationType (no registry serves it).
package com.smarteist.autoimageslider.IndicatorView.animation.type;

/**
 * Only WORM exists here; the library defines many more types.
 */
public enum IndicatorAnimationType {
    WORM
}
