// Stand-in for one of the Play services common library's known certificates.
package com.google.android.gms.common;

final class ch_2 extends i {
    ch_2(byte[] bytes) {
        super(bytes);
    }
}
