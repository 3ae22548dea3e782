/* Stand-in for Flutter's TransparencyMode: whether a Flutter view would be see-through. */
package io.flutter.embedding.android;

/**
 * Whether a Flutter view's background is opaque or see-through.
 */
public enum TransparencyMode {
    opaque,
    transparent
}
