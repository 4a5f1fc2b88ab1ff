/*
 * Observable bean interface for the cropping settings. It covers the output path, title and
 * author, contents table, reflow, frames, extra output and page limits. Each property has a
 * matching getter and setter of the same type, so BeanSupport.createProxy accepts the interface,
 * and copyProperties can move each property between a source bean and a proxy. A property copies
 * only when the other object declares the same name with exactly the same type; an int index will
 * not match an Integer.
 */
package com.velrelin.pdfcropper;

import org.eclipse.swt.graphics.Color;

public interface CropperSettings extends Observable {
    
    /**
     * Property cropToPdfFilePath, a String. Like every String here, it copies as a reference from
     * the source getter to the proxy setter.
     */
    public String getCropToPdfFilePath();
    public void setCropToPdfFilePath(String cropToPdfFilePath);
    
    public String getTitle();
    public void setTitle(String title);

    public String getAuthor();
    public void setAuthor(String author);
    
    /**
     * The three contents table flags are separate properties. Copying moves each one on its own,
     * with no check of whether one depends on another.
     */
    public boolean isGenerateContentsTable();
    public void setGenerateContentsTable(boolean generateContentsTable);
    
    public boolean isAddContentsTablePages();
    public void setAddContentsTablePages(boolean addContentsTablePages);
    
    public boolean isIndentContentsTablePages();
    public void setIndentContentsTablePages(boolean indentContentsTablePages);
    
    public int getContentsTablePagesFontFamilyIndex();
    public void setContentsTablePagesFontFamilyIndex(int contentsTablePagesFontFamilyIndex);
    
    public double getContentsTablePagesFontSize();
    public void setContentsTablePagesFontSize(double contentsTablePagesFontSize);
    
    /**
     * Introspection keeps the trailing underscore in the property name,
     * contentsTablePagesFontColor_. A source object must use that exact name and the SWT Color
     * type, or the value is not copied.
     */
    public Color getContentsTablePagesFontColor_();
    public void setContentsTablePagesFontColor_(Color contentsTablePagesFontColor_);
    
    public boolean isReflowImages();
    public void setReflowImages(boolean reflowImages);
    
    public boolean isSortReflowContent();
    public void setSortReflowContent(boolean sortReflowContent);
    
    public boolean isRotateReflowPages();
    public void setRotateReflowPages(boolean rotateReflowPages);

    public boolean isJustifyReflowPages();
    public void setJustifyReflowPages(boolean justifyReflowPages);
    
    public boolean isSplitReflowPagesParagraphs();
    public void setSplitReflowPagesParagraphs(boolean splitReflowPagesParagraphs);
    
    /**
     * The interlinear spacings and the reflow magnifier are double properties, so a matching
     * source must expose primitive double as well.
     */
    public double getSrcInterlinearSpacing();
    public void setSrcInterlinearSpacing(double srcInterlinearSpacing);
    
    public double getTrgInterlinearSpacing();
    public void setTrgInterlinearSpacing(double trgInterlinearSpacing);
    
    public double getReflowMagnifier();
    public void setReflowMagnifier(double reflowMagnifier);
    
    public boolean isEmbedFonts();
    public void setEmbedFonts(boolean embedFonts);
    
    /**
     * The Index properties are plain ints. Nothing in this interface limits their range, so any
     * bounds checks live in the code that reads them.
     */
    public int getTextEncodingIndex();
    public void setTextEncodingIndex(int textEncodingIndex);
    
    public boolean isSkipEmptyFrames();
    public void setSkipEmptyFrames(boolean skipEmptyFrames);
    
    public boolean isUniFrameScaling();
    public void setUniFrameScaling(boolean uniFrameScaling);

    public int getFramesOrientationIndex();
    public void setFramesOrientationIndex(int framesOrientationIndex);

    public int getFramesScalingIndex();
    public void setFramesScalingIndex(int framesScalingIndex);
    
    public boolean isCreateImagesPdf();
    public void setCreateImagesPdf(boolean createImagesPdf);

    public boolean isOutputAdditional();
    public void setOutputAdditional(boolean outputAdditional);
    
    public boolean isOutputExtra();
    public void setOutputExtra(boolean outputExtra);

    public int getAdditionalOutputIndex();
    public void setAdditionalOutputIndex(int additionalOutputIndex);

    public int getExtraOutputIndex();
    public void setExtraOutputIndex(int extraOutputIndex);

    public int getColorSchemeIndex();
    public void setColorSchemeIndex(int colorSchemeIndex);

    public boolean isThickenImages();
    public void setThickenImages(boolean thickenImages);

    public int getImageThicknessIndex();
    public void setImageThicknessIndex(int imageThicknessIndex);
    
    public boolean isOpenCroppedPdf();
    public void setOpenCroppedPdf(boolean openCroppedPdf);

    /**
     * Split output and limit output each pair a boolean switch with an int page count. Both halves
     * of a pair are independent properties.
     */
    public boolean isSplitOutput();
    public void setSplitOutput(boolean splitOutput);

    public int getSplitOutputPages();
    public void setSplitOutputPages(int splitOutputPages);

    public boolean isCreateTemporaryPdf();
    public void setCreateTemporaryPdf(boolean createTemporaryPdf);
    
    public boolean isLimitOutput();
    public void setLimitOutput(boolean limitOutput);

    public int getLimitOutputPages();
    public void setLimitOutputPages(int limitOutputPages);
    
}
