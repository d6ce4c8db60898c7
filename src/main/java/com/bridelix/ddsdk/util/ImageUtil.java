/*
 * Loads an image URL into a Fresco SimpleDraweeView and reports the load events to the given
 * listener.
 */
package com.bridelix.ddsdk.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 图片加载（Fresco）
 */
public class ImageUtil {

    public static void load(SimpleDraweeView iv, String url, ControllerListener<ImageInfo> listener) {
        // Passing the view's current controller lets Fresco reuse it instead of building a fresh
        // one on each load.
        iv.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setControllerListener(listener)
                .setOldController(iv.getController())
                .build());
    }
}
