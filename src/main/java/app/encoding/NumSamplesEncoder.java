/*
 * Provides a stateless ObjectEncoder singleton whose static initializer describes three fields in
 * tag order: numSamples 1, errorCode 2, metricResults 3, chained through h_2.b and closed by
 * h_2.f.
 */
package app.encoding;

import common.FieldTag;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import fields.FieldBuilder;

public final class NumSamplesEncoder implements ObjectEncoder {
    public static final NumSamplesEncoder INSTANCE = new NumSamplesEncoder();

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
        FieldBuilder numSamples = FieldDescriptor.builder("numSamples");
        FieldTag numSamplesTag = new FieldTag(2);
        numSamplesTag.tag = 1;
        FieldBuilder errorCode = com.google.android.material.datepicker.h_2.b(numSamplesTag, numSamples, "errorCode");
        FieldTag errorCodeTag = new FieldTag(2);
        // Tags are numbered within each encoder: errorCode gets 2 here but 3 in OptionsEncoder.
        errorCodeTag.tag = 2;
        FieldBuilder metricResults = com.google.android.material.datepicker.h_2.b(errorCodeTag, errorCode, "metricResults");
        FieldTag metricResultsTag = new FieldTag(2);
        metricResultsTag.tag = 3;
        com.google.android.material.datepicker.h_2.f(metricResultsTag, metricResults);
    }
}
