/*
 * Provides a stateless ObjectEncoder singleton whose static initializer describes the single field
 * identifiedLanguages with tag 1, handing it straight to h_2.f since there is no next field to
 * chain through h_2.b.
 */
package app.encoding;

import common.FieldTag;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import fields.FieldBuilder;

public final class IdentifiedLanguagesEncoder implements ObjectEncoder {
    public static final IdentifiedLanguagesEncoder INSTANCE = new IdentifiedLanguagesEncoder();

    @Override
    public final void encode(Object value, Object target) {
        com.bumptech.glide.h_2.c(value);
        // A target that is not an ObjectEncoderContext throws ClassCastException here first.
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        // Always fails with a NullPointerException
        throw null;
    }

    static {
        FieldBuilder identifiedLanguages = FieldDescriptor.builder("identifiedLanguages");
        FieldTag identifiedLanguagesTag = new FieldTag(2);
        identifiedLanguagesTag.tag = 1;
        com.google.android.material.datepicker.h_2.f(identifiedLanguagesTag, identifiedLanguages);
    }
}
