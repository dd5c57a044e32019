/*
 * Defines one constant, a tag string labelled as the debug log marker.
 */
package kr.co.dorvino.fbosmanager;

public final class Constances {
    // 디버그 구분자열
    public final static String TAG = "FBOS MANAGER";
}
