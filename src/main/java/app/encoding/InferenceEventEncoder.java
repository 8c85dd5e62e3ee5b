/*
 * Declares a shared encoder instance whose static block describes five fields with tags 1 to 5, in
 * this order: inferenceCommonLogEvent, options, imageInfo, labelCount and highestConfidence. It
 * does so through a chain of builder calls, each taking the builder returned by the call before
 * it.
 */
package app.encoding;

import encoder.EncoderContext;
import encoder.FieldSpec;
import encoder.ValueEncoder;
import fields.FieldSpecBuilder;
import proto.FieldProperty;

public final class InferenceEventEncoder implements ValueEncoder {
  public static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();
  
  static {
    FieldSpecBuilder field = FieldSpec.builder("inferenceCommonLogEvent");
    FieldProperty property2 = new FieldProperty(2);
    property2.tag = 1;
    FieldSpecBuilder field1 = com.google.android.material.datepicker.h_2.b(property2, field, "options");
    FieldProperty property3 = new FieldProperty(2);
    property3.tag = 2;
    FieldSpecBuilder field2 = com.google.android.material.datepicker.h_2.b(property3, field1, "imageInfo");
    FieldProperty property4 = new FieldProperty(2);
    property4.tag = 3;
    field1 = com.google.android.material.datepicker.h_2.b(property4, field2, "labelCount");
    FieldProperty property5 = new FieldProperty(2);
    property5.tag = 4;
    field2 = com.google.android.material.datepicker.h_2.b(property5, field1, "highestConfidence");
    // Despite its name, property1 is made last and carries tag 5. The numbering of the property
    // locals does not follow tag order, so read the tag assignments rather than the names.
    FieldProperty property1 = new FieldProperty(2);
    property1.tag = 5;
    com.google.android.material.datepicker.h_2.f(property1, field2);
  }
  
  @Override
  public final void encode(Object value, Object context) {
    com.bumptech.glide.h_2.c(value);
    EncoderContext encoderContext = (EncoderContext) context;
    throw null;
  }
}
