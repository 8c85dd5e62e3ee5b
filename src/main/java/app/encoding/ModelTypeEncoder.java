/*
 * Provides a stateless ObjectEncoder singleton whose static initializer describes three fields in
 * tag order: modelType 1, isDownloaded 2, modelName 3. Each h_2.b call takes the previous tag and
 * builder with the next field name, and h_2.f closes the chain on modelName.
 */
package app.encoding;

import common.FieldTag;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import fields.FieldBuilder;

public final class ModelTypeEncoder implements ObjectEncoder {
    public static final ModelTypeEncoder INSTANCE = new ModelTypeEncoder();

    @Override
    public final void encode(Object value, Object target) {
        com.bumptech.glide.h_2.c(value);
        // A target that is not an ObjectEncoderContext throws ClassCastException here, before the
        // throw below.
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        // Always fails with a NullPointerException
        throw null;
    }

    static {
        FieldBuilder modelType = FieldDescriptor.builder("modelType");
        FieldTag modelTypeTag = new FieldTag(2);
        modelTypeTag.tag = 1;
        FieldBuilder isDownloaded = com.google.android.material.datepicker.h_2.b(modelTypeTag, modelType, "isDownloaded");
        FieldTag isDownloadedTag = new FieldTag(2);
        isDownloadedTag.tag = 2;
        FieldBuilder modelName = com.google.android.material.datepicker.h_2.b(isDownloadedTag, isDownloaded, "modelName");
        FieldTag modelNameTag = new FieldTag(2);
        modelNameTag.tag = 3;
        com.google.android.material.datepicker.h_2.f(modelNameTag, modelName);
    }
}
