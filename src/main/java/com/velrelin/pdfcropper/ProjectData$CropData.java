package com.velrelin.pdfcropper;

import java.awt.Color;

/**
 * Settings for one crop run, held as plain fields with getters and setters and no checks on the
 * values set. The defaults given here are what a new instance starts with, and the copy and
 * equality methods below list every field by hand, so a new field must be added to both or copies
 * will drop it and comparisons will ignore it.
 */
public class ProjectData$CropData implements Cloneable
{
    private String m_cropToPdfFilePath;
    private String m_title;
    private String m_author;
    private boolean m_generateContentsTable = true;
    private boolean m_addContentsTablePages;
    private boolean m_indentContentsTablePages = true;
    /**
     * Enum-typed fields hold constants, so sharing them between copies is harmless and comparing
     * them with == is exact.
     */
    private ProjectData$CropData$FontFamilyEnum m_contentsTablePagesFontFamily = ProjectData$CropData$FontFamilyEnum.TIMES_ROMAN;
    private double m_contentsTablePagesFontSize = 8.0;
    /**
     * Color instances are immutable, so a copy may share this reference with its source.
     */
    private Color m_contentsTablePagesFontColor = Color.BLACK;
    private boolean m_reflowImages = true;
    private boolean m_sortReflowContent = true;
    private boolean m_rotateReflowPages;
    private boolean m_justifyReflowPages;
    /**
     * Source and target line spacing are kept apart, with defaults of 1.6 and 1.5.
     */
    private double m_srcInterlinearSpacing = 1.6;
    private double m_trgInterlinearSpacing = 1.5;
    private double m_reflowMagnifier = 1.0;
    private boolean m_splitReflowPagesParagraphs;
    private boolean m_embedFonts;
    /**
     * The setter takes any value, null included, and equals still compares it by reference, so two
     * null encodings count as equal.
     */
    private ProjectData$CropData$TextEncodingEnum m_textEncoding = ProjectData$CropData$TextEncodingEnum.CP1252;
    private boolean m_skipEmptyFrames;
    private ProjectData$CropData$FramesOrientationEnum m_framesOrientation = ProjectData$CropData$FramesOrientationEnum.AUTO;
    private ProjectData$CropData$FramesScalingEnum m_framesScaling = ProjectData$CropData$FramesScalingEnum.FIT;
    private boolean m_createImagesPdf;
    private boolean m_outputExtra;
    private ProjectData$CropData$ExtraOutputEnum m_extraOutput = ProjectData$CropData$ExtraOutputEnum.PRC;
    private ColorSchemeEnum m_colorScheme = ColorSchemeEnum.GRAY;
    private boolean m_thickenImages = true;
    private ProjectData$CropData$ImageThicknessEnum m_imageThickness = ProjectData$CropData$ImageThicknessEnum.MINIMUM;
    private boolean m_openCroppedPdf = true;
    private boolean m_splitOutput;
    /**
     * Page counts used for splitting and for limiting output; nothing here rejects zero or
     * negative numbers.
     */
    private int m_splitOutputPages = 100;
    private boolean m_createTemporaryPdf;
    private boolean m_limitOutput;
    private int m_limitOutputPages = 20;
    
    /**
     * Overrides Object.clone without calling super.clone, so no CloneNotSupportedException can
     * occur and the result is built field by field.
     */
    @Override
    public Object clone()
    {
        return cloneCropData();
    }
    
    /**
     * Shallow copy: strings, the Color and enum constants are shared, which is fine because none
     * of them can be changed in place. The copy starts from the constructor defaults and then
     * overwrites every field, so it never keeps a default that differs from the source.
     */
    public ProjectData$CropData cloneCropData()
    {
        ProjectData$CropData v = new ProjectData$CropData();
        v.m_cropToPdfFilePath = m_cropToPdfFilePath;
        v.m_title = m_title;
        v.m_author = m_author;
        v.m_generateContentsTable = m_generateContentsTable;
        v.m_addContentsTablePages = m_addContentsTablePages;
        v.m_indentContentsTablePages = m_indentContentsTablePages;
        v.m_contentsTablePagesFontFamily = m_contentsTablePagesFontFamily;
        v.m_contentsTablePagesFontSize = m_contentsTablePagesFontSize;
        v.m_contentsTablePagesFontColor = m_contentsTablePagesFontColor;
        v.m_reflowImages = m_reflowImages;
        v.m_sortReflowContent = m_sortReflowContent;
        v.m_rotateReflowPages = m_rotateReflowPages;
        v.m_justifyReflowPages = m_justifyReflowPages;
        v.m_splitReflowPagesParagraphs = m_splitReflowPagesParagraphs;
        v.m_srcInterlinearSpacing = m_srcInterlinearSpacing;
        v.m_trgInterlinearSpacing = m_trgInterlinearSpacing;
        v.m_reflowMagnifier = m_reflowMagnifier;
        v.m_embedFonts = m_embedFonts;
        v.m_textEncoding = m_textEncoding;
        v.m_skipEmptyFrames = m_skipEmptyFrames;
        v.m_framesOrientation = m_framesOrientation;
        v.m_framesScaling = m_framesScaling;
        v.m_createImagesPdf = m_createImagesPdf;
        v.m_outputExtra = m_outputExtra;
        v.m_extraOutput = m_extraOutput;
        v.m_colorScheme = m_colorScheme;
        v.m_thickenImages = m_thickenImages;
        v.m_imageThickness = m_imageThickness;
        v.m_openCroppedPdf = m_openCroppedPdf;
        v.m_splitOutput = m_splitOutput;
        v.m_splitOutputPages = m_splitOutputPages;
        v.m_createTemporaryPdf = m_createTemporaryPdf;
        v.m_limitOutput = m_limitOutput;
        v.m_limitOutputPages = m_limitOutputPages;
        return v;
    }
    
    /**
     * Compares all fields of the class; the null-aware helper is used for the reference-typed
     * strings and colour, and == for primitives and enums.
     */
    @Override
    public boolean equals(final Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        // Requires the exact class rather than instanceof, so an instance of a subclass is never
        // equal to an instance of this class, which keeps the relation symmetric.
        if ((obj == null) || !obj.getClass().equals(ProjectData$CropData.class))
        {
            return false;
        }
        ProjectData$CropData v = (ProjectData$CropData) obj;
        // Doubles are compared with ==, so NaN is never equal to itself and 0.0 equals -0.0. The
        // method returns as soon as one field differs.
        return Utils.areEquals(v.m_cropToPdfFilePath, m_cropToPdfFilePath)
                && Utils.areEquals(v.m_title, m_title)
                && Utils.areEquals(v.m_author, m_author)
                && v.m_generateContentsTable == m_generateContentsTable
                && v.m_addContentsTablePages == m_addContentsTablePages
                && v.m_indentContentsTablePages == m_indentContentsTablePages
                && v.m_contentsTablePagesFontFamily == m_contentsTablePagesFontFamily
                && v.m_contentsTablePagesFontSize == m_contentsTablePagesFontSize
                && Utils.areEquals(v.m_contentsTablePagesFontColor, m_contentsTablePagesFontColor)
                && v.m_reflowImages == m_reflowImages
                && v.m_sortReflowContent == m_sortReflowContent
                && v.m_rotateReflowPages == m_rotateReflowPages
                && v.m_justifyReflowPages == m_justifyReflowPages
                && v.m_srcInterlinearSpacing == m_srcInterlinearSpacing
                && v.m_trgInterlinearSpacing == m_trgInterlinearSpacing
                && v.m_reflowMagnifier == m_reflowMagnifier
                && v.m_splitReflowPagesParagraphs == m_splitReflowPagesParagraphs
                && v.m_embedFonts == m_embedFonts
                && v.m_textEncoding == m_textEncoding
                && v.m_skipEmptyFrames == m_skipEmptyFrames
                && v.m_framesOrientation == m_framesOrientation
                && v.m_framesScaling == m_framesScaling
                && v.m_createImagesPdf == m_createImagesPdf
                && v.m_outputExtra == m_outputExtra
                && v.m_extraOutput == m_extraOutput
                && v.m_colorScheme == m_colorScheme
                && v.m_thickenImages == m_thickenImages
                && v.m_imageThickness == m_imageThickness
                && v.m_openCroppedPdf == m_openCroppedPdf
                && v.m_splitOutput == m_splitOutput
                && v.m_splitOutputPages == m_splitOutputPages
                && v.m_createTemporaryPdf == m_createTemporaryPdf
                && v.m_limitOutput == m_limitOutput
                && v.m_limitOutputPages == m_limitOutputPages;
    }

    public String getCropToPdfFilePath()
    {
        return m_cropToPdfFilePath;
    }

    public void setCropToPdfFilePath(String cropToPdfFilePath)
    {
        m_cropToPdfFilePath = cropToPdfFilePath;
    }

    public String getTitle()
    {
        return m_title;
    }

    public void setTitle(String title)
    {
        m_title = title;
    }

    public String getAuthor()
    {
        return m_author;
    }

    public void setAuthor(String author)
    {
        m_author = author;
    }

    public boolean isGenerateContentsTable()
    {
        return m_generateContentsTable;
    }

    public void setGenerateContentsTable(boolean generateContentsTable)
    {
        m_generateContentsTable = generateContentsTable;
    }

    public boolean isAddContentsTablePages()
    {
        return m_addContentsTablePages;
    }

    public void setAddContentsTablePages(boolean addContentsTablePages)
    {
        m_addContentsTablePages = addContentsTablePages;
    }

    public boolean isIndentContentsTablePages()
    {
        return m_indentContentsTablePages;
    }

    public void setIndentContentsTablePages(boolean indentContentsTablePages)
    {
        m_indentContentsTablePages = indentContentsTablePages;
    }

    public ProjectData$CropData$FontFamilyEnum getContentsTablePagesFontFamily()
    {
        return m_contentsTablePagesFontFamily;
    }

    public void setContentsTablePagesFontFamily(ProjectData$CropData$FontFamilyEnum contentsTablePagesFontFamily)
    {
        m_contentsTablePagesFontFamily = contentsTablePagesFontFamily;
    }

    public double getContentsTablePagesFontSize()
    {
        return m_contentsTablePagesFontSize;
    }

    public void setContentsTablePagesFontSize(double contentsTablePagesFontSize)
    {
        m_contentsTablePagesFontSize = contentsTablePagesFontSize;
    }

    public Color getContentsTablePagesFontColor()
    {
        return m_contentsTablePagesFontColor;
    }

    public void setContentsTablePagesFontColor(Color contentsTablePagesFontColor)
    {
        m_contentsTablePagesFontColor = contentsTablePagesFontColor;
    }

    public boolean isReflowImages()
    {
        return m_reflowImages;
    }

    public void setReflowImages(boolean reflowImages)
    {
        m_reflowImages = reflowImages;
    }

    public boolean isSortReflowContent()
    {
        return m_sortReflowContent;
    }

    public void setSortReflowContent(boolean sortReflowContent)
    {
        m_sortReflowContent = sortReflowContent;
    }

    public boolean isRotateReflowPages()
    {
        return m_rotateReflowPages;
    }

    public void setRotateReflowPages(boolean rotateReflowPages)
    {
        m_rotateReflowPages = rotateReflowPages;
    }

    public boolean isJustifyReflowPages()
    {
        return m_justifyReflowPages;
    }

    public void setJustifyReflowPages(boolean justifyReflowPages)
    {
        m_justifyReflowPages = justifyReflowPages;
    }

    public boolean isSplitReflowPagesParagraphs()
    {
        return m_splitReflowPagesParagraphs;
    }

    public void setSplitReflowPagesParagraphs(boolean splitReflowPagesParagraphs)
    {
        m_splitReflowPagesParagraphs = splitReflowPagesParagraphs;
    }

    public double getSrcInterlinearSpacing()
    {
        return m_srcInterlinearSpacing;
    }

    public void setSrcInterlinearSpacing(double srcInterlinearSpacing)
    {
        m_srcInterlinearSpacing = srcInterlinearSpacing;
    }

    public double getTrgInterlinearSpacing()
    {
        return m_trgInterlinearSpacing;
    }

    public void setTrgInterlinearSpacing(double trgInterlinearSpacing)
    {
        m_trgInterlinearSpacing = trgInterlinearSpacing;
    }

    public double getReflowMagnifier()
    {
        return m_reflowMagnifier;
    }

    public void setReflowMagnifier(double reflowMagnifier)
    {
        m_reflowMagnifier = reflowMagnifier;
    }

    public boolean isEmbedFonts()
    {
        return m_embedFonts;
    }

    public void setEmbedFonts(boolean embedFonts)
    {
        m_embedFonts = embedFonts;
    }

    public ProjectData$CropData$TextEncodingEnum getTextEncoding()
    {
        return m_textEncoding;
    }

    public void setTextEncoding(ProjectData$CropData$TextEncodingEnum textEncoding)
    {
        m_textEncoding = textEncoding;
    }

    public boolean isSkipEmptyFrames()
    {
        return m_skipEmptyFrames;
    }

    public void setSkipEmptyFrames(boolean skipEmptyFrames)
    {
        m_skipEmptyFrames = skipEmptyFrames;
    }

    public ProjectData$CropData$FramesOrientationEnum getFramesOrientation()
    {
        return m_framesOrientation;
    }

    public void setFramesOrientation(ProjectData$CropData$FramesOrientationEnum framesOrientation)
    {
        m_framesOrientation = framesOrientation;
    }

    public ProjectData$CropData$FramesScalingEnum getFramesScaling()
    {
        return m_framesScaling;
    }

    public void setFramesScaling(ProjectData$CropData$FramesScalingEnum framesScaling)
    {
        m_framesScaling = framesScaling;
    }

    public boolean isCreateImagesPdf()
    {
        return m_createImagesPdf;
    }

    public void setCreateImagesPdf(boolean createImagesPdf)
    {
        m_createImagesPdf = createImagesPdf;
    }
    
    public boolean isOutputExtra()
    {
        return m_outputExtra;
    }

    public void setOutputExtra(boolean outputExtra)
    {
        m_outputExtra = outputExtra;
    }

    public ProjectData$CropData$ExtraOutputEnum getExtraOutput()
    {
        return m_extraOutput;
    }

    public void setExtraOutput(ProjectData$CropData$ExtraOutputEnum extraOutput)
    {
        m_extraOutput = extraOutput;
    }

    public ColorSchemeEnum getColorScheme()
    {
        return m_colorScheme;
    }

    public void setColorScheme(ColorSchemeEnum colorScheme)
    {
        m_colorScheme = colorScheme;
    }

    public boolean isThickenImages()
    {
        return m_thickenImages;
    }

    public void setThickenImages(boolean thickenImages)
    {
        m_thickenImages = thickenImages;
    }

    public ProjectData$CropData$ImageThicknessEnum getImageThickness()
    {
        return m_imageThickness;
    }

    public void setImageThickness(ProjectData$CropData$ImageThicknessEnum imageThickness)
    {
        m_imageThickness = imageThickness;
    }

    public boolean isOpenCroppedPdf()
    {
        return m_openCroppedPdf;
    }

    public void setOpenCroppedPdf(boolean openCroppedPdf)
    {
        m_openCroppedPdf = openCroppedPdf;
    }

    public boolean isSplitOutput()
    {
        return m_splitOutput;
    }

    public void setSplitOutput(boolean splitOutput)
    {
        m_splitOutput = splitOutput;
    }

    public int getSplitOutputPages()
    {
        return m_splitOutputPages;
    }

    public void setSplitOutputPages(int splitOutputPages)
    {
        m_splitOutputPages = splitOutputPages;
    }
    
    public boolean isCreateTemporaryPdf()
    {
        return m_createTemporaryPdf;
    }

    public void setCreateTemporaryPdf(boolean createTemporaryPdf)
    {
        m_createTemporaryPdf = createTemporaryPdf;
    }

    public boolean isLimitOutput()
    {
        return m_limitOutput;
    }

    public void setLimitOutput(boolean limitOutput)
    {
        m_limitOutput = limitOutput;
    }

    public int getLimitOutputPages()
    {
        return m_limitOutputPages;
    }

    public void setLimitOutputPages(int limitOutputPages)
    {
        m_limitOutputPages = limitOutputPages;
    }
}
