/*
 * Provides a stateless ObjectEncoder singleton whose static initializer chains two fields,
 * detectorOptions with tag 1 and errorCode with tag 2, through h_2.b and closes the chain with
 * h_2.f, whose result is not kept.
 */
package app.encoding;

import common.FieldTag;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import fields.FieldBuilder;

public final class DetectorOptionsEncoder2 implements ObjectEncoder {
    public static final DetectorOptionsEncoder2 INSTANCE = new DetectorOptionsEncoder2();

    @Override
    public final void encode(Object value, Object target) {
        com.bumptech.glide.h_2.c(value);
        // A target that is not an ObjectEncoderContext throws ClassCastException here first.
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        // Always fails with a NullPointerException
        throw null;
    }

    static {
        FieldBuilder detectorOptions = FieldDescriptor.builder("detectorOptions");
        FieldTag detectorOptionsTag = new FieldTag(2);
        detectorOptionsTag.tag = 1;
        FieldBuilder errorCode = com.google.android.material.datepicker.h_2.b(detectorOptionsTag, detectorOptions, "errorCode");
        FieldTag errorCodeTag = new FieldTag(2);
        errorCodeTag.tag = 2;
        com.google.android.material.datepicker.h_2.f(errorCodeTag, errorCode);
    }
}
