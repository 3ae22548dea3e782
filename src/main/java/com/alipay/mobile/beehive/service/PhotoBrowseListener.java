package com.alipay.mobile.beehive.service;

/**
 * Listener of a photo browser session (no events are needed by the app).
 */
public interface PhotoBrowseListener {
}
