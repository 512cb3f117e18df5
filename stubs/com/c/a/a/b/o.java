// Stand-in for the Facebook helper library's user profile: the fields answered by a profile
// request (null for fields that were not asked for).
package com.c.a.a.b;

public class o {
    private final String firstName;
    private final String lastName;

    public o(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    /** First name. */
    public String a() {
        return firstName;
    }

    /** Last name. */
    public String b() {
        return lastName;
    }
}
