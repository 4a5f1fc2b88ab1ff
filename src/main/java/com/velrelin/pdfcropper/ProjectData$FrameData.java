package com.velrelin.pdfcropper;

import java.awt.geom.Rectangle2D;

/**
 * Holds one frame rectangle together with a flag that marks whether that frame is reflowed.
 */
class ProjectData$FrameData implements Cloneable
{
    private Rectangle2D.Double m_frame;
    private boolean m_reflow;
    
    /**
     * Builds the copy by hand instead of calling super.clone, so no checked exception is thrown.
     */
    @Override
    public Object clone()
    {
        return cloneFrameData();
    }
    
    /**
     * Deep copy of the rectangle, so changing the copy's frame leaves the source unchanged. This
     * throws NullPointerException if no frame has been set.
     */
    public ProjectData$FrameData cloneFrameData()
    {
        ProjectData$FrameData v = new ProjectData$FrameData();
        v.m_frame = (Rectangle2D.Double) m_frame.clone();
        v.m_reflow = m_reflow;
        return v;
    }
    
    @Override
    public boolean equals(final Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        // The exact-class check keeps equals symmetric when subclasses exist.
        if ((obj == null) || !obj.getClass().equals(ProjectData$FrameData.class))
        {
            return false;
        }
        ProjectData$FrameData v = (ProjectData$FrameData) obj;
        return Utils.areEquals(v.m_frame, m_frame)
                && v.m_reflow == m_reflow;
    }

    /**
     * Returns the live rectangle, not a copy, so a caller that changes it also changes this
     * object.
     */
    public Rectangle2D.Double getFrame()
    {
        return m_frame;
    }

    public void setFrame(Rectangle2D.Double frame)
    {
        this.m_frame = frame;
    }

    public boolean isReflow()
    {
        return m_reflow;
    }

    public void setReflow(boolean reflow)
    {
        this.m_reflow = reflow;
    }
}
