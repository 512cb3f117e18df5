// Stand-in for one of the Play services common library's known certificates.
package com.google.android.gms.common;

final class ci extends i {
    ci(byte[] bytes) {
        super(bytes);
    }
}
