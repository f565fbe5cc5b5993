/*
 * Holds the name of the app's C2D_MESSAGE permission as a constant.
 */
package jp.co.torrevia.android.AppNarutoDash;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="jp.co.torrevia.android.AppNarutoDash.permission.C2D_MESSAGE";
    }
}
