/*
 * Declares a shared encoder instance whose static block describes two fields, stageId with tag 1
 * and device with tag 2. The builder returned by the chained call replaces field before the
 * closing helper call receives it.
 */
package app.encoding;

import encoder.EncoderContext;
import encoder.FieldSpec;
import encoder.ValueEncoder;
import fields.FieldSpecBuilder;
import proto.FieldProperty;

public final class StageDeviceEncoder implements ValueEncoder {
  public static final StageDeviceEncoder INSTANCE = new StageDeviceEncoder();
  
  static {
    FieldSpecBuilder field = FieldSpec.builder("stageId");
    FieldProperty property = new FieldProperty(2);
    property.tag = 1;
    field = com.google.android.material.datepicker.h_2.b(property, field, "device");
    FieldProperty property1 = new FieldProperty(2);
    property1.tag = 2;
    com.google.android.material.datepicker.h_2.f(property1, field);
  }
  
  @Override
  public final void encode(Object value, Object context) {
    com.bumptech.glide.h_2.c(value);
    EncoderContext encoderContext = (EncoderContext) context;
    throw null;
  }
}
