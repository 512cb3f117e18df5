/*
 * Declares an empty package-private class with no members.
 */
package com.welsara.welsara.settings;

class Placeholder {
}
