package com.velrelin.pdfcropper;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Base class of data saved to and loaded from compressed XStream files
 */
public abstract class AbstractData implements Cloneable{

	/**
	 * Initialising new instance of AbstractData
	 * @param versionNumber int
	 */
	protected AbstractData(int versionNumber) {
		m_versionNumber = versionNumber;
	}

	/**
	 * Getting version number
	 * @return int
	 */
	protected int getVersionNumber() {
		return m_versionNumber;
	}

	/**
	 * Setting version number
	 * @param versionNumber int
	 */
	protected void setVersionNumber(int versionNumber) {
		this.m_versionNumber = versionNumber;
	}

	/**
	 * Writes this object to a file
	 * @param dataFile File
	 * @param xstream XStream
	 * @param password int
	 * @throws IOException
	 */
	protected void serialize(File dataFile, XStream xstream, int password){
	    // The password must lie in 0–255. Values outside that range are rejected before the file
	    // is touched.
	    if(dataFile == null || xstream == null || password < 0 || password > 255){
	    	throw new IllegalArgumentException();
	    }
		try{
	        // Layers, from outside in: UTF-8 text, GZIP, XOR with the password, then the file.
	        // deserialize undoes them in the same order with the same password.
	        Writer writer = new OutputStreamWriter(new GZIPOutputStream(new XorOutputStream(new FileOutputStream(dataFile), password)), "UTF-8");
	        try{
	        	xstream.toXML(this, writer);
	        }finally{
	        	// Closing the writer closes the whole chain and writes the GZIP trailer. Without
	        	// it the file is left truncated.
	        	writer.close();
	        }
		}catch (IOException e) {
			throw sneakyThrow(e);
		}
    }

	/**
	 * Reads an object from a file
	 * @param file File
	 * @param xstream XStream
	 * @param password int
	 * @return AbstractData
	 */
	protected static AbstractData deserialize(File file, XStream xstream, int password){
	    if(file == null || xstream == null || password < 0 || password > 255){
	        throw new IllegalArgumentException();
	    }
		try{
            FileInputStream fileStream = new FileInputStream(file);
            try {
                Reader reader = new InputStreamReader(new GZIPInputStream(new XorInputStream(fileStream, password)), "UTF-8");
                try {
                    return (AbstractData)xstream.fromXML(reader);
                } finally {
                	reader.close();
                }
            } finally {
                // Closed separately, because GZIPInputStream reads the header in its constructor
                // and may throw before the reader exists.
                fileStream.close();
            }
		}catch (Exception e) {
            Exception ex = e;
			// XStream failures and a non-GZIP header, for example from a wrong password or a
			// foreign file, become a localized "incorrect data file" IOException. Other exceptions
			// are rethrown unchanged.
			if(ex instanceof XStreamException || ex instanceof IOException && "Not in GZIP format".equals(ex.getMessage())){
				ex = new IOException(Globals.getStringResources().getString(".error.incorrectDataFile"));
			}
			throw sneakyThrow(ex);
		}
    }

	// rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

    private int m_versionNumber;
}
