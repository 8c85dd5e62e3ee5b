/*
 * Lets a value encoder write exactly one value into the field most recently set by reset,
 * forwarding it to one of four writer types. kind, fixed at construction, decides which class the
 * shared writer is cast to, and valueWritten enforces the one-value rule between resets. Callers
 * call reset with the field and inline flag before each value; a second encodeString or
 * encodeBoolean without a reset throws EncodingException.
 */
package app.encoding;

import com.google.android.gms.internal.mlkit_vision_face_bundled.m0_2;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoderContext;
import serial.FieldStreamWriter;
import writers.TaggedOutputWriter;

import java.io.IOException;

public final class EncoderContext implements ValueEncoderContext {

    /**
     * 0 casts the writer to TaggedStreamWriter, 1 to TaggedOutputWriter, 2 to m0_2 and any other
     * value to FieldStreamWriter; a mismatch with the writer's real class throws
     * ClassCastException.
     */
    public final int kind;

    /**
     * Null until the first reset, so an encode before any reset passes a null field to the writer.
     */
    public FieldDescriptor field;
    public final ObjectEncoderContext writer;
    public boolean valueWritten;
    public boolean inline;


    /**
     * All three branches do the same thing, so kind has no effect here.
     */
    public final void reset(FieldDescriptor field, boolean inline) {
        switch (this.kind) {
            case 0:
                this.valueWritten = false;
                this.field = field;
                this.inline = inline;
                break;
            case 1:
                this.valueWritten = false;
                this.field = field;
                this.inline = inline;
                break;
            default:
                this.valueWritten = false;
                this.field = field;
                this.inline = inline;
                break;
        }
    }

    public EncoderContext(ObjectEncoderContext writer, int i) {
        this.kind = i;
        this.valueWritten = false;
        this.inline = false;
        this.writer = writer;
    }

    @Override
    public final ValueEncoderContext encodeString(String str) throws IOException {

        switch (this.kind) {

            case 0:
                // The flag is set before the write, so if the cast or the write throws, the flag
                // stays true and every later encode fails until reset.
                this.ensureSingleValue();
                ((TaggedStreamWriter) this.writer).writeString(this.field, str, this.inline);
                break;

            case 1:
                this.ensureSingleValue();
                ((TaggedOutputWriter) this.writer).writeString(this.field, str, this.inline);
                break;

            case 2:
                this.ensureSingleValue();
                ((m0_2) this.writer).b(this.field, str, this.inline);
                break;

            default:
                if (this.valueWritten) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }

                this.valueWritten = true;

                ((FieldStreamWriter) this.writer).writeString(this.field, str, this.inline);
        }
        return this;
    }

    @Override
    public final ValueEncoderContext encodeBoolean(boolean value) throws IOException {

        switch (this.kind) {

            case 0:
                this.ensureSingleValue();
                ((TaggedStreamWriter) this.writer).writeInt(this.field, value ? 1 : 0, this.inline);
                break;

            case 1:
                this.ensureSingleValue();
                ((TaggedOutputWriter) this.writer).writeInt(this.field, value ? 1 : 0, this.inline);
                break;

            case 2:
                this.ensureSingleValue();
                ((m0_2) this.writer).c(this.field, value ? 1 : 0, this.inline);
                break;

            default:
                if (this.valueWritten) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                this.valueWritten = true;
                ((FieldStreamWriter) this.writer).writeInt(this.field, value ? 1 : 0, this.inline);
        }
        return this;
    }

    /**
     * Example: after reset, encodeString("a") passes and sets the flag; a following
     * encodeBoolean(true) throws here until the next reset.
     */
    public final void ensureSingleValue() {

        switch (this.kind) {

            case 0:
                if (this.valueWritten) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                this.valueWritten = true;
                break;

            case 1:
                if (this.valueWritten) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                this.valueWritten = true;
                break;

            default:
                if (this.valueWritten) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                this.valueWritten = true;
        }
    }
}
