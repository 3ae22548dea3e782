/*
 * Holds the app's custom permission names as string constants under a nested permission class, so
 * code can refer to them by field instead of repeating literals.
 */
package com.snail.android.lucky;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.snail.android.lucky.permission.MIPUSH_RECEIVE";

        public static final String PROCESS_PUSH_MSG = "com.snail.android.lucky.permission.PROCESS_PUSH_MSG";

        public static final String PUSH_PROVIDER = "com.snail.android.lucky.permission.PUSH_PROVIDER";

        public static final String PUSH_WRITE_PROVIDER = "com.snail.android.lucky.permission.PUSH_WRITE_PROVIDER";

        /**
         * This name has an extra openadsdk segment after the package prefix, unlike the other
         * four.
         */
        public static final String TT_PANGOLIN = "com.snail.android.lucky.openadsdk.permission.TT_PANGOLIN";
    }
}
