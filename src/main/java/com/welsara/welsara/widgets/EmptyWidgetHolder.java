/*
 * Declares a package-private class with no fields or methods.
 */
package com.welsara.welsara.widgets;

class EmptyWidgetHolder {
}
