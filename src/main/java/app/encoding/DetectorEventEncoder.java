/*
 * Declares a shared encoder instance whose static block describes four fields: durationMs,
 * detectorOptions, eventType and errorCode. Each step makes a property with argument 2 and sets
 * its tag. It then hands the property, the previous builder and the next name to the helper, so
 * tags run 1 to 4 in name order.
 */
package app.encoding;

import encoder.EncoderContext;
import encoder.FieldSpec;
import encoder.ValueEncoder;
import fields.FieldSpecBuilder;
import proto.FieldProperty;

public final class DetectorEventEncoder implements ValueEncoder {
  public static final DetectorEventEncoder INSTANCE = new DetectorEventEncoder();
  
  static {
    FieldSpecBuilder field = FieldSpec.builder("durationMs");
    FieldProperty property1 = new FieldProperty(2);
    property1.tag = 1;
    FieldSpecBuilder field1 = com.google.android.material.datepicker.h_2.b(property1, field, "detectorOptions");
    FieldProperty property2 = new FieldProperty(2);
    property2.tag = 2;
    FieldSpecBuilder field2 = com.google.android.material.datepicker.h_2.b(property2, field1, "eventType");
    FieldProperty property3 = new FieldProperty(2);
    property3.tag = 3;
    field = com.google.android.material.datepicker.h_2.b(property3, field2, "errorCode");
    FieldProperty property4 = new FieldProperty(2);
    property4.tag = 4;
    com.google.android.material.datepicker.h_2.f(property4, field);
  }
  
  @Override
  public final void encode(Object value, Object context) {
    com.bumptech.glide.h_2.c(value);
    EncoderContext encoderContext = (EncoderContext) context;
    throw null;
  }
}
