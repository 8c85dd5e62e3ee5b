/*
 * Provides a stateless ObjectEncoder singleton whose static initializer matches
 * InferenceCommonLogEventEncoder name for name and tag for tag: inferenceCommonLogEvent 1, options
 * 2, imageInfo 3, chained through h_2.b and closed by h_2.f.
 */
package app.encoding;

import common.FieldTag;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import fields.FieldBuilder;

public final class InferenceCommonLogEventWriter implements ObjectEncoder {
    public static final InferenceCommonLogEventWriter INSTANCE = new InferenceCommonLogEventWriter();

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
        FieldBuilder inferenceCommonLogEvent = FieldDescriptor.builder("inferenceCommonLogEvent");
        FieldTag inferenceCommonLogEventTag = new FieldTag(2);
        inferenceCommonLogEventTag.tag = 1;
        // Changing a name or tag here without the same change in InferenceCommonLogEventEncoder
        // makes the two field descriptions differ.
        FieldBuilder options = com.google.android.material.datepicker.h_2.b(inferenceCommonLogEventTag, inferenceCommonLogEvent, "options");
        FieldTag optionsTag = new FieldTag(2);
        optionsTag.tag = 2;
        FieldBuilder imageInfo = com.google.android.material.datepicker.h_2.b(optionsTag, options, "imageInfo");
        FieldTag imageInfoTag = new FieldTag(2);
        imageInfoTag.tag = 3;
        com.google.android.material.datepicker.h_2.f(imageInfoTag, imageInfo);
    }
}
