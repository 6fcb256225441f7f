/*
 * Writes a native library's architecture, library name and build ID under three fixed keys into
 * the writer passed as context. The class has no instance fields, so the single shared INSTANCE
 * can serve every call.
 */
package unnamed;

import java.io.IOException;

public final class NativeLibraryInfoEncoder implements BlobEncoder {
    public static final NativeLibraryInfoEncoder INSTANCE = new NativeLibraryInfoEncoder();
    public static final BlobKey ARCH_KEY = BlobKey.of("arch");
    public static final BlobKey LIBRARY_NAME_KEY = BlobKey.of("libraryName");
    public static final BlobKey BUILD_ID_KEY = BlobKey.of("buildId");

    @Override // unnamed.BlobEncoder
    public final void encode(Object value, Object context) throws IOException {
        // All three casts run before any write, so a value that is not a NativeLibraryInfo, or a
        // context that is not a DataWriter, fails with ClassCastException and leaves the writer
        // untouched.
        LibraryInfo libraryInfo = (LibraryInfo) value;
        DataWriter dataWriter = (DataWriter) context;
        NativeLibraryInfo nativeLibraryInfo = (NativeLibraryInfo) libraryInfo;
        dataWriter.add(ARCH_KEY, nativeLibraryInfo.arch);
        dataWriter.add(LIBRARY_NAME_KEY, nativeLibraryInfo.libraryName);
        dataWriter.add(BUILD_ID_KEY, nativeLibraryInfo.buildId);
    }
}
