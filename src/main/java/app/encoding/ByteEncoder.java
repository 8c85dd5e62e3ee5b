/*
 * Turns an object into bytes by finding an ObjectEncoder for its exact runtime class and running
 * it against a stream writer. The three lookups held here (per-class object encoders, value
 * encoders and a fallback) are handed unchanged to every writer this class builds. encodeToBytes
 * picks the writer type from mode and collects output in a fresh in-memory stream. encodeTo writes
 * through a FieldStreamWriter into a stream the caller owns.
 */
package app.encoding;

import com.google.android.gms.internal.mlkit_vision_face_bundled.m0_2;

import encoders.Encoder;
import encoders.EncodingException;
import encoders.ObjectEncoder;
import serial.FieldStreamWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class ByteEncoder {

    /**
     * Read only by encodeToBytes: 0 builds a TaggedStreamWriter, and any other value (1, -1, ...)
     * builds an m0_2.
     */
    public final int mode;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallbackEncoder;

    /**
     * Keeps the map references as given, so later changes to the caller's maps are seen by later
     * encodes.
     */
    public ByteEncoder(HashMap objectEncoders, HashMap valueEncoders, ObjectEncoder fallbackEncoder, int mode) {
        this.mode = mode;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    // Stream errors are ignored; the bytes written so far are returned
    public final byte[] encodeToBytes(Object obj) {
        int i = this.mode;
        ObjectEncoder fallbackEncoder = this.fallbackEncoder;
        Map valueEncoders = this.valueEncoders;
        Map objectEncoders = this.objectEncoders;

        switch (i) {
            case 0:

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                try {
                    TaggedStreamWriter writer = new TaggedStreamWriter(outputStream, objectEncoders, valueEncoders, fallbackEncoder);
                    // The lookup is by exact class, so a subclass with no entry of its own finds
                    // nothing and reaches the exception; the fallback encoder is not consulted at
                    // this level. A null obj fails here with NullPointerException.
                    Encoder encoder = (ObjectEncoder) objectEncoders.get(obj.getClass());
                    if (encoder != null) {
                        encoder.encode(obj, writer);
                    } else {
                        throw new EncodingException("No encoder for ".concat(String.valueOf(obj.getClass())));
                    }
                } catch (IOException ignored) {
                }

                return outputStream.toByteArray();

            default:
                ByteArrayOutputStream outputStream2 = new ByteArrayOutputStream();

                try {
                    m0_2 writer = new m0_2(outputStream2, objectEncoders, valueEncoders, fallbackEncoder);
                    Encoder encoder = (ObjectEncoder) objectEncoders.get(obj.getClass());
                    if (encoder != null) {
                        encoder.encode(obj, writer);
                    } else {
                        throw new EncodingException("No encoder for ".concat(String.valueOf(obj.getClass())));
                    }
                } catch (IOException ignored) {
                }

                return outputStream2.toByteArray();
        }
    }

    /**
     * Unlike encodeToBytes, a null obj writes nothing and returns, and an IOException reaches the
     * caller.
     */
    public final void encodeTo(Object obj, ByteArrayOutputStream arrayOutputStream) throws IOException {
        FieldStreamWriter writer;

        writer = new FieldStreamWriter(arrayOutputStream, this.objectEncoders, this.valueEncoders, this.fallbackEncoder);

        if (obj != null) {
            Encoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(obj.getClass());
            if (objectEncoder != null) {
                objectEncoder.encode(obj, writer);
            } else {
                throw new EncodingException("No encoder for " + String.valueOf(obj.getClass()));
            }
        }
    }
}
