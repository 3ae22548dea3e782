/* Stand-in for the class-verifier marker of the host's dex tooling (referenced only, never used). */
package com.alipay.android.hackbyte;

/** Marker class. */
public class ClassVerifier {
}
