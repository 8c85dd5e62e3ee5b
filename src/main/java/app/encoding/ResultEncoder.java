/*
 * Provides a stateless ObjectEncoder singleton whose static initializer describes two fields,
 * result with tag 1 and ok with tag 2, chained through one h_2.b call and closed by h_2.f.
 */
package app.encoding;

import common.FieldTag;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import fields.FieldBuilder;

public final class ResultEncoder implements ObjectEncoder {
    public static final ResultEncoder INSTANCE = new ResultEncoder();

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
        FieldBuilder result = FieldDescriptor.builder("result");
        FieldTag resultTag = new FieldTag(2);
        resultTag.tag = 1;
        FieldBuilder ok = com.google.android.material.datepicker.h_2.b(resultTag, result, "ok");
        FieldTag okTag = new FieldTag(2);
        okTag.tag = 2;
        com.google.android.material.datepicker.h_2.f(okTag, ok);
    }
}
