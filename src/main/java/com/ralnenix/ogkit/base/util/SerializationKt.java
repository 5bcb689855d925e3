/*
 * Builds one shared Json instance when the class loads, by applying a configuration lambda on top
 * of Json.Default's settings, and exposes it as lenientJson.
 */
package com.ralnenix.ogkit.base.util;

import com.ralnenix.ogkit.gallery.ImageGalleryKt$$ExternalSyntheticLambda0;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonImpl;
import kotlinx.serialization.json.JsonKt;

public abstract class SerializationKt {
    public static final JsonImpl lenientJson;

    static {
        ImageGalleryKt$$ExternalSyntheticLambda0 initializer = new ImageGalleryKt$$ExternalSyntheticLambda0(18);
        // Json(from, builder) copies settings from Json.Default, then runs the lambda on the
        // builder. The cast assumes the result is a JsonImpl.
        lenientJson = (JsonImpl) JsonKt.Json(Json.Default, initializer);
        JsonKt.Json(lenientJson, new ImageGalleryKt$$ExternalSyntheticLambda0(19));
    }
}
