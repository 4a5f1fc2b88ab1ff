/*
 * Declares page-processing options as an Observable bean contract of paired getters and setters.
 * Boolean flags pick which pages are covered, such as all, current, odd, even, custom, a named
 * group or a range, and which detection and reflow steps apply; int and double properties hold
 * frame counts, a layout index, margins, gaps, thresholds and a scan resolution. It holds no
 * logic, so storage, checks and change notification belong to each implementation.
 */
package com.velrelin.pdfcropper;

public interface PageOptions extends Observable {

  boolean isAllPages();

  void setAllPages(boolean allPages);

  boolean isCurrentPage();

  void setCurrentPage(boolean currentPage);

  boolean isOddPages();

  void setOddPages(boolean oddPages);

  boolean isEvenPages();

  void setEvenPages(boolean evenPages);

  boolean isCustomPages();

  void setCustomPages(boolean customPages);

  boolean isIgnoreCustomPages();

  void setIgnoreCustomPages(boolean ignoreCustomPages);

  boolean isGroupPages();

  void setGroupPages(boolean groupPages);

  /**
   * The group name is a plain String kept apart from the isGroupPages flag; no link between them
   * is enforced here.
   */
  String getPagesGroup();

  void setPagesGroup(String pagesGroup);

  boolean isOnlyPagesRange();

  void setOnlyPagesRange(boolean onlyPagesRange);

  /**
   * The range stays unparsed text, so its syntax is checked, if at all, by implementations or
   * callers.
   */
  String getPagesRange();

  void setPagesRange(String pagesRange);

  boolean isDetectFramesAreas();

  void setDetectFramesAreas(boolean detectFramesAreas);

  boolean isAggregateCustomPagesFramesArea();

  void setAggregateCustomPagesFramesArea(boolean aggregateCustomPagesFramesArea);

  boolean isSkipEmptyPages();

  void setSkipEmptyPages(boolean skipEmptyPages);

  boolean isIgnoreSkippedPages();

  void setIgnoreSkippedPages(boolean ignoreSkippedPages);

  boolean isDefinePageFrames();

  void setDefinePageFrames(boolean definePageFrames);

  /**
   * Counts and the layout index are ints with no declared range, so each implementation decides
   * how zero or negatives are treated.
   */
  int getHorzFrames();

  void setHorzFrames(int horzFrames);

  int getVertFrames();

  void setVertFrames(int vertFrames);

  int getFramesLayoutIndex();

  void setFramesLayoutIndex(int framesLayoutIndex);

  boolean isReflowFrames();

  void setReflowFrames(boolean reflowFrames);

  boolean isDetectCustomPagesFramesReflowness();

  void setDetectCustomPagesFramesReflowness(boolean detectCustomPagesFramesRefowness);

  /**
   * Margins and gaps are doubles with no unit fixed at this level.
   */
  double getLeftMargin();

  void setLeftMargin(double leftMargin);

  double getTopMargin();

  void setTopMargin(double topMargin);

  double getRightMargin();

  void setRightMargin(double rightMargin);

  double getBottomMargin();

  void setBottomMargin(double bottomMargin);

  double getHorzGap();

  void setHorzGap(double horzGap);

  double getVertGap();

  void setVertGap(double vertGap);

  boolean isDetectCustomPagesFramesBlocks();

  void setDetectCustomPagesFramesBlocks(boolean detectCustomPagesFramesBlocks);

  double getCustomPagesFramesBlocksRoughing();

  void setCustomPagesFramesBlocksRoughing(double customPagesFramesBlocksRoughing);

  boolean isSplitVerticallyCustomPagesFramesBlocks();

  void setSplitVerticallyCustomPagesFramesBlocks(boolean splitVerticallyCustomPagesFramesBlocks);

  double getCustomPagesFramesBlocksMaxFrameHeight();

  void setCustomPagesFramesBlocksMaxFrameHeight(double customPagesFramesBlocksMaxFrameHeight);

  boolean isDetectCustomPagesFramesSplits();

  void setDetectCustomPagesFramesSplits(boolean detectCustomPagesFramesSplits);

  double getCustomPagesFramesSplitsMaxDeviation();

  void setCustomPagesFramesSplitsMaxDeviation(double customPagesFramesSplitsMaxDeviation);

  int getScanResolution();

  void setScanResolution(int scanResolution);

}
