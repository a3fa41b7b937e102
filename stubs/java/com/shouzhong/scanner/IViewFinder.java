/* Stand-in for the shouzhong scanner (com.shouzhong.scanner), a camera device library not served by any registry: the frame drawn over the preview. */
package com.shouzhong.scanner;

import android.graphics.Rect;

public interface IViewFinder {
    /** The part of the preview that is read. */
    Rect getFramingRect();
}
