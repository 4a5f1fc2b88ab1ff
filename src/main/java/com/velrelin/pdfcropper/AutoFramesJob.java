/*
 * Detects frame bounding boxes on a selected set of pages with an external detector and turns them
 * into crop frames and frames areas stored in the project data. run builds the page list and,
 * unless areas are being detected, writes those pages cropped to their current frames area into a
 * temporary PDF for the detector. It then merges each page's detected box into a running union per
 * page class (common, odd, even, group, custom page). applyFrames lays frames into each union as a
 * grid, from detected vertical splits, or from detected blocks read from a second temporary PDF.
 * writePage does the page import, rotation and crop for both temporary files.
 */
package com.velrelin.pdfcropper;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.pdfbox.pdmodel.PDDocument;

/**
 * <p>
 * Autoframes processing job. 
 */
public final class AutoFramesJob extends AbstractJob 
{
	// Sorting
	private static final Comparator byAreaDescending = new AreaComparator();
	/**
	 * Used for the final frame order in applyFrames when the layout is DOWN_RIGHT;
	 * byAreaDescending only trims lists longer than the maximum frame count.
	 */
	private static final Comparator downRightOrder = new ColumnOrderComparator();
	/**
	 * Used for the final frame order in applyFrames for every layout other than DOWN_RIGHT.
	 */
	private static final Comparator rightDownOrder = new RowOrderComparator();
	
	// Resources
	private LicensedClassLoader frameDetector;
	private ProjectData projectData;
	private PdfReader pdfReader;
	/**
	 * Only read to build a ReflowProcessor, so it may be null unless page frames, reflow and
	 * custom page reflowness detection are all enabled.
	 */
	private PDDocument pdDocument;
	private File sourceFile;
	/**
	 * Passed to the detector only when frames areas are detected on the source file; detection on
	 * a temporary file passes null instead.
	 */
	private String detectionKey;
	
	// Other properties
	private int currentPage;
	
	/**
	 * <p>
	 * Construct new job.
	 * 
	 * @param frameDetector frame detector
	 * @param projectData project data
	 * @param pdfReader pdf reader with source data
	 * @param pdDocument document with source data
	 * @param sourceFile source pdf file
	 * @param detectionKey key to detect frames
	 * @param currentPage current page number for CURRENT job mode
	 * @exception IllegalArgumentException if any argument is invalid
	 */
	public AutoFramesJob(LicensedClassLoader frameDetector, ProjectData projectData, 
		PdfReader pdfReader, PDDocument pdDocument, File sourceFile, String detectionKey, int currentPage) 
	{
		// The task name is a localized string taken from the global resources.
		super(Globals.getStringResources().getString(".text.autoFraming"));
		
		// The auto-frames settings decide below whether pdDocument is required, using the same
		// three flags that create the ReflowProcessor in run.
		ProjectData.AutoFramesData autoFramesData = projectData.getAutoFramesData();
		
		// The reader must have exactly the project's page count, and currentPage must lie in
		// 1..pagesCount even when the pages set is not CURRENT.
		if (frameDetector == null || projectData == null || pdfReader == null || 
			pdfReader.getNumberOfPages() != projectData.getPagesCount() || 
			(pdDocument == null && autoFramesData.isDefinePageFrames() && 
			autoFramesData.isReflowFrames() && autoFramesData.isDetectCustomPagesFramesReflowness()) || 
			sourceFile == null || currentPage < 1 || currentPage > projectData.getPagesCount()) 
			throw new IllegalArgumentException();
		
		this.frameDetector = frameDetector;
		this.projectData = projectData;
		this.pdfReader = pdfReader;
		this.pdDocument = pdDocument;
		this.sourceFile = sourceFile;
		this.detectionKey = detectionKey;
		this.currentPage = currentPage;
	}
	
	/**
	 * <p>
	 * Job body.
	 */
	@Override
	@SneakyThrows
	protected final void run() 
	{
		StringResources resources = Globals.getStringResources();
		ProjectData.AutoFramesData autoFramesData = projectData.getAutoFramesData();
		ProjectData.AutoFramesData.PagesSetEnum pagesSet = autoFramesData.getPagesSet();
		// The two ignore flags filter the ALL, ODD and EVEN sets; CUSTOM and group sets are
		// filtered only by the skip flag.
		boolean ignoreCustomPages = autoFramesData.isIgnoreCustomPages();
		boolean ignoreSkippedPages = autoFramesData.isIgnoreSkippedPages();
		
		// Build pages set
		List pages = new ArrayList();
		
		if (pagesSet.equals(ProjectData.AutoFramesData.PagesSetEnum.ALL)) 
		{
			// Example: with 5 pages, page 3 skipped and ignoreSkippedPages set, the list becomes
			// 1, 2, 4, 5.
			for (int page = 1; page <= projectData.getPagesCount(); page++) 
				if ((! ignoreSkippedPages || ! projectData.isSkipPage(page)) && 
					(! ignoreCustomPages || ! projectData.isCustomPage(page))) 
					pages.add(Integer.valueOf(page));
		}
		else if (pagesSet.equals(ProjectData.AutoFramesData.PagesSetEnum.CURRENT)) 
		{
			// CURRENT takes the page as given, with no skip or custom filtering and, below, no
			// range filtering.
			pages.add(Integer.valueOf(currentPage));
		}
		else if (pagesSet.equals(ProjectData.AutoFramesData.PagesSetEnum.ODD) || 
			pagesSet.equals(ProjectData.AutoFramesData.PagesSetEnum.EVEN)) 
		{
			// Starts at 1 for ODD and 2 for EVEN and steps by two, so 7 pages with EVEN give 2, 4,
			// 6.
			for (int page = pagesSet.equals(ProjectData.AutoFramesData.PagesSetEnum.ODD) ? 1 : 2; page <= projectData.getPagesCount(); page += 2) 
				if ((! ignoreSkippedPages || ! projectData.isSkipPage(page)) && 
					(! ignoreCustomPages || ! projectData.isCustomPage(page))) 
					pages.add(Integer.valueOf(page));
		}
		else if (pagesSet.equals(ProjectData.AutoFramesData.PagesSetEnum.CUSTOM)) 
		{
			Integer[] customPages = projectData.getCustomPages();
			
			for (int i = 0; i < customPages.length; i++) 
				if (! ignoreSkippedPages || ! projectData.isSkipPage(customPages[i])) 
					pages.add(customPages[i]);
		}
		else 
		{
			// Any pages set not matched above is treated as a user group named by getPagesGroup.
			Integer[] groupPages = projectData.getGroupPages(autoFramesData.getPagesGroup());
			
			for (int i = 0; i < groupPages.length; i++) 
				if (! ignoreSkippedPages || ! projectData.isSkipPage(groupPages[i]))
					pages.add(groupPages[i]);
		}
		
		// Pages range is specified?
		if (autoFramesData.isOnlyPagesRange() && ! pagesSet.equals(ProjectData.AutoFramesData.PagesSetEnum.CURRENT)) 
		{
			// retainAll keeps the existing order and drops pages outside the parsed range; pages
			// 1, 3, 5, 7 with a range covering 3 to 6 leave 3, 5.
			pages.retainAll(Arrays.asList(projectData.parsePagesSRange(autoFramesData.getPagesRange()).toArray()));
		}
		
		// There are pages to process?
		if (pages.isEmpty()) 
			throw new IllegalStateException(resources.getString(".error.noPagesSelected"));
		
		// Prepare job progress
		boolean definePageFrames = autoFramesData.isDefinePageFrames();
	
		// One unit per page, one for defining frames, and one fixed unit used either by writing
		// the temp file or by storing detected areas; 4 pages with page frames give 6 units.
		start(1 + (definePageFrames ? 1 : 0) + pages.size());
		
		// Create temp file to use with the detector if it is necessary
		boolean detectFramesAreas = autoFramesData.isDetectFramesAreas();
		// When detecting areas the detector reads the source file directly, so the temp file
		// exists only in the other case and is deleted in the outer finally.
		File tempFile = null;
		if (! detectFramesAreas) 
			tempFile = File.createTempFile("pdc", null);
		
		try 
		{
			if (! detectFramesAreas) 
			{
				// The nested finally blocks close the document before the stream, so the temp PDF
				// is finished and flushed before the detector opens it.
				OutputStream outStream = new FileOutputStream(tempFile);
				
				try 
				{
					Document pdfDocument = new Document();
					
					try 
					{
						PdfWriter pdfWriter = PdfWriter.getInstance(pdfDocument, outStream);
						
						// Add all pages rotated and cropped
						for (Iterator i = pages.iterator(); i.hasNext();) 
						{
							Integer page = (Integer)i.next();
							
							ProjectData.PageData pageData = projectData.getPagePageData(page);
							
							int rotation = pageData.getPageRotation();
							
							// The stored frames area is in rotated page coordinates; rotating by
							// the negative rotation maps it back to the unrotated page, which is
							// then written with angle 0.
							Rectangle2D.Double framesArea = Utils.getRotatedRectangle(
								pageData.getFramesArea(), Utils.getCropPageSize(pdfReader, page, rotation), 
								-rotation);
							
							// Pages are written in list order, so temp page n holds the n-th entry
							// of pages; the detection loop relies on this through
							// framesDetectPage.
							writePage(pdfDocument, pdfWriter, page, 0, framesArea);
						}
					}
					finally 
					{ 
						// Closing the document is what completes the PDF; it is done only when the
						// document was opened.
						if (pdfDocument.isOpen()) pdfDocument.close(); 
					}
				}
				finally { outStream.close(); }
				
				worked(1);
				
				// Possible cancellation check
				poll();
			}
			
			// Automatically detect frames and set define rectangles for user frames
			Rectangle2D.Double commonFrames = null;
			// Running unions of detected rectangles per page class; each stays null until the
			// first non-blank page of its class is seen.
			Rectangle2D.Double oddFrames = null;
			Rectangle2D.Double evenFrames = null;
			// Keyed by group name; pages belonging to a group never update the common, odd or even
			// unions.
			Map groupsFrames = new HashMap();
			
			Rectangle2D.Double customPagesCommonFrames = null;
			Rectangle2D.Double customPagesOddFrames = null;
			Rectangle2D.Double customPagesEvenFrames = null;
			// Insertion order must match the page order written to the second temp file, because
			// detection there addresses pages by a running counter.
			Map customPagesFrames = new LinkedHashMap();
			
			boolean oddEvenPages = projectData.isOddEvenPages();
			// When set, all custom pages share one union (per parity when odd/even pages are on)
			// instead of keeping their own rectangle.
			boolean customArea = autoFramesData.isAggregateCustomPagesFramesArea();
			boolean blankPagesAsSkipped = autoFramesData.isSkipEmptyPages();
			
			Rectangle2D.Double pageRect;
			Rectangle2D.Double commonPageFrames;
			// Index into the temp file; it advances for every page, blank or not, because every
			// page was written there.
			int framesDetectPage = 1;
			int scanResolution = autoFramesData.getScanResolution();
			
			for (Iterator i = pages.iterator(); i.hasNext();) 
			{
				Integer page = (Integer)i.next();
				
				// Get frame rectangle
				double[] values = this.frameDetector.getBoundingBox(
					(detectFramesAreas ? sourceFile.getPath() : tempFile.getPath()), 
					(detectFramesAreas ? detectionKey : null), 
					(detectFramesAreas ? page.intValue() : framesDetectPage++), 
					scanResolution);
				
				// A null result leaves the page untouched but still counts a progress unit.
				if (values != null) 
				{
					// Is blank page ?
					boolean blankPage = values[0] == 0.0 && values[1] == 0.0 && 
						values[2] == 0.0 && values[3] == 0.0;
					
					// All four values zero marks a blank page; blank pages add nothing to the
					// unions and, with skip empty pages on, are marked skipped if not already.
					if (! blankPage) 
					{
						// The rectangle is only needed when frames are defined or areas stored, so
						// other runs only do the blank page handling.
						if (definePageFrames || detectFramesAreas) 
						{
							ProjectData.PageData pageData = projectData.getPagePageData(page);
							
							// Get frame rectangle area
							Rectangle2D.Double cropBox = Utils.getActualCropBox(pdfReader, page, 0);
							Rectangle2D.Double mediaBox = Utils.getActualMediaBox(pdfReader, page, 0);
							
							// The box is read as x1, y1, x2, y2 with y from the bottom; it is
							// flipped with the media box height, shifted by the crop box origin,
							// then rotated into the page's rotation. Example: values 50, 100, 250,
							// 700, crop and media box at 0,0 with height 792 give 50, 92, 200,
							// 600.
							pageRect = Utils.getRotatedRectangle(
								new Rectangle2D.Double(
									values[0] - cropBox.getX() + (detectFramesAreas ? mediaBox.getX() : 0.0), 
									mediaBox.getHeight() - values[3] - cropBox.getY() + (detectFramesAreas ? 0.0 : mediaBox.getY()), 
									values[2] - values[0], values[3] - values[1]), 
								new Point2D.Double(cropBox.width, cropBox.height), 
								pageData.getPageRotation());
							
							commonPageFrames = null;
							
							// Parity comes from the absolute page number, not the page's position
							// in the list.
							boolean oddPage = (page.intValue() % 2) == 1;
							
							boolean customPage = projectData.isCustomPage(page);
							
							// A custom page reads the shared custom union only with customArea;
							// otherwise it starts from its own box.
							if (customPage) 
							{
								if (customArea) 
								{
									commonPageFrames = 
										(oddEvenPages ? (oddPage ? customPagesOddFrames : customPagesEvenFrames) : 
										customPagesCommonFrames);
								}
							}
							else 
							{
								// Is there user group defined for the page, 
								// than try this group frame rect
								// else proceed with standard approach
								String pageGroup = projectData.getPageGroup(page.intValue());
								// Group membership wins over the odd/even split, which wins over
								// the common union.
								if (pageGroup != null) 
								{
									commonPageFrames = (Rectangle2D.Double)groupsFrames.get(pageGroup);
								}
								else if (oddEvenPages)
								{
									commonPageFrames = (oddPage ? oddFrames : evenFrames);
								}
								else 
								{
									commonPageFrames = commonFrames;
								}
							}
							
							// Grows pageRect to cover the union. Example: union 60, 80, 180, 600
							// and pageRect 50, 92, 200, 600 give 50, 80, 200, 612, since only the
							// top edge of the union lies outside.
							if (commonPageFrames != null) 
							{
								if (commonPageFrames.getX() < pageRect.getX()) 
								{
									pageRect.width += pageRect.getX() - commonPageFrames.getX();
									pageRect.x = commonPageFrames.getX();
								}
								
								if (commonPageFrames.getY() < pageRect.getY()) 
								{
									pageRect.height += pageRect.getY() - commonPageFrames.getY();
									pageRect.y = commonPageFrames.getY();
								}
								
								if (commonPageFrames.getX() + commonPageFrames.getWidth() > pageRect.getX() + pageRect.getWidth()) 
								{
									pageRect.width += (commonPageFrames.getX() + commonPageFrames.getWidth()) - (pageRect.getX() + pageRect.getWidth());
								}
								
								if (commonPageFrames.getY() + commonPageFrames.getHeight() > pageRect.getY() + pageRect.getHeight()) 
								{
									pageRect.height += (commonPageFrames.getY() + commonPageFrames.getHeight()) - (pageRect.getY() + pageRect.getHeight());
								}
							}
							
							// The grown rectangle replaces the union, so each union only ever
							// grows across the pages processed.
							if (customPage) 
							{
								if (customArea) 
								{
									if (! oddEvenPages) 
									{
										customPagesCommonFrames = pageRect;
									}
									else if (oddPage) 
									{
										customPagesOddFrames = pageRect;
									}
									else 
									{
										customPagesEvenFrames = pageRect;
									}
								}
								// With customArea only the page key is kept (value null); the
								// rectangle is read later from the shared union, so every custom
								// page gets the union of all its class, including pages processed
								// after it.
								customPagesFrames.put(page, (customArea ? null : pageRect));
							}
							else 
							{
								// Is there user group defined for the page, 
								// than set user group frame rect
								// else proceed with standard approach
								String pageGroup = projectData.getPageGroup(page);
								// Stores the grown rectangle as the new union of this page's
								// class, mirroring the choice made at the start of the page.
								if (pageGroup != null) 
								{
									groupsFrames.put(pageGroup, pageRect);
								}
								else if (! oddEvenPages)
								{
									commonFrames = pageRect;
								}
								else if (oddPage) 
								{
									oddFrames = pageRect;
								}
								else 
								{
									evenFrames = pageRect;
								}
							}
						}
					}
					else if (blankPagesAsSkipped && ! projectData.isSkipPage(page)) 
					{
						// Mark blank page as skipped
						projectData.setSkipPage(page, true);
					}
				}
				
				// One progress unit per listed page, whatever the detector returned.
				worked(1);
				
				// Possible cancellation check
				poll();
			}
			
			// Add frames on the page
			if (definePageFrames) 
			{
				// The sub task label is a localized string taken from the global resources.
				setSubTask(resources.getString(".text.definingPageFrames"));
				
				if (commonFrames != null) 
				{
					// No splits, blocks or reflow processor, so applyFrames lays a plain grid into
					// the union.
					applyFrames(projectData.getGeneralPageData(), commonFrames, null, null, null, null);
				}
				
				if (oddFrames != null) 
				{
					applyFrames(projectData.getOddPageData(), oddFrames, null, null, null, null);
				}
				
				if (evenFrames != null) 
				{
					applyFrames(projectData.getEvenPageData(), evenFrames, null, null, null, null);
				}
				
				if (! groupsFrames.isEmpty()) 
				{
					for (Iterator i = groupsFrames.keySet().iterator(); i.hasNext();) 
					{
						String pageGroup = (String)i.next();
						applyFrames(projectData.getGroupPageData(pageGroup), (Rectangle2D.Double)groupsFrames.get(pageGroup), null, null, null, null);
					}
				}
				
				if (! customPagesFrames.isEmpty()) 
				{
					boolean reflow = autoFramesData.isReflowFrames();
					
					// Created only when reflow and reflowness detection are both on, which is the
					// case where the constructor required pdDocument.
					ReflowProcessor reflowProcessor = 
						(reflow && autoFramesData.isDetectCustomPagesFramesReflowness() ? 
							new ReflowProcessor(pdDocument) : null);
					
					// Block and split detection are only available for the CURRENT and CUSTOM page
					// sets.
					boolean currentOrCustomPages = pagesSet.equals(
						ProjectData.AutoFramesData.PagesSetEnum.CURRENT) || 
						pagesSet.equals(ProjectData.AutoFramesData.PagesSetEnum.CUSTOM);
					
					boolean detectGroupedProjectData = 
						currentOrCustomPages && autoFramesData.isDetectCustomPagesFramesBlocks();
					
					int vertFrames = autoFramesData.getVertFrames();
					// Vertical layout counts here only with more than one row and without reflow.
					boolean downRightLayout = autoFramesData.getFramesLayout() == 
						ProjectData.AutoFramesData.FramesLayoutEnum.DOWN_RIGHT && 
						vertFrames > 1 && ! reflow;
					
					// Block detection takes precedence; splits are detected only when blocks are
					// not.
					boolean detectSplitsProjectData = 
						currentOrCustomPages && downRightLayout && ! detectGroupedProjectData && 
						autoFramesData.isDetectCustomPagesFramesSplits();
					
					if (detectGroupedProjectData || detectSplitsProjectData) 
					{
						// Write all selected custom pages into a separate temp file for the detector
						File tempFile2 = File.createTempFile("pdc", null);
						
						// The second temp file is deleted in the matching finally, whether
						// detection succeeds or fails.
						try 
						{
							OutputStream outStream = new FileOutputStream(tempFile2);
							
							try 
							{
								Document pdfDocument = new Document();
								
								try 
								{
									PdfWriter pdfWriter = PdfWriter.getInstance(pdfDocument, outStream);
									
									// Add all selected pages rotated and enlarged for the margins
									for (Iterator j = customPagesFrames.keySet().iterator(); j.hasNext();) 
									{
										Integer page = (Integer)j.next();
										
										// Same selection as in applyFrames calls below: the shared
										// custom union (by parity when odd/even pages are on) or
										// the page's own rectangle.
										Rectangle2D.Double framesArea = (customArea ? 
											(oddEvenPages ? page.intValue() % 2 == 1 ? customPagesOddFrames : customPagesEvenFrames : 
											customPagesCommonFrames) : (Rectangle2D.Double)customPagesFrames.get(page));
										
										// The region is widened by the margins, each scaled by 72;
										// with frames x 50 and left and right margins 0.25, x
										// becomes 32 and the width grows by 36.
										Rectangle2D.Double region = new Rectangle2D.Double(
											framesArea.x - autoFramesData.getLeftMargin() * 72.0, 
											framesArea.y - autoFramesData.getTopMargin() * 72.0, 
											framesArea.width + (autoFramesData.getLeftMargin() + autoFramesData.getRightMargin()) * 72.0, 
											framesArea.height + (autoFramesData.getTopMargin() + autoFramesData.getBottomMargin()) * 72.0);
										
										// Unlike the first temp file, pages are written with the
										// user rotation, so the detector sees them as they are
										// displayed.
										writePage(
											pdfDocument, pdfWriter, page, 
											projectData.getPagePageData(page).getPageRotation(), region);
									}
								}
								finally 
								{ 
									if (pdfDocument.isOpen()) pdfDocument.close(); 
								}
							}
							finally { outStream.close(); }
							
							// Possible cancellation check
							poll();
							
							// Advanced once per custom page in the same key order used when
							// writing, keeping detector pages and project pages aligned.
							int framesDetectPage2 = 1;
							
							String sourceFilePath = 
								(tempFile2 != null ? tempFile2.getPath() : null);
							
							int maxHorzFrames = autoFramesData.getHorzFrames();
							// Horizontal gap is ignored for reflow frames, matching the width
							// computation in applyFrames.
							double horzGap = (reflow ? 0.0 : autoFramesData.getHorzGap());
							
							double customPagesFramesBlocksRoughing = 
								autoFramesData.getCustomPagesFramesBlocksRoughing();
							
							// Vertical block splitting is requested only with the DOWN_RIGHT
							// layout conditions computed above.
							boolean splitFramesProcessedVertically = downRightLayout && 
								autoFramesData.isSplitVerticallyCustomPagesFramesBlocks();
							
							double customPagesFramesBlocksMaxFrameHeight = 
								autoFramesData.getCustomPagesFramesBlocksMaxFrameHeight();
							
							double customPagesFramesSplitsMaxDeviation = 
								autoFramesData.getCustomPagesFramesSplitsMaxDeviation();
							
							for (Iterator j = customPagesFrames.keySet().iterator(); j.hasNext();) 
							{
								Integer page = (Integer)j.next();
								
								// Blocks give free positioned frames; splits give row boundaries
								// inside the regular column grid.
								if (detectGroupedProjectData) 
								{
									// Get page frame rectangles
									CropResult[] pageResult = 
										this.frameDetector.detectFrameBlocks(sourceFilePath, framesDetectPage2, scanResolution, 
											customPagesFramesBlocksRoughing, splitFramesProcessedVertically, 
											customPagesFramesBlocksMaxFrameHeight, customPagesFramesSplitsMaxDeviation);
									
									// The blocks are passed with no splits, so applyFrames builds
									// frames from the block bounds.
									applyFrames(
										projectData.getPagePageData(page.intValue()), 
										(customArea ? (oddEvenPages ? page.intValue() % 2 == 1 ? 
										customPagesOddFrames : customPagesEvenFrames : customPagesCommonFrames) : 
										(Rectangle2D.Double)customPagesFrames.get(page)), 
										null, pageResult, reflowProcessor, page);
								}
								else 
								{
									// Get page frames splits
									double[] splits = this.frameDetector.detectFramesSplits(sourceFilePath, framesDetectPage2, 
										scanResolution, maxHorzFrames, vertFrames, horzGap, 
										customPagesFramesSplitsMaxDeviation);
									
									// The splits are passed with no blocks, so applyFrames builds
									// a column grid with detected row boundaries.
									applyFrames(
										projectData.getPagePageData(page.intValue()), 
										(customArea ? (oddEvenPages ? page.intValue() % 2 == 1 ? 
										customPagesOddFrames : customPagesEvenFrames : customPagesCommonFrames) : 
										(Rectangle2D.Double)customPagesFrames.get(page)), 
										splits, null, reflowProcessor, page);
								}
								
								framesDetectPage2++;
								
								// Possible cancellation check
								poll();
							}
						}
						finally { tempFile2.delete(); }
					}
					else 
					{
						// Without block or split detection each custom page gets a plain grid,
						// with reflow flags updated when a processor exists.
						for (Iterator j = customPagesFrames.keySet().iterator(); j.hasNext();) 
						{
							Integer page = (Integer)j.next();
							
							applyFrames(projectData.getPagePageData(page.intValue()), 
								(customArea ? (oddEvenPages ? page.intValue() % 2 == 1 ? 
								customPagesOddFrames : customPagesEvenFrames : customPagesCommonFrames) : 
								(Rectangle2D.Double)customPagesFrames.get(page)), 
								null, null, reflowProcessor, page);
						}
					}
				}
				
				// The progress unit for defining frames is counted once, even when no union was
				// set.
				worked(1);
				
				// Possible cancellation check
				poll();
			}
			
			// Store auto detected frames areas
			if (detectFramesAreas) 
			{
				// Areas are stored only for classes that received at least one non-blank page;
				// with customArea, custom pages store the shared union.
				if (commonFrames != null) projectData.getGeneralPageData().setFramesArea(commonFrames);
				
				if (oddFrames != null) projectData.getOddPageData().setFramesArea(oddFrames);
				
				if (evenFrames != null) projectData.getEvenPageData().setFramesArea(evenFrames);
				
				if (! groupsFrames.isEmpty()) 
				{
					for (Iterator j = groupsFrames.keySet().iterator(); j.hasNext();) 
					{
						String pageGroup = (String)j.next();
						projectData.getGroupPageData(pageGroup).setFramesArea((Rectangle2D.Double)groupsFrames.get(pageGroup));
					}
				}
				
				if (! customPagesFrames.isEmpty()) 
				{
					for (Iterator j = customPagesFrames.keySet().iterator(); j.hasNext();) 
					{
						Integer page = (Integer)j.next();
						projectData.getPagePageData(page).setFramesArea(
							(customArea ? (oddEvenPages ? page.intValue() % 2 == 1 ? 
							customPagesOddFrames : customPagesEvenFrames : customPagesCommonFrames) : 
							(Rectangle2D.Double)customPagesFrames.get(page)));
					}
				}
				
				// Uses the fixed progress unit that the temp file write uses in the other mode.
				worked(1);
				
				// Possible cancellation check
				poll();
			}
		}
		catch (Exception ex) 
		{ 
			// The stack trace is printed and the exception rethrown; SneakyThrows lets checked
			// exceptions leave run, and finish and setResult are then skipped.
			ex.printStackTrace();
			throw ex; 
		}
		finally 
		{ 
			// tempFile is only created when areas are not detected, so the same condition guards
			// its deletion.
			if (! detectFramesAreas) tempFile.delete(); 
		}
		
		// All frames are set and there were no exceptions - finish
		finish();
		
		// Reached only after finish, so a TRUE result means every step completed.
		setResult(Boolean.TRUE);
	}
	
	/**
	 * <p>
	 * Helper method.
	 * Fill new document page and write it to the
	 * stream. Page is imported from source PdfReader 
	 * object and rotated clockwise to angle. 
	 * Resulted page crop box is the framesArea rectangle.
	 * 
	 * @param pdfDocument document
	 * @param pdfWriter writer
	 * @param page source document page number
	 * @param rotateAngle angle
	 * @param framesArea frame area
	 * @exception IllegalArgumentException if pdfWriter is null
	 * @exception IllegalArgumentException if page is not within [1..pagesCount]
	 * @exception IllegalArgumentException if rotateAngle is not 0, 90, 180 or 270
	 * @exception IllegalArgumentException if framesArea is null
	 */
	private void writePage(
		Document pdfDocument, PdfWriter pdfWriter, int page, 
		int rotateAngle, Rectangle2D.Double framesArea) 
	{
		// Angles other than multiples of 90 in 0..270 are rejected because the placement matrix
		// below only handles those four.
		if (pdfWriter == null || 
			page < 1 || page > pdfReader.getNumberOfPages() || 
			(rotateAngle != 0 && rotateAngle != 90 && rotateAngle != 180 && rotateAngle != 270) || 
			framesArea == null) 
			throw new IllegalArgumentException();
		
		// Page size is the full source page size for the rotation angle
		Point2D.Double realPageSize = Utils.getFullPageSize(pdfReader, page, rotateAngle);
		
		// The new page has the full source page size for the given angle.
		pdfDocument.setPageSize(new Rectangle(0f, 0f, (float)realPageSize.x, (float)realPageSize.y));
		
		Rectangle2D.Double cropBoxFrame = Utils.getActualCropBox(pdfReader, page, rotateAngle);
		
		// Converts framesArea, measured from the top of the crop box, to PDF coordinates from the
		// bottom. Example: page height 792, crop box 0, 0, 612, 792 and area 50, 92, 200, 600 give
		// the box 50, 100 to 250, 700.
		Rectangle trimRect = new Rectangle(
			(float)(cropBoxFrame.getX() + framesArea.getX()),
			(float)((realPageSize.y - (cropBoxFrame.getY() + cropBoxFrame.getHeight())) + 
				(cropBoxFrame.getHeight() - (framesArea.getY() + framesArea.getHeight()))), 
			(float)(cropBoxFrame.getX() + cropBoxFrame.getWidth() - 
				(cropBoxFrame.getWidth() - (framesArea.getX() + framesArea.getWidth()))), 
			(float)((realPageSize.y - cropBoxFrame.getY()) - 
				framesArea.getY()));
		
		// Add page to the resulted document and import corresponding page to it
		pdfWriter.setCropBoxSize(trimRect);
		// In iText the crop and trim boxes apply to the next page created, so they must be set
		// before newPage.
		pdfWriter.setBoxSize("trim", trimRect);
		
		Utils.newPage(pdfDocument, pdfWriter);
		
		// Imports the source page as a template that is placed with a rotation matrix below.
		PdfImportedPage pageOfSourceDocument = pdfWriter.getImportedPage(pdfReader, page);
		
		// Real angle to rotate is composed from the intended and original rotations
		int rotate = (rotateAngle + pdfReader.getPageRotation(page)) % 360;
		
		// The requested angle and the page's own rotation are added modulo 360; 90 plus 270 gives
		// 0.
		double radians = rotate * Math.PI / 180.0;
		// For an angle a the matrix is cos a, -sin a, sin a, cos a, and the translation moves the
		// rotated content back into the page: for 90 it maps x, y to y, height - x.
		pdfWriter.getDirectContent().addTemplate(pageOfSourceDocument, 
			(float)Math.cos(radians), (float)-Math.sin(radians), (float)Math.sin(radians), (float)Math.cos(radians), 
			(rotate == 180 || rotate == 270 ? (float)realPageSize.x : 0.0f), (rotate == 90 || rotate == 180 ? (float)realPageSize.y : 0.0f));
		
		// Possible cancellation check
		poll();
	}

	/**
	 * <p>
	 * Helper method. Distibute frames 
	 * within the frames area by rule.
	 * 
	 * @param pageData page data with rotation user setting
	 * @param framesArea frame area
	 * @param splits vertical frame splits or null
	 * @param blocks frame blocks or null
	 * @param reflowProcessor reflow processor
	 * @param page pagenumber for reflowProcessor
	 * @exception IllegalArgumentException if pageData or framesArea is null
	 * @exception IllegalArgumentException if reflowProcessor is non null and page is null
	 */
	private void applyFrames(ProjectData.PageData pageData, 
		Rectangle2D.Double framesArea, double[] splits, 
		CropResult[] blocks, ReflowProcessor reflowProcessor, Integer page) 
	{
		// A reflow processor needs the page number to look up the page content.
		if (pageData == null || framesArea == null || 
			(reflowProcessor != null && page == null)) 
			throw new IllegalArgumentException();
		
		ProjectData.AutoFramesData autoFramesData = projectData.getAutoFramesData();
		
		// Existing frames of the page data are replaced, not merged.
		pageData.removeAllFrames();
		
		// Unlike run, this check ignores the row count and reflow.
		boolean downRightLayout = autoFramesData.getFramesLayout() == ProjectData.AutoFramesData.FramesLayoutEnum.DOWN_RIGHT;
		
		boolean reflow = autoFramesData.isReflowFrames();
		
		// Blocks take precedence; when blocks are given, splits is not read.
		if (blocks != null) 
		{
			List frames = new ArrayList();
			
			for (int i = 0, length = blocks.length; i < length; i++) 
			{
				CropResult result = blocks[i];
				
				// Bounds are scaled by 72 and offset from framesArea; a block narrower or shorter
				// than 3.6 after scaling is dropped.
				Rectangle2D.Double boundingBox = result.getCropBounds();
				
				// Skip tiny blocks
				if (boundingBox.width * 72.0 < 3.6 || boundingBox.height * 72.0 < 3.6) continue;
				
				// Example: framesArea y 92, block y 1.0 and top margin 0.25 give 92 + (1.0 - 0.5)
				// * 72 = 128.
				double topFrameRect = 
					framesArea.y + (boundingBox.y - autoFramesData.getTopMargin() * 2.0) * 72.0;
				
				double leftFrameRect = 
					framesArea.x + (boundingBox.x - autoFramesData.getLeftMargin() * 2.0) * 72.0;
				
				double ystart = topFrameRect;
				// Width adds the left and right margins once each to the block width before
				// scaling.
				double width = (boundingBox.width + autoFramesData.getLeftMargin() + autoFramesData.getRightMargin()) * 72.0;
				
				double[] blockSplits = result.getValues();
				
				if (blockSplits != null) 
				{
					double diff;
					// The loop runs one step past the last split to close the final frame at the
					// block's bottom. Example: ystart 128, framesArea y 92, top margin 0.25 and
					// splits 2.0, 3.0 give frames 128 to 218 and 218 to 290, then the rest of the
					// block.
					for (int j = 0, sLength = blockSplits.length; j <= sLength; j++) 
					{
						if (j != sLength) 
						{
							diff = framesArea.y + (blockSplits[j] - autoFramesData.getTopMargin()) * 72.0 - ystart;
						}
						else 
						{
							diff = topFrameRect + (boundingBox.height + autoFramesData.getTopMargin() + autoFramesData.getBottomMargin()) * 72.0 - ystart;
						}
						
						// A slice under 3.6 is dropped, but ystart still advances, so the next
						// frame does not absorb it.
						if (diff >= 3.6) frames.add(new Rectangle2D.Double(leftFrameRect, ystart, width, diff));
						
						ystart += diff;
					}
				}
				else 
				{
					// A block without splits becomes a single frame including top and bottom
					// margins.
					frames.add(
						new Rectangle2D.Double(
							leftFrameRect, ystart, width, 
							(boundingBox.height + autoFramesData.getTopMargin() + autoFramesData.getBottomMargin()) * 72.0));
				}
			}
			
			int length = frames.size();
			if (length != 0) 
			{
				// Over the limit, the largest frames by area are kept and the smallest removed
				// from the tail.
				if (length > ProjectData.PageData.MAX_FRAMES_COUNT) 
				{
					// Keep only the 10000 first frames in area order
					Collections.sort(frames, byAreaDescending);
					while (length-- > ProjectData.PageData.MAX_FRAMES_COUNT) frames.remove(length);
				}
				
				// After trimming, frames are put in reading order for the chosen layout.
				Collections.sort(frames, (downRightLayout ? downRightOrder : rightDownOrder));
				
				for (Iterator i = frames.iterator(); i.hasNext();) 
				{
					pageData.addFrameWithoutEqualizing((Rectangle2D.Double)i.next(), reflow);
				}
			}
			else 
			{
				// When every block was dropped, a single frame covering framesArea plus margins is
				// used.
				pageData.addFrameWithoutEqualizing(
					new Rectangle2D.Double(framesArea.x - autoFramesData.getLeftMargin() * 72.0, 
						framesArea.y - autoFramesData.getTopMargin() * 72.0, 
						framesArea.width + (autoFramesData.getLeftMargin() + autoFramesData.getRightMargin()) * 72.0, 
						framesArea.height + (autoFramesData.getTopMargin() + autoFramesData.getBottomMargin()) * 72.0), reflow);
			}
		}
		else 
		{
			// Frame size with margins; gaps are not used for reflow frames 
			// unless vertical splits are given
			double frameWidth = (framesArea.getWidth() + 
				(autoFramesData.getLeftMargin() + autoFramesData.getRightMargin() - 
				(reflow ? 0.0 : autoFramesData.getHorzGap()) * (autoFramesData.getHorzFrames() - 1)) * 72.0) / 
				autoFramesData.getHorzFrames();
			
			// Margins are added and gaps between frames removed before dividing. Example: width
			// 200, margins 0.25, horizontal gap 0.1 and 2 columns give (200 + 0.4 * 72) / 2 =
			// 114.4, and 2 * 114.4 + 7.2 = 236 = 200 + 36. Vertical gaps drop out only for reflow
			// without splits.
			double frameHeight = (framesArea.getHeight() + 
				(autoFramesData.getTopMargin() + autoFramesData.getBottomMargin() - 
				((reflow && splits == null ? 0. : autoFramesData.getVertGap()) * (autoFramesData.getVertFrames() - 1))) * 72.) / 
				autoFramesData.getVertFrames();
			
			double leftFrameRect = framesArea.getX() - autoFramesData.getLeftMargin() * 72.0;
			
			double topFrameRect = framesArea.getY() - autoFramesData.getTopMargin() * 72.0;
			
			// DOWN_RIGHT fills each column top to bottom before moving right; only this branch
			// uses splits.
			if (downRightLayout) 
			{
				double ystart;
				// The last row of each column ends at this edge when splits are used.
				double bottomFrameRect = framesArea.getY() + framesArea.getHeight() + autoFramesData.getBottomMargin() * 72.0;
				
				double x = leftFrameRect;
				for (int column = 1; column <= autoFramesData.getHorzFrames(); column++) 
				{
					ystart = topFrameRect;
					for (int row = 1; row <= autoFramesData.getVertFrames(); row++) 
					{
						if (splits == null) 
						{
							pageData.addFrame(new Rectangle2D.Double(x, ystart, frameWidth, frameHeight), reflow);
							
							ystart += frameHeight + (reflow ? 0.0 : autoFramesData.getVertGap() * 72.0);
						}
						else 
						{
							// Top rect is equal to position of the first frame so splits count 
							// is one less than frames count
							if (row < autoFramesData.getVertFrames()) 
							{
								// Splits hold vertFrames - 1 values per column, measured from
								// topFrameRect and scaled by 72; with 3 rows, column 2 row 1 reads
								// index 2.
								frameHeight = topFrameRect + splits[(column - 1) * (autoFramesData.getVertFrames() - 1) + row - 1] * 72.0 - ystart;
							}
							else 
							{
								frameHeight = bottomFrameRect - ystart;
							}
							
							pageData.addFrameWithoutEqualizing(
								new Rectangle2D.Double(x, ystart, frameWidth, frameHeight), reflow);
							
							ystart += frameHeight;
						}
					}
					
					// Columns advance by frame width plus the horizontal gap, which reflow leaves
					// out.
					x += frameWidth + (reflow ? 0.0 : autoFramesData.getHorzGap() * 72.0);
				}
			}
			else 
			{
				// Any other layout fills rows left to right, top to bottom, and ignores splits.
				double y = topFrameRect;
				for (int row = 1; row <= autoFramesData.getVertFrames(); row++) 
				{
					double x = leftFrameRect;
					for (int column = 1; column <= autoFramesData.getHorzFrames(); column++) 
					{
						pageData.addFrame(new Rectangle2D.Double(x, y, frameWidth, frameHeight), reflow);
						
						x += frameWidth + (reflow ? 0.0 : autoFramesData.getHorzGap() * 72.0);
					}
					
					y += frameHeight + (reflow ? 0.0 : autoFramesData.getVertGap() * 72.0);
				}
			}
		}
		
		// If reflow frames need to be adjusted
		if (reflowProcessor != null) 
		{
			// Each frame's reflow flag is set from whether the processor finds content in its
			// region, using the crop box for the page's rotation.
			int rotate = pageData.getPageRotation();
			
			Rectangle2D.Double pageSize = Utils.getActualCropBox(pdfReader, page, rotate);
			
			for (int i = 0, length = pageData.getFramesCount(); i != length; i++) 
			{
				pageData.setFrameReflow(i, 
					reflowProcessor.hasContentInRegion(
						page, rotate, pageSize, pageData.getFrameClone(i)));
			}
		}
	}
}
