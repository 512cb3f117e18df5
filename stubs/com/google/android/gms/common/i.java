// Stand-in for the Play services common library's certificate holder: wraps the raw bytes of a
// certificate; the subclasses name particular certificates.
package com.google.android.gms.common;

import java.nio.charset.StandardCharsets;

abstract class i {
    final byte[] bytes;

    i(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    /** Turns a string of byte values (one char per byte, ISO-8859-1) into bytes. */
    static byte[] a(String encoded) {
        return encoded.getBytes(StandardCharsets.ISO_8859_1);
    }
}
