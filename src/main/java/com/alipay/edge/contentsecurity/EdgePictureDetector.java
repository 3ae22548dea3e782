/*
 * Declares the picture check: initPictureDetector once, then detectPicture per picture.
 */
package com.alipay.edge.contentsecurity;

/**
 * Checks pictures.
 */
public interface EdgePictureDetector {
    int initPictureDetector();

    int detectPicture(EdgeContentPicture content);
}
