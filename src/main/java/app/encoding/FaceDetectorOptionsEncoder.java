/*
 * Declares a shared encoder instance whose static block describes six face-detection settings with
 * tags 1 to 6, in this order: mode, landmark, classification, prominentFaceOnly, tracking and
 * minFaceSize.
 */
package app.encoding;

import encoder.EncoderContext;
import encoder.FieldSpec;
import encoder.ValueEncoder;
import fields.FieldSpecBuilder;
import proto.FieldProperty;

public final class FaceDetectorOptionsEncoder implements ValueEncoder {
  public static final FaceDetectorOptionsEncoder INSTANCE = new FaceDetectorOptionsEncoder();
  
  static {
    FieldSpecBuilder field = FieldSpec.builder("mode");
    FieldProperty property1 = new FieldProperty(2);
    property1.tag = 1;
    FieldSpecBuilder field1 = com.google.android.material.datepicker.h_2.b(property1, field, "landmark");
    FieldProperty property2 = new FieldProperty(2);
    property2.tag = 2;
    FieldSpecBuilder field2 = com.google.android.material.datepicker.h_2.b(property2, field1, "classification");
    FieldProperty property3 = new FieldProperty(2);
    property3.tag = 3;
    // The locals field, field1 and field2 are reused in turn, so each helper call must take the
    // builder returned by the call just before it. Reordering these assignments would hand a tag
    // the wrong builder.
    field1 = com.google.android.material.datepicker.h_2.b(property3, field2, "prominentFaceOnly");
    FieldProperty property4 = new FieldProperty(2);
    property4.tag = 4;
    field2 = com.google.android.material.datepicker.h_2.b(property4, field1, "tracking");
    FieldProperty property5 = new FieldProperty(2);
    property5.tag = 5;
    field = com.google.android.material.datepicker.h_2.b(property5, field2, "minFaceSize");
    FieldProperty property6 = new FieldProperty(2);
    property6.tag = 6;
    com.google.android.material.datepicker.h_2.f(property6, field);
  }
  
  @Override
  public final void encode(Object value, Object context) {
    com.bumptech.glide.h_2.c(value);
    EncoderContext encoderContext = (EncoderContext) context;
    throw null;
  }
}
