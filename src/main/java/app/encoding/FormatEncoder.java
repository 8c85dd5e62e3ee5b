/*
 * Declares a shared encoder instance whose static block describes one field, format, with tag 1.
 * It hands the builder and property directly to the closing helper call rather than chaining
 * further names.
 */
package app.encoding;

import encoder.EncoderContext;
import encoder.FieldSpec;
import encoder.ValueEncoder;
import fields.FieldSpecBuilder;
import proto.FieldProperty;

public final class FormatEncoder implements ValueEncoder {
  public static final FormatEncoder INSTANCE = new FormatEncoder();
  
  static {
    FieldSpecBuilder field = FieldSpec.builder("format");
    FieldProperty property = new FieldProperty(2);
    property.tag = 1;
    com.google.android.material.datepicker.h_2.f(property, field);
  }
  
  @Override
  public final void encode(Object value, Object context) {
    com.bumptech.glide.h_2.c(value);
    EncoderContext encoderContext = (EncoderContext) context;
    throw null;
  }
}
