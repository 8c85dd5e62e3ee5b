/*
 * One class stands in for several unrelated callbacks, and the int type fixed at construction
 * picks how chooseVersion (11 or other), buildLoader (4 or other), get (9 or other) and
 * createCollection (0, 1 or other) behave. The static index checks and ensureInstance need no
 * instance. decodeBuffer turns the frame data behind an animated drawable into a byte resource,
 * copying it through a read-only view so the decoder's own buffer is left as it was.
 */
package app.encoding;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import buffers.BufferUtil;
import buffers.SafeArray;
import collect.CollectionFactory;
import com.google.android.gms.internal.mlkit_vision_face_bundled.o9;
import common.Resettable;
import components.DefaultComponent;
import decoding.FrameDecoder;
import drawables.AnimatedDrawable;
import engine.Resource;
import executor.ErrorStrategy;
import inject.ComponentProvider;
import loaders.DelegatingLoader;
import loaders.ModelLoader;
import loaders.ModelLoaderFactory;
import loaders.MultiModelLoaderFactory;
import loaders.SimpleLoader;
import media.ByteBufferMediaSource;
import media.BytesResource;
import media.MediaRetrieverInitializer;
import modules.VersionPolicy;
import modules.VersionSelection;
import modules.VersionSource;
import options.DecodeOptions;
import scheduling.WrappedExecutor;
import text.StringParts;
import transcode.BufferTranscoder;

import java.io.InputStream;
import java.io.StringReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;


/*
 * Library roles of the R8-merged RdServiceParser (Glide executor strategy, model-loader
 * factories, VideoDecoder ByteBuffer init, GifDrawableBytesTranscoder, a Gson
 * ObjectConstructor, DynamiteModule version policies, Kotlin AbstractList index checks, a
 * datatransport executor provider), moved here unchanged. Nothing in the app reaches
 * them and they need missing library internals, so this file is kept out of the build.
 */
/**
 * One class serves several interfaces. Methods that switch on type change behaviour by it; the
 * others act the same for every type.
 */
public final class RdServiceParser implements ErrorStrategy, ModelLoaderFactory, MediaRetrieverInitializer, Resettable, BufferTranscoder, CollectionFactory, VersionPolicy, ComponentProvider {
    /**
     * Holds a type-0 instance once ensureInstance has run and is null before that; nothing else
     * here assigns it.
     */
    public static RdServiceParser INSTANCE;
    /**
     * Set once per instance; any value that a switch does not name falls to that switch's default,
     * so one type can play different roles in different methods.
     */
    public final int type;

    public RdServiceParser(int type) {
        this.type = type;
    }
    /**
     * Valid element index: 0 <= index < size. For example, index 3 with size 3 throws.
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(StringParts.join("index: ", index, ", size: ", size));
        }
    }

    /**
     * A position may equal size, one past the end. For example, index 3 with size 3 passes.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(StringParts.join("index: ", index, ", size: ", size));
        }
    }

    /**
     * Bounds are checked before order. With size 4, from 5 and to 2 gives
     * IllegalArgumentException, while to 6 gives IndexOutOfBoundsException.
     */
    public static void checkPositionIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        // Equal indexes pass and describe an empty range; with size 4, from 2 and to 2 passes.
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException(StringParts.join("fromIndex: ", fromIndex, " > toIndex: ", toIndex));
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one type-0 instance; later calls
     * keep it.
     */
    public static synchronized void ensureInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RdServiceParser(0);
        }
    }

    @Override
    public void setDataSource(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        // obj must be a ByteBuffer, or the cast throws ClassCastException before the retriever is
        // touched.
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        mediaMetadataRetriever.setDataSource(new ByteBufferMediaSource(byteBuffer));
    }

    @Override
    public VersionSelection chooseVersion(Context context, String str, VersionSource layer) {
        switch (this.type) {
            case 11:
                // Remote version first, local only when no remote one exists
                VersionSelection selection = new VersionSelection();
                // Once a remote version is found the local one is never read, so localVersion
                // stays as the new selection set it; remote 5 with local 9 still picks remote.
                int remoteVersion = layer.getRemoteVersion(context, str, true);
                selection.remoteVersion = remoteVersion;
                if (remoteVersion != 0) {
                    selection.choice = 1;
                } else {
                    int localVersion = layer.getLocalVersion(context, str);
                    selection.localVersion = localVersion;
                    // When both versions are 0, choice is not assigned and keeps the value the new
                    // VersionSelection started with.
                    if (localVersion != 0) {
                        selection.choice = -1;
                    }
                }

                return selection;
            default:
                // Highest version wins, remote on a tie
                VersionSelection highestSelection = new VersionSelection();
                // Unlike type 11, both versions are always queried here, local first.
                int localVersion2 = layer.getLocalVersion(context, str);
                highestSelection.localVersion = localVersion2;
                int remoteVersion2 = layer.getRemoteVersion(context, str, true);
                highestSelection.remoteVersion = remoteVersion2;
                // Examples: local 3, remote 3 picks remote; local 4, remote 2 picks local; both 0
                // picks neither.
                if (localVersion2 == 0 && remoteVersion2 == 0) {
                    highestSelection.choice = 0;
                } else if (remoteVersion2 >= localVersion2) {
                    highestSelection.choice = 1;
                } else {
                    highestSelection.choice = -1;
                }

                return highestSelection;
        }

    }

    @Override
    public void onReset() {
    }

    @Override
    public ModelLoader buildLoader(MultiModelLoaderFactory multiModelLoaderFactory) {
        switch (this.type) {
            // Type 4 builds a SimpleLoader without using the factory; every other type asks the
            // factory for a loader from Uri to InputStream and delegates to it.
            case 4:
                return new SimpleLoader(0);
            default:
                return new DelegatingLoader(multiModelLoaderFactory.build(Uri.class, InputStream.class), 0);
        }
    }

    @Override
    public Object get() {
        switch (this.type) {
            case 9:
                // Each call makes a new single-thread executor, so repeated calls do not share a
                // worker thread.
                return new WrappedExecutor(0, Executors.newSingleThreadExecutor());
            default:
                return new DefaultComponent(0);
        }
    }

    @Override
    public Object createCollection() {
        switch (this.type) {
            case 0:
                return new ConcurrentHashMap<>();
            case 1:
                // The TreeSet orders by natural ordering, so elements added to it must be
                // Comparable; the two map choices allow concurrent access.
                return new TreeSet<>();
            default:
                return new ConcurrentSkipListMap<>();
        }
    }

    public void logError(Throwable th) {
        Log.isLoggable("GlideExecutor", 6);
    }

    @Override
    public Resource decodeBuffer(Resource resource, DecodeOptions options) {
        byte[] bytes;
        // The resource must hold an AnimatedDrawable whose frame loader's decoder is a
        // FrameDecoder, or a cast throws; asReadOnlyBuffer gives a view over the same bytes that
        // cannot write to them.
        ByteBuffer asReadOnlyBuffer = ((FrameDecoder) ((AnimatedDrawable) resource.get()).state.frameLoader.decoder).data.asReadOnlyBuffer();
        AtomicReference atomicReference = BufferUtil.bufferRef;
        SafeArray array = null;
        if (!asReadOnlyBuffer.isReadOnly() && asReadOnlyBuffer.hasArray()) {
            array = new SafeArray(asReadOnlyBuffer.array(), asReadOnlyBuffer.arrayOffset(), asReadOnlyBuffer.limit());
        }
        // The backing array is used directly only when it covers the whole buffer
        if (array == null || array.offset != 0 || array.limit != array.data.length) {
            // A separate view has its own position, so rewinding it leaves the decoder's buffer
            // untouched.
            ByteBuffer asReadOnlyBuffer2 = asReadOnlyBuffer.asReadOnlyBuffer();
            // The copy always spans 0 to limit, whatever the source position; a limit of 100
            // copies 100 bytes.
            byte[] copy = new byte[asReadOnlyBuffer2.limit()];
            ((Buffer) asReadOnlyBuffer2).position(0);
            // Reads exactly limit bytes, starting at position 0, into the copy, and moves only the
            // view's position.
            asReadOnlyBuffer2.get(copy);
            bytes = copy;
        } else {
            bytes = asReadOnlyBuffer.array();
        }

        // In the copy branch the resource is the only holder of its byte array.
        return new BytesResource(bytes);
    }
}
