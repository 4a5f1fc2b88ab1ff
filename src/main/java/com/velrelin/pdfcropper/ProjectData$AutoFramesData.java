package com.velrelin.pdfcropper;

/**
 * Settings for automatic frames detection.
 *
 */
public class ProjectData$AutoFramesData implements Cloneable {
  
  /**
   * Set of pages to autodetect frames for.
   */
  private ProjectData$AutoFramesData$PagesSetEnum m_pagesSet = ProjectData$AutoFramesData$PagesSetEnum.ALL;
  
  /**
   * Defaults to true, so a fresh instance leaves custom pages out unless told otherwise.
   */
  private boolean m_ignoreCustomPages = true;
  
  /**
   * Starts as null; equality treats it through Utils.areEquals, so null and a value are handled
   * without a NullPointerException here.
   */
  private String m_pagesGroup;
  
  /**
   * Apply only to range.
   */
  private boolean m_onlyPagesRange;
  
  /**
   * Pages range.
   */
  private String m_pagesRange;
  
  /**
   * Autodetect frames area.
   */
  private boolean m_detectFramesAreas;
  
  /**
   * Aggregate custom pages frames area.
   */
  private boolean m_aggregateCustomPagesFramesArea;
  
  /**
   * Skip empty pages.
   */
  private boolean m_skipEmptyPages = true;
  
  /**
   * Defaults to true, like m_skipEmptyPages.
   */
  private boolean m_ignoreSkippedPages = true;
  
  /**
   * Defaults to true, so frames are defined per page out of the box.
   */
  private boolean m_definePageFrames = true;
  
  /**
   * Defaults give one frame across and two down, laid out DOWN_RIGHT.
   */
  private int m_horzFrames = 1;
  private int m_vertFrames = 2;
  private ProjectData$AutoFramesData$FramesLayoutEnum m_framesLayout = ProjectData$AutoFramesData$FramesLayoutEnum.DOWN_RIGHT;
  private boolean m_reflowFrames;
  
  /**
   * Detect custom pages frames reflowness.
   */
  private boolean m_detectCustomPagesFramesReflowness;
  
  /**
   * All four margins default to 0.04; no setter checks the range, so any double is accepted.
   */
  private double m_leftMargin = 0.04;
  private double m_topMargin = 0.04;
  private double m_rightMargin = 0.04;
  private double m_bottomMargin = 0.04;
  
  /**
   * Default horizontal gap is 0.1 while the vertical gap defaults to the negative -0.1; setters
   * store either sign unchanged.
   */
  private double m_horzGap = 0.1;
  private double m_vertGap = -0.1;
  private boolean m_detectCustomPagesFramesBlocks;
  /**
   * Default 0.15; stored as given with no bounds check.
   */
  private double m_customPagesFramesBlocksRoughing = 0.15;
  private boolean m_splitVerticallyCustomPagesFramesBlocks;
  /**
   * Default 5, not a fraction like the margins and gaps.
   */
  private double m_customPagesFramesBlocksMaxFrameHeight = 5;
  
  /**
   * Detect splits of custom pages frames.
   */
  private boolean m_detectCustomPagesFramesSplits;
  
  /**
   * Default 0.1; stored as given with no bounds check.
   */
  private double m_customPagesFramesSplitsMaxDeviation = 0.1;
  
  /**
   * Defaults to 72; the setter accepts zero or negative values unchanged.
   */
  private int m_scanResolution = 72;
  
  @Override
  public Object clone() {
    return cloneAutoFramesData();
  }
  
  /**
   * Builds a fresh instance and copies every field by assignment; any field added to the class
   * must be copied here as well or clones silently revert it to its default.
   */
  public ProjectData$AutoFramesData cloneAutoFramesData() {
    ProjectData$AutoFramesData cloneData = new ProjectData$AutoFramesData();
    
    cloneData.m_pagesSet = this.m_pagesSet;
    cloneData.m_ignoreCustomPages = this.m_ignoreCustomPages;
    // The string is shared, not copied, which is harmless since String is immutable.
    cloneData.m_pagesGroup = this.m_pagesGroup;
    cloneData.m_onlyPagesRange = this.m_onlyPagesRange;
    cloneData.m_pagesRange = this.m_pagesRange;
    cloneData.m_detectFramesAreas = this.m_detectFramesAreas;
    cloneData.m_aggregateCustomPagesFramesArea = this.m_aggregateCustomPagesFramesArea;
    cloneData.m_skipEmptyPages = this.m_skipEmptyPages;
    cloneData.m_ignoreSkippedPages = this.m_ignoreSkippedPages;
    cloneData.m_definePageFrames = this.m_definePageFrames;
    cloneData.m_horzFrames = this.m_horzFrames;
    cloneData.m_vertFrames = this.m_vertFrames;
    cloneData.m_framesLayout = this.m_framesLayout;
    cloneData.m_reflowFrames = this.m_reflowFrames;
    cloneData.m_detectCustomPagesFramesReflowness = this.m_detectCustomPagesFramesReflowness;
    cloneData.m_leftMargin = this.m_leftMargin;
    cloneData.m_topMargin = this.m_topMargin;
    cloneData.m_rightMargin = this.m_rightMargin;
    cloneData.m_bottomMargin = this.m_bottomMargin;
    cloneData.m_horzGap = this.m_horzGap;
    cloneData.m_vertGap = this.m_vertGap;
    cloneData.m_detectCustomPagesFramesBlocks = this.m_detectCustomPagesFramesBlocks;
    cloneData.m_customPagesFramesBlocksRoughing = this.m_customPagesFramesBlocksRoughing;
    cloneData.m_splitVerticallyCustomPagesFramesBlocks = this.m_splitVerticallyCustomPagesFramesBlocks;
    cloneData.m_customPagesFramesBlocksMaxFrameHeight = this.m_customPagesFramesBlocksMaxFrameHeight;
    cloneData.m_detectCustomPagesFramesSplits = this.m_detectCustomPagesFramesSplits;
    cloneData.m_customPagesFramesSplitsMaxDeviation = this.m_customPagesFramesSplitsMaxDeviation;
    cloneData.m_scanResolution = this.m_scanResolution;
    
    return cloneData;
  }
  
  @Override
  public boolean equals(Object object) {
    if (object == this)
      return true;
    // Requires the exact class, so an instance of a subclass never equals an instance of this
    // class, keeping equals symmetric.
    if (object == null || !object.getClass().equals(ProjectData$AutoFramesData.class))
      return false;
    
    ProjectData$AutoFramesData other = (ProjectData$AutoFramesData) object;
    // Enums are compared by identity; the two strings go through Utils.areEquals rather than ==.
    // Every field listed in cloneAutoFramesData must also appear here, so a clone equals its
    // source.
    return other.m_pagesSet == this.m_pagesSet
        && other.m_ignoreCustomPages == this.m_ignoreCustomPages
        && Utils.areEquals(other.m_pagesGroup, this.m_pagesGroup)
        && other.m_onlyPagesRange == this.m_onlyPagesRange
        && Utils.areEquals(other.m_pagesRange, this.m_pagesRange)
        && other.m_detectFramesAreas == this.m_detectFramesAreas
        && other.m_aggregateCustomPagesFramesArea == this.m_aggregateCustomPagesFramesArea
        && other.m_skipEmptyPages == this.m_skipEmptyPages
        && other.m_ignoreSkippedPages == this.m_ignoreSkippedPages
        && other.m_definePageFrames == this.m_definePageFrames
        && other.m_horzFrames == this.m_horzFrames
        && other.m_vertFrames == this.m_vertFrames
        && other.m_framesLayout == this.m_framesLayout
        && other.m_reflowFrames == this.m_reflowFrames
        && other.m_detectCustomPagesFramesReflowness == this.m_detectCustomPagesFramesReflowness
        && other.m_leftMargin == this.m_leftMargin
        && other.m_topMargin == this.m_topMargin
        && other.m_rightMargin == this.m_rightMargin
        && other.m_bottomMargin == this.m_bottomMargin
        && other.m_horzGap == this.m_horzGap
        && other.m_vertGap == this.m_vertGap
        && other.m_detectCustomPagesFramesBlocks == this.m_detectCustomPagesFramesBlocks
        && other.m_customPagesFramesBlocksRoughing == this.m_customPagesFramesBlocksRoughing
        && other.m_splitVerticallyCustomPagesFramesBlocks == this.m_splitVerticallyCustomPagesFramesBlocks
        && other.m_customPagesFramesBlocksMaxFrameHeight == this.m_customPagesFramesBlocksMaxFrameHeight
        && other.m_detectCustomPagesFramesSplits == this.m_detectCustomPagesFramesSplits
        && other.m_customPagesFramesSplitsMaxDeviation == this.m_customPagesFramesSplitsMaxDeviation
        && other.m_scanResolution == this.m_scanResolution;
  }
  
  // Getters and setters.
  
  public ProjectData$AutoFramesData$PagesSetEnum getPagesSet() {
    return m_pagesSet;
  }
  
  /**
   * Accepts null; equality compares by identity, so two null sets are equal.
   */
  public void setPagesSet(ProjectData$AutoFramesData$PagesSetEnum pagesSet) {
    this.m_pagesSet = pagesSet;
  }
  
  public boolean isIgnoreCustomPages() {
    return m_ignoreCustomPages;
  }
  
  public void setIgnoreCustomPages(boolean ignoreCustomPages) {
    this.m_ignoreCustomPages = ignoreCustomPages;
  }
  
  public String getPagesGroup() {
    return m_pagesGroup;
  }
  
  public void setPagesGroup(String pagesGroup) {
    this.m_pagesGroup = pagesGroup;
  }
  
  public boolean isOnlyPagesRange() {
    return m_onlyPagesRange;
  }
  
  public void setOnlyPagesRange(boolean onlyPagesRange) {
    this.m_onlyPagesRange = onlyPagesRange;
  }
  
  public String getPagesRange() {
    return m_pagesRange;
  }
  
  public void setPagesRange(String pagesRange) {
    this.m_pagesRange = pagesRange;
  }
  
  public boolean isDetectFramesAreas() {
    return m_detectFramesAreas;
  }
  
  public void setDetectFramesAreas(boolean detectFramesAreas) {
    this.m_detectFramesAreas = detectFramesAreas;
  }
  
  public boolean isAggregateCustomPagesFramesArea() {
    return m_aggregateCustomPagesFramesArea;
  }
  
  public void setAggregateCustomPagesFramesArea(
      boolean aggregateCustomPagesFramesArea) {
    this.m_aggregateCustomPagesFramesArea = aggregateCustomPagesFramesArea;
  }
  
  public boolean isSkipEmptyPages() {
    return m_skipEmptyPages;
  }
  
  public void setSkipEmptyPages(boolean skipEmptyPages) {
    this.m_skipEmptyPages = skipEmptyPages;
  }
  
  public boolean isIgnoreSkippedPages() {
    return m_ignoreSkippedPages;
  }
  
  public void setIgnoreSkippedPages(boolean ignoreSkippedPages) {
    this.m_ignoreSkippedPages = ignoreSkippedPages;
  }
  
  public boolean isDefinePageFrames() {
    return m_definePageFrames;
  }
  
  public void setDefinePageFrames(boolean definePageFrames) {
    this.m_definePageFrames = definePageFrames;
  }
  
  public int getHorzFrames() {
    return m_horzFrames;
  }
  
  public void setHorzFrames(int horzFrames) {
    this.m_horzFrames = horzFrames;
  }
  
  public int getVertFrames() {
    return m_vertFrames;
  }
  
  public void setVertFrames(int vertFrames) {
    this.m_vertFrames = vertFrames;
  }
  
  public ProjectData$AutoFramesData$FramesLayoutEnum getFramesLayout() {
    return m_framesLayout;
  }
  
  public void setFramesLayout(ProjectData$AutoFramesData$FramesLayoutEnum framesLayout) {
    this.m_framesLayout = framesLayout;
  }
  
  public boolean isReflowFrames() {
    return m_reflowFrames;
  }
  
  public void setReflowFrames(boolean reflowFrames) {
    this.m_reflowFrames = reflowFrames;
  }
  
  public boolean isDetectCustomPagesFramesReflowness() {
    return m_detectCustomPagesFramesReflowness;
  }
  
  public void setDetectCustomPagesFramesReflowness(
      boolean detectCustomPagesFramesReflowness) {
    this.m_detectCustomPagesFramesReflowness = detectCustomPagesFramesReflowness;
  }
  
  public double getLeftMargin() {
    return m_leftMargin;
  }
  
  public void setLeftMargin(double leftMargin) {
    this.m_leftMargin = leftMargin;
  }
  
  public double getTopMargin() {
    return m_topMargin;
  }
  
  public void setTopMargin(double topMargin) {
    this.m_topMargin = topMargin;
  }
  
  public double getRightMargin() {
    return m_rightMargin;
  }
  
  public void setRightMargin(double rightMargin) {
    this.m_rightMargin = rightMargin;
  }
  
  public double getBottomMargin() {
    return m_bottomMargin;
  }
  
  public void setBottomMargin(double bottomMargin) {
    this.m_bottomMargin = bottomMargin;
  }
  
  public double getHorzGap() {
    return m_horzGap;
  }
  
  public void setHorzGap(double horzGap) {
    this.m_horzGap = horzGap;
  }
  
  public double getVertGap() {
    return m_vertGap;
  }
  
  public void setVertGap(double vertGap) {
    this.m_vertGap = vertGap;
  }
  
  public boolean isDetectCustomPagesFramesBlocks() {
    return m_detectCustomPagesFramesBlocks;
  }
  
  public void setDetectCustomPagesFramesBlocks(
      boolean detectCustomPagesFramesBlocks) {
    this.m_detectCustomPagesFramesBlocks = detectCustomPagesFramesBlocks;
  }
  
  public double getCustomPagesFramesBlocksRoughing() {
    return m_customPagesFramesBlocksRoughing;
  }
  
  public void setCustomPagesFramesBlocksRoughing(
      double customPagesFramesBlocksRoughing) {
    this.m_customPagesFramesBlocksRoughing = customPagesFramesBlocksRoughing;
  }
  
  public boolean isSplitVerticallyCustomPagesFramesBlocks() {
    return m_splitVerticallyCustomPagesFramesBlocks;
  }
  
  public void setSplitVerticallyCustomPagesFramesBlocks(
      boolean splitVerticallyCustomPagesFramesBlocks) {
    this.m_splitVerticallyCustomPagesFramesBlocks = splitVerticallyCustomPagesFramesBlocks;
  }
  
  public double getCustomPagesFramesBlocksMaxFrameHeight() {
    return m_customPagesFramesBlocksMaxFrameHeight;
  }
  
  public void setCustomPagesFramesBlocksMaxFrameHeight(
      double customPagesFramesBlocksMaxFrameHeight) {
    this.m_customPagesFramesBlocksMaxFrameHeight = customPagesFramesBlocksMaxFrameHeight;
  }
  
  public boolean isDetectCustomPagesFramesSplits() {
    return m_detectCustomPagesFramesSplits;
  }
  
  public void setDetectCustomPagesFramesSplits(
      boolean detectCustomPagesFramesSplits) {
    this.m_detectCustomPagesFramesSplits = detectCustomPagesFramesSplits;
  }
  
  public double getCustomPagesFramesSplitsMaxDeviation() {
    return m_customPagesFramesSplitsMaxDeviation;
  }
  
  public void setCustomPagesFramesSplitsMaxDeviation(
      double customPagesFramesSplitsMaxDeviation) {
    this.m_customPagesFramesSplitsMaxDeviation = customPagesFramesSplitsMaxDeviation;
  }
  
  public int getScanResolution() {
    return m_scanResolution;
  }
  
  public void setScanResolution(int scanResolution) {
    this.m_scanResolution = scanResolution;
  }
  
}
