package com.snail.android.lucky.badge.api;

public final class R {
}
