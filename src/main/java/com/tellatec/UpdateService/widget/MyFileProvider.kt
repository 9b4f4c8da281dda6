/*
 * Subclasses FileProvider without changes, giving it its own class name.
 */
package com.tellatec.updateservice.widget

import androidx.core.content.FileProvider

class MyFileProvider: FileProvider() {
}
