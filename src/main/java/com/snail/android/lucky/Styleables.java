/*
 * Each index constant is a position in the ClipWindowView id array, e.g. bgColor = 3 selects the
 * fourth id, so array order and indices must change together.
 */
package com.snail.android.lucky;

/**
 *  Attribute ids and indices of the ClipWindowView styleable.
 */
public final class Styleables {
    public static final class ClipWindowStyleable {
        public static final int[] ClipWindowView = {
            	1359020032, 1359020033, 1359020034, 1359020035
        };

        public static final int ClipWindowView_bgColor = 3;

        public static final int ClipWindowView_borderWidth = 0;

        public static final int ClipWindowView_clipMargin = 1;

        public static final int ClipWindowView_windowShape = 2;
    }
}
