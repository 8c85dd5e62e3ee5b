/*
 * Declares a shared encoder instance whose static block describes two fields, detectorOptions with
 * tag 1 and errorCode with tag 2. The last property goes to a separate helper call that takes no
 * further name.
 */
package app.encoding;

import encoder.EncoderContext;
import encoder.FieldSpec;
import encoder.ValueEncoder;
import fields.FieldSpecBuilder;
import proto.FieldProperty;

public final class DetectorOptionsEncoder implements ValueEncoder {
  public static final DetectorOptionsEncoder INSTANCE = new DetectorOptionsEncoder();
  
  static {
    FieldSpecBuilder field = FieldSpec.builder("detectorOptions");
    FieldProperty property1 = new FieldProperty(2);
    property1.tag = 1;
    FieldSpecBuilder field1 = com.google.android.material.datepicker.h_2.b(property1, field, "errorCode");
    FieldProperty property = new FieldProperty(2);
    property.tag = 2;
    com.google.android.material.datepicker.h_2.f(property, field1);
  }
  
  @Override
  public final void encode(Object value, Object context) {
    com.bumptech.glide.h_2.c(value);
    EncoderContext encoderContext = (EncoderContext) context;
    throw null;
  }
}
