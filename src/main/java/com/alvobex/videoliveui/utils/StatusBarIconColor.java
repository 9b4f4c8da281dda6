/*
 * Package-private and empty: it declares no fields, methods or constructors.
 */
package com.alvobex.videoliveui.utils;

class StatusBarIconColor {
}
