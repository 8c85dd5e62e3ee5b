/*
 * Provides a stateless ObjectEncoder singleton whose static initializer describes three fields in
 * tag order: logEventKey 1, eventCount 2, inferenceDurationStats 3. Each h_2.b call takes the
 * previous tag and builder with the next field name, and h_2.f closes the chain on
 * inferenceDurationStats.
 */
package app.encoding;

import common.FieldTag;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import fields.FieldBuilder;

public final class LogEventEncoder implements ObjectEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();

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
        FieldBuilder logEventKey = FieldDescriptor.builder("logEventKey");
        FieldTag logEventKeyTag = new FieldTag(2);
        logEventKeyTag.tag = 1;
        FieldBuilder eventCount = com.google.android.material.datepicker.h_2.b(logEventKeyTag, logEventKey, "eventCount");
        FieldTag eventCountTag = new FieldTag(2);
        eventCountTag.tag = 2;
        FieldBuilder inferenceDurationStats = com.google.android.material.datepicker.h_2.b(eventCountTag, eventCount, "inferenceDurationStats");
        FieldTag inferenceDurationStatsTag = new FieldTag(2);
        inferenceDurationStatsTag.tag = 3;
        com.google.android.material.datepicker.h_2.f(inferenceDurationStatsTag, inferenceDurationStats);
    }
}
