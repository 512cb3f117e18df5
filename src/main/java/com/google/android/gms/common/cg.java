/*
 * Holds a fixed two-element array of i values, built through i.a.
 */
package com.google.android.gms.common;

final class cg {
    static final i[] a = {
            new ch_2(i.a("")),
            new ci(i.a(""))};
}
