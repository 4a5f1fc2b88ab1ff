package com.velrelin.pdfcropper;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Per-page crop state: an ordered list of frames (at most MAX_FRAMES_COUNT) plus flip, rotation,
 * keep-ratio and same-frames flags.
 */
public class ProjectData$PageData implements Cloneable {
	public static final int MAX_FRAMES_COUNT = 10000;

	private Rectangle2D.Double m_framesArea;
	private List m_frameDatas;
	private boolean m_flipPage;
	private int m_pageRotation;
	private boolean m_keepRatio;
	private boolean m_sameFrames;
	final ProjectData m_projectData;

	public ProjectData$PageData(ProjectData projectData) {
		m_projectData = projectData;
		m_framesArea = new Rectangle2D.Double();
		m_frameDatas = new ArrayList();
	}

	@Override
	public Object clone() {
		return clonePageData();
	}

	public ProjectData$PageData clonePageData() {
		return clonePageData(m_projectData);
	}

	/**
	 * Deep copy bound to the given project; each frame is cloned, so edits to the copy never reach
	 * this page.
	 */
	public ProjectData$PageData clonePageData(ProjectData p) {
		if (p == null) {
			throw new IllegalArgumentException();
		}
		ProjectData$PageData cloneData = new ProjectData$PageData(p);
		cloneData.m_framesArea = (Rectangle2D.Double) m_framesArea.clone();
		if (!m_frameDatas.isEmpty()) {
			for (Iterator it = m_frameDatas.iterator(); it.hasNext();) {
				cloneData.m_frameDatas.add(((ProjectData$FrameData) it.next()).cloneFrameData());
			}
		}
		cloneData.m_flipPage = m_flipPage;
		cloneData.m_pageRotation = m_pageRotation;
		cloneData.m_keepRatio = m_keepRatio;
		cloneData.m_sameFrames = m_sameFrames;
		return cloneData;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		// Exact class match, so a subclass instance is never equal to a plain page.
		if ((o == null) || !o.getClass().equals(ProjectData$PageData.class)) {
			return false;
		}
		ProjectData$PageData obj = (ProjectData$PageData) o;
		return (obj.m_framesArea.equals(m_framesArea) && (obj.m_flipPage == m_flipPage)
				&& (obj.m_pageRotation == m_pageRotation) && (obj.m_keepRatio == m_keepRatio)
				&& (obj.m_sameFrames == m_sameFrames) && obj.m_frameDatas.equals(m_frameDatas));
	}

	/**
	 * Copies frames and flags from another page but keeps this page's frames area and project.
	 */
	public void replacePageData(ProjectData$PageData pageData) {
		if (pageData == null) {
			throw new IllegalArgumentException();
		}
		m_frameDatas.clear();
		if (!pageData.m_frameDatas.isEmpty()) {
			for (Iterator it = pageData.m_frameDatas.iterator(); it.hasNext();) {
				m_frameDatas.add(((ProjectData$FrameData) it.next()).cloneFrameData());
			}
		}
		m_flipPage = pageData.m_flipPage;
		m_pageRotation = pageData.m_pageRotation;
		m_keepRatio = pageData.m_keepRatio;
		m_sameFrames = pageData.m_sameFrames;
	}

	/**
	 * Returns the live rectangle, not a copy; changes made by the caller alter this page.
	 */
	public Rectangle2D.Double getFramesArea() {
		return m_framesArea;
	}

	public void setFramesArea(Rectangle2D.Double framesArea) {
		if (framesArea == null) {
			throw new IllegalArgumentException();
		}
		m_framesArea = framesArea;
	}

	public int getFramesCount() {
		return m_frameDatas.size();
	}

	/**
	 * Searches from the last frame down, so where frames overlap the one added latest wins;
	 * returns null when none contains the point.
	 */
	public Integer findFrameIndex(Point2D.Double point) {
		if (point == null) {
			throw new IllegalArgumentException();
		}
		Integer index = null;
		if (!m_frameDatas.isEmpty()) {
			for (int i = m_frameDatas.size(); i-- > 0;) {
				if (((ProjectData$FrameData) m_frameDatas.get(i)).getFrame().contains(point)) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	/**
	 * Returns a copy, so callers can edit it without touching the stored frame.
	 */
	public Rectangle2D.Double getFrameClone(int index) {
		if ((index < 0) || (index >= m_frameDatas.size())) {
			throw new IllegalArgumentException();
		}
		return (Rectangle2D.Double) ((ProjectData$FrameData) m_frameDatas.get(index)).getFrame().clone();
	}

	/**
	 * Stores a copy of the frame; in same-frames mode every frame then takes its width and height
	 * while keeping its own position.
	 */
	public void setFrame(int index, Rectangle2D.Double frame) {
		if ((frame == null) || (index < 0) || (index >= m_frameDatas.size())) {
			throw new IllegalArgumentException();
		}
		Rectangle2D.Double frameClone = (Rectangle2D.Double) frame.clone();
		((ProjectData$FrameData) m_frameDatas.get(index)).setFrame(frameClone);
		if (m_sameFrames && (m_frameDatas.size() > 1)) {
			for (Iterator it = m_frameDatas.iterator(); it.hasNext();) {
				Rectangle2D.Double frameRect = ((ProjectData$FrameData) it.next()).getFrame();
				frameRect.setFrame(frameRect.getX(), frameRect.getY(), frameClone.getWidth(), frameClone.getHeight());
			}
		}
	}

	public boolean isFrameReflow(int index) {
		if ((index < 0) || (index >= m_frameDatas.size())) {
			throw new IllegalArgumentException();
		}
		return ((ProjectData$FrameData) m_frameDatas.get(index)).isReflow();
	}

	public void setFrameReflow(int index, boolean reflow) {
		if ((index < 0) || (index >= m_frameDatas.size())) {
			throw new IllegalArgumentException();
		}
		((ProjectData$FrameData) m_frameDatas.get(index)).setReflow(reflow);
	}

	public void setAllFramesReflow(boolean reflow) {
		if (!m_frameDatas.isEmpty()) {
			for (Iterator it = m_frameDatas.iterator(); it.hasNext();) {
				ProjectData$FrameData frameData = (ProjectData$FrameData) it.next();
				frameData.setReflow(reflow);
			}
		}
	}

	public void addFrame(Rectangle2D.Double frame, boolean reflow) {
		if (frame == null) {
			throw new IllegalArgumentException();
		}
		addFrame(frame, reflow, m_sameFrames);
	}

	public void addFrameWithoutEqualizing(Rectangle2D.Double frame, boolean reflow) {
		if (frame == null) {
			throw new IllegalArgumentException();
		}
		addFrame(frame, reflow, false);
	}

	/**
	 * Adding to a full list fails with IllegalStateException. With equalSizes, the new frame keeps
	 * its position but takes the first frame's size.
	 */
	private void addFrame(Rectangle2D.Double frame, boolean reflow, boolean equalSizes) {
		if (frame == null) {
			throw new IllegalArgumentException();
		}
		if (m_frameDatas.size() == MAX_FRAMES_COUNT) {
			throw new IllegalStateException();
		}
		Rectangle2D.Double frameClone = (Rectangle2D.Double) frame.clone();
		if (equalSizes && !m_frameDatas.isEmpty()) {
			Rectangle2D.Double theFirstFrame = ((ProjectData$FrameData) m_frameDatas.get(0)).getFrame();
			frameClone.setFrame(frameClone.getX(), frameClone.getY(), theFirstFrame.getWidth(),
					theFirstFrame.getHeight());
		}
		ProjectData$FrameData frameData = new ProjectData$FrameData();
		frameData.setFrame(frameClone);
		frameData.setReflow(reflow);
		m_frameDatas.add(frameData);
	}

	public void removeFrame(int index) {
		if ((index < 0) || (index >= m_frameDatas.size())) {
			throw new IllegalArgumentException();
		}
		ProjectData$FrameData frameData = (ProjectData$FrameData) m_frameDatas.remove(index);
		Rectangle2D.Double frame = frameData.getFrame();
	}

	public void removeAllFrames() {
		m_frameDatas.clear();
	}

	/**
	 * Moves one frame to dstIndex and shifts the rest; moving 0 to 2 in [A,B,C] gives [B,C,A].
	 * Equal indexes are rejected.
	 */
	public void changeFrameIndex(int srcIndex, int dstIndex) {
		int frameCount = m_frameDatas.size();
		if ((srcIndex < 0) || (srcIndex >= frameCount) || (dstIndex < 0) || (dstIndex >= frameCount)
				|| (srcIndex == dstIndex)) {
			throw new IllegalArgumentException();
		}
		m_frameDatas.add(dstIndex, m_frameDatas.remove(srcIndex));
	}

	public boolean isFlipPage() {
		return m_flipPage;
	}

	public void setFlipPage(boolean flipPage) {
		m_flipPage = flipPage;
	}

	public int getPageRotation() {
		return m_pageRotation;
	}

	public void setPageRotation(int pageRotation) {
		// Only right-angle rotations are accepted.
		if ((pageRotation != 0) && (pageRotation != 90) && (pageRotation != 180) && (pageRotation != 270)) {
			throw new IllegalArgumentException();
		}
		m_pageRotation = pageRotation;
	}

	public boolean isKeepRatio() {
		return m_keepRatio;
	}

	public void setKeepRatio(boolean keepRatio) {
		m_keepRatio = keepRatio;
	}

	public boolean isSameFrames() {
		return m_sameFrames;
	}

	/**
	 * Turns same-frames mode on and resizes every frame to the chosen frame's size. frameIndex is
	 * only read when there are two or more frames; calling while already on throws.
	 */
	public void onSameFrames(int frameIndex) {
		if (m_sameFrames) {
			throw new IllegalStateException();
		}
		m_sameFrames = true;
		if (m_frameDatas.size() > 1) {
			Rectangle2D.Double frame = ((ProjectData$FrameData) m_frameDatas.get(frameIndex)).getFrame();
			for (Iterator it = m_frameDatas.iterator(); it.hasNext();) {
				Rectangle2D.Double frameRect = ((ProjectData$FrameData) it.next()).getFrame();
				frameRect.setFrame(frameRect.getX(), frameRect.getY(), frame.getWidth(), frame.getHeight());
			}
		}
	}

	/**
	 * Leaves frame sizes as they are; only later edits stop being equalized. Calling while already
	 * off throws.
	 */
	public void offSameFrames() {
		if (!m_sameFrames) {
			throw new IllegalStateException();
		}
		m_sameFrames = false;
	}
}
