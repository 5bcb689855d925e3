package com.ralnenix.ogkit.base.util;

import com.ralnenix.ogkit.gallery.ImageGalleryKt$$ExternalSyntheticLambda0;

import kotlin.UnsignedKt;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonImpl;

public abstract class SerializationKt {
    public static final JsonImpl lenientJson;

    static {
        ImageGalleryKt$$ExternalSyntheticLambda0 initializer = new ImageGalleryKt$$ExternalSyntheticLambda0(18);
        // Starts from Json.Default and applies the initializer's settings. The result is shared by
        // every caller.
        lenientJson = UnsignedKt.Json(Json.Default, initializer);
        UnsignedKt.Json(lenientJson, new ImageGalleryKt$$ExternalSyntheticLambda0(19));
    }
}
