/*
 * Provides a stateless ObjectEncoder singleton whose static initializer describes two fields,
 * metric with tag 1 and result with tag 2, chained through one h_2.b call and closed by h_2.f.
 */
package app.encoding;

import common.FieldTag;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import fields.FieldBuilder;

public final class MetricEncoder implements ObjectEncoder {
    public static final MetricEncoder INSTANCE = new MetricEncoder();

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
        FieldBuilder metric = FieldDescriptor.builder("metric");
        FieldTag metricTag = new FieldTag(2);
        metricTag.tag = 1;
        FieldBuilder result = com.google.android.material.datepicker.h_2.b(metricTag, metric, "result");
        FieldTag resultTag = new FieldTag(2);
        resultTag.tag = 2;
        com.google.android.material.datepicker.h_2.f(resultTag, result);
    }
}
