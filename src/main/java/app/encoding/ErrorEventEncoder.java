/*
 * Provides a stateless ObjectEncoder singleton whose static initializer describes five fields with
 * tags counting up from 1: errorCode, isColdCall, inputsFormats, outputFormats and options. Each
 * h_2.b call takes the tag and builder made just before it along with the next field name, and its
 * result feeds the next step, so the chain ends with h_2.f on options and tag 5.
 */
package app.encoding;

import common.FieldTag;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import fields.FieldBuilder;

public final class ErrorEventEncoder implements ObjectEncoder {
    public static final ErrorEventEncoder INSTANCE = new ErrorEventEncoder();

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
        FieldBuilder errorCode = FieldDescriptor.builder("errorCode");
        FieldTag errorCodeTag = new FieldTag(2);
        errorCodeTag.tag = 1;
        FieldBuilder isColdCall = com.google.android.material.datepicker.h_2.b(errorCodeTag, errorCode, "isColdCall");
        FieldTag isColdCallTag = new FieldTag(2);
        isColdCallTag.tag = 2;
        FieldBuilder inputsFormats = com.google.android.material.datepicker.h_2.b(isColdCallTag, isColdCall, "inputsFormats");
        FieldTag inputsFormatsTag = new FieldTag(2);
        inputsFormatsTag.tag = 3;
        FieldBuilder outputFormats = com.google.android.material.datepicker.h_2.b(inputsFormatsTag, inputsFormats, "outputFormats");
        FieldTag outputFormatsTag = new FieldTag(2);
        outputFormatsTag.tag = 4;
        FieldBuilder options = com.google.android.material.datepicker.h_2.b(outputFormatsTag, outputFormats, "options");
        FieldTag optionsTag = new FieldTag(2);
        optionsTag.tag = 5;
        com.google.android.material.datepicker.h_2.f(optionsTag, options);
    }
}
