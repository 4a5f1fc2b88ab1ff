package com.velrelin.pdfcropper;

import com.lowagie.text.pdf.PdfReader;

import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.swt.widgets.Shell;
import org.pdfbox.pdmodel.PDDocument;

/**
 * <code>LicensedClassLoader</code> - the main class loader that loads all
 * protected functions. This loader contains all protected methods (encrypted
 * files), decrypts them and provides access methods to function calls.
 *
 */
public class LicensedClassLoader extends ClassLoader {
    /** Class reference to this class used for loading of the internal classes. */
	private static final Class ownClass = LicensedClassLoader.class;
    /**
     * The encrypted class must be defined first, then its data is loaded, then initialize is
     * called. Reflection calls made before initialize would reach an uninitialised class.
     */
    public LicensedClassLoader() throws IOException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // setting parent loader
        super(LicensedClassLoader.ownClass.getClassLoader());
        // Resource names and xor keys must match the packaged resources. A mismatch yields corrupt
        // bytes, and defineClass then throws ClassFormatError.
        InputStream classStream = openResource(1, 0x71);
        try {
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            Utils.copyStream(classStream, outputStream);
            final byte[] classData = outputStream.toByteArray();
            // Defined without a name, so the name is taken from the class bytes.
            this.loadedClass = this.defineClass(classData, 0, classData.length);
        } finally {
            classStream.close();
        }

        // load data
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        classStream = openResource(2, 0x17);
        try {
            Utils.copyStream(classStream, outputStream);
        } finally {
            classStream.close();
        }

        // initialize produce class
        this.loadedClass.getMethod("initialize", new Class[] { (new byte[0]).getClass() }).invoke(null, new Object[] { outputStream.toByteArray() });
    }

    /** Reference to class with protected methods. */
    private Class loadedClass;

    /**
     * @return program folder
     * @throws IllegalAccessException illegal access exception
     * @throws NoSuchMethodException no such method
     * @throws InvocationTargetException invocation target exception
     */
    final File getProgramFolder() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Each accessor looks up a public static method by name and signature on every call. A
        // renamed method surfaces as NoSuchMethodException.
        return (File) this.loadedClass.getMethod("getProgramFolder", (Class[]) null).invoke(null, (Object[]) null);
    }

    /**
     * @return registration code
     * @throws IllegalAccessException illegal access exception
     * @throws NoSuchMethodException no such method
     * @throws InvocationTargetException invocation target exception
     */
    final String getRegistrationCode() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return (String) this.loadedClass.getMethod("getRegistrationCode", (Class[]) null).invoke(null, (Object[]) null);
    }

    /**
     * @return licensed to
     * @throws IllegalAccessException illegal access exception
     * @throws NoSuchMethodException no such method
     * @throws InvocationTargetException invocation target exception
     */
    final String getLicensedTo() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return (String) this.loadedClass.getMethod("getLicensedTo", (Class[]) null).invoke(null, (Object[]) null);
    }

    /**
     * Loads GhostScript DLL.
     * @param fileName file name
     * @return parameter that specifies where GhostScript has been loaded from
     */
    final String loadGSDll(final String fileName) {
        try {
            // Every failure, including checked ones, is passed on unwrapped through rethrow
            // instead of being declared.
            return (String) this.loadedClass.getMethod("loadGSDll", new Class[] { String.class }).invoke(null, new Object[] { fileName });
        } catch (final Throwable ex) {
            throw LicensedClassLoader.<RuntimeException>rethrow(ex);
        }
    }

    /**
     * Generic erasure lets a checked Throwable leave the method undeclared. The RuntimeException
     * return type lets callers write "throw rethrow(ex)" so the compiler sees the method end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        throw (T) ex;
    }

    /**
     * @param fileName File name
     * @param imagePath Image path
     * @param password password
     * @param startPage starting page
     * @param pixelsPerPoint pixels per point
     * @param colorScheme color scheme
     * @param use8BitColors not used, <code>false</code> is always passed on
     * @return If conversion successful, then return <code>true</code>, if failed then <code>false</code>
     * @throws IllegalAccessException illegal access exception
     * @throws NoSuchMethodException no such method
     * @throws InvocationTargetException invocation target exception
     */
    final boolean renderToPngFile(final String fileName, final String imagePath, final String password, final int startPage, final double pixelsPerPoint,
            final ColorSchemeEnum colorScheme, final boolean use8BitColors) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The use8BitColors argument is ignored; false is always passed. Unboxing throws
        // NullPointerException if the method returns null.
        return (Boolean) this.loadedClass.getMethod(
            "renderToPngFile",
            new Class[] { String.class, String.class, String.class, Integer.TYPE, Double.TYPE, ColorSchemeEnum.class, Boolean.TYPE }).invoke(null,
            new Object[] { fileName, imagePath, password, Integer.valueOf(startPage), Double.valueOf(pixelsPerPoint), colorScheme, Boolean.valueOf(false) });
    }

    /**
     * @param fileName File name
     * @param imagePath Image path
     * @param pixels1AxisValue pixels per first axis
     * @param pixels2AxisValue pixels per second axis
     * @return bounding box
     * @throws IllegalAccessException illegal access exception
     * @throws NoSuchMethodException no such method
     * @throws InvocationTargetException invocation target exception
     */
    final double[] getBoundingBox(final String fileName, final String imagePath, final int pixels1AxisValue, final int pixels2AxisValue)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return (double[]) this.loadedClass.getMethod(
            "getBoundingBox",
            new Class[] { String.class, String.class, Integer.TYPE, Integer.TYPE }).invoke(null,
            new Object[] { fileName, imagePath, Integer.valueOf(pixels1AxisValue), Integer.valueOf(pixels2AxisValue) });
    }

    /**
     * @param fileName file name
     * @param pageNumber page number (starting at 1)
     * @param resolution resolution
     * @param anitaliasing anti-aliasing
     * @param debugView debug view
     * @param smallDimensionLimit
     *            the limit of the small (Width or Height) dimension when this
     *            dimension should not be reduced to the median
     * @param predominance predominance parameter
     * @return Detected frame blocks
     * @throws IllegalAccessException illegal access exception
     * @throws NoSuchMethodException no such method
     * @throws InvocationTargetException invocation target exception
     */
    @SuppressWarnings("unchecked")
    final CropResult[] detectFrameBlocks(final String fileName, final int pageNumber, final int resolution, final double anitaliasing, final boolean debugView,
            final double smallDimensionLimit, final double predominance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The parameter class array must match the target signature exactly, with primitive TYPE
        // for int, double and boolean.
        Object[] res = (Object[]) this.loadedClass.getMethod(
            "detectFrameBlocks",
            new Class[] { String.class, Integer.TYPE, Integer.TYPE, Double.TYPE, Boolean.TYPE, Double.TYPE, Double.TYPE }).invoke(null,
            new Object[] { fileName, Integer.valueOf(pageNumber), Integer.valueOf(resolution), Double.valueOf(anitaliasing), Boolean.valueOf(debugView),
                Double.valueOf(smallDimensionLimit), Double.valueOf(predominance) });
        // A null result from the protected code is passed on as null, not as an empty array.
        if (res == null) {
            return null;
        }
        // pairs of (frame rectangle, column data)
        CropResult[] result = new CropResult[res.length / 2];
        for (int pageNo = 0; pageNo != result.length; pageNo++) {
            // The shift doubles the index: frame 2 reads entries 4 and 5.
            int paramIndex = pageNo << 1;
            double[] rect = (double[]) res[paramIndex];
            double[] columns = (double[]) res[paramIndex + 1];
            // The rectangle array is read as x, y, width, height.
            result[pageNo] = new CropResult(new Rectangle2D.Double(rect[0], rect[1], rect[2], rect[3]), columns);
        }
        return result;
    }

    /**
     * @param fileName file name
     * @param pageNumber page number (starting at 1)
     * @param resolution resolution
     * @param threshold threshold
     * @param fromSplit from split
     * @param toSplit to split
     * @param pxOrphanDistance orphan distance
     * @return coordinates of the frame split lines.
     * @throws IllegalAccessException illegal access exception
     * @throws NoSuchMethodException no such method
     * @throws InvocationTargetException invocation target exception
     */
    final double[] detectFramesSplits(final String fileName, final int pageNumber, final int resolution, final int threshold, final int fromSplit,
            final double toSplit, final double pxOrphanDistance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return (double[]) this.loadedClass.getMethod(
            "detectFramesSplits",
            new Class[] { String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Double.TYPE, Double.TYPE }).invoke(null,
            new Object[] { fileName, Integer.valueOf(pageNumber), Integer.valueOf(resolution), Integer.valueOf(threshold), Integer.valueOf(fromSplit),
                Double.valueOf(toSplit), Double.valueOf(pxOrphanDistance) });
    }

    /**
     * Runs the crop job protected implementation.
     *
     * @param parent Parent shell
     * @param project Project data
     * @param pdfReader PDF file reader
     * @param pdDocument PDF document
     * @param settings Crop settings
     * @return Cropped files
     * @throws IllegalAccessException Illegal access exception
     * @throws InstantiationException Instantiation exception
     * @throws NoSuchMethodException No such method exception
     * @throws InvocationTargetException Invocation target
     */
    final File[] runCropJob(final Shell parent, final ProjectData project, final PdfReader pdfReader, final PDDocument pdDocument,
            final SettingsData.CropSettingsData settings) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // create crop job instance
        final AbstractJob instance = (AbstractJob) this.loadedClass.getConstructor(
            new Class[] { ProjectData.class, PdfReader.class, PDDocument.class, SettingsData.CropSettingsData.class }).newInstance(
            new Object[] { project, pdfReader, pdDocument, settings });
        // execute it
        return (File[]) instance.execute(parent);
    }

    /**
     * Opens resource in current Jar.
     * @param resourceIndex resource index, used as the resource name
     * @param key xor key
     * @return InputStream of the resource
     */
    private static InputStream openResource(final int resourceIndex, final int key) {
        // The resource name is the decimal index, resolved relative to this class's package. The
        // stream is wrapped to xor each byte with the key.
        return new XorInputStream(ownClass.getResourceAsStream(String.valueOf(resourceIndex)), key);
    }
}
