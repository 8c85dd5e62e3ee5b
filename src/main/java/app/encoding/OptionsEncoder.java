/*
 * Provides a stateless ObjectEncoder singleton whose static initializer describes three fields in
 * tag order: options 1, eventType 2, errorCode 3. Each h_2.b call takes the previous tag and
 * builder with the next field name, and h_2.f closes the chain on errorCode.
 */
package app.encoding;

import common.FieldTag;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import fields.FieldBuilder;

public final class OptionsEncoder implements ObjectEncoder {
    public static final OptionsEncoder INSTANCE = new OptionsEncoder();

    @Override
    public final void encode(Object value, Object target) {
        com.bumptech.glide.h_2.c(value);
        // A target that is not an ObjectEncoderContext throws ClassCastException here first.
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        // Always fails with a NullPointerException
        throw null;
    }

    static {
        FieldBuilder options = FieldDescriptor.builder("options");
        FieldTag optionsTag = new FieldTag(2);
        optionsTag.tag = 1;
        FieldBuilder eventType = com.google.android.material.datepicker.h_2.b(optionsTag, options, "eventType");
        FieldTag eventTypeTag = new FieldTag(2);
        eventTypeTag.tag = 2;
        FieldBuilder errorCode = com.google.android.material.datepicker.h_2.b(eventTypeTag, eventType, "errorCode");
        FieldTag errorCodeTag = new FieldTag(2);
        errorCodeTag.tag = 3;
        com.google.android.material.datepicker.h_2.f(errorCodeTag, errorCode);
    }
}
