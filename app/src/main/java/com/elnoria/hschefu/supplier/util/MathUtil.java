/*
 * Integer scaling by 100, 1000 and 10000; division truncates toward zero, so dividedBy100(199) is
 * 1 and dividedBy100(-199) is -1.
 */
package com.elnoria.hschefu.supplier.util;

public class MathUtil {

    /* 100 */
    public static int dividedBy100(int i) {
        return i / 100;
    }

    /* 1000 */
    public static int dividedBy1000(int i) {
        return i / 1000;
    }

    /* 10000 */
    public static int dividedBy10000(int i) {
        return i / 10000;
    }

    /* 100 */
    public static int multiplyBy100(int i) {
        return i * 100;
    }

    /* 10000 */
    public static int multiplyBy10000(int i) {
        return i * 10000;
    }

    /* 1000 */
    public static int multiplyBy1000(int i) {
        return i * 1000;
    }
}
