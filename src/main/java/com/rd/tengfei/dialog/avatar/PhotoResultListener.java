/*
 * Callback that receives the saved image file at the end of the photo pick-and-crop flow.
 */
package com.rd.tengfei.dialog.avatar;

import java.io.File;

public interface PhotoResultListener {
    void onPhotoReady(File file);
}
