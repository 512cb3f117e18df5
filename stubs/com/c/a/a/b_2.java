// Stand-in for the Facebook helper library's permission type: whether a permission is asked at
// sign-in (READ) or separately before posting (PUBLISH).
package com.c.a.a;

public enum b_2 {
    READ,
    PUBLISH
}
