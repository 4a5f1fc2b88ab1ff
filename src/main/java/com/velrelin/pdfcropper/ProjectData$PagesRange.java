package com.velrelin.pdfcropper;

import java.util.HashSet;
import java.util.Set;

/**
 * Set of one-based page numbers, each checked against the owning project's page count.
 */
public class ProjectData$PagesRange implements Cloneable {
    Set m_pageNumbers;
    final ProjectData m_projectData;

    public ProjectData$PagesRange(ProjectData projectData) {
        m_projectData = projectData;
        m_pageNumbers = new HashSet();
    }

    @Override
    public Object clone() {
        return clonePagesRange();
    }

    public ProjectData$PagesRange clonePagesRange() {
        return clonePagesRange(m_projectData);
    }

    /**
     * Copies the page numbers into a new range bound to the given project.
     */
    public ProjectData$PagesRange clonePagesRange(ProjectData p) {
        if (p == null) {
            throw new IllegalArgumentException();
        }
        ProjectData$PagesRange cloneRange = new ProjectData$PagesRange(p);
        cloneRange.m_pageNumbers.addAll(m_pageNumbers);
        return cloneRange;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if ((o == null) || !o.getClass().equals(ProjectData$PagesRange.class)) {
            return false;
        }
        return ((ProjectData$PagesRange) o).m_pageNumbers.equals(m_pageNumbers);
    }

    /**
     * Page numbers must lie in 1..pagesCount of the owning project.
     */
    final void add(int pageNumber) {
        if ((pageNumber <= 0) || (pageNumber > m_projectData.m_pagesCount)) {
            throw new IllegalArgumentException();
        }
        m_pageNumbers.add(pageNumber);
    }

    final void remove(int pageNumber) {
        if ((pageNumber <= 0) || (pageNumber > m_projectData.m_pagesCount)) {
            throw new IllegalArgumentException();
        }
        m_pageNumbers.remove(pageNumber);
    }

    public boolean contains(int pageNumber) {
        if ((pageNumber <= 0) || (pageNumber > m_projectData.m_pagesCount)) {
            throw new IllegalArgumentException();
        }
        return (m_pageNumbers.contains(pageNumber));
    }

    public Integer[] toArray() {
        return (Integer[]) Utils.toArray(m_pageNumbers, Integer.class);
    }

    /**
     * Collapses runs into "a-b" items, e.g. pages {1,2,3,5,7,8} of 10 give "1-3,5,7-8".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Integer startIndex = null;
        for (int i = 1; i <= m_projectData.m_pagesCount; i++) {
            if (m_pageNumbers.contains(i)) {
                if (startIndex == null) {
                    startIndex = i;
                }
            } else if (startIndex != null) {
                if (sb.length() != 0) {
                    sb.append(',');
                }
                sb.append(startIndex);
                // A run of one page is written as a single number.
                if (i - startIndex > 1) {
                    sb.append('-');
                    sb.append(i - 1);
                }
                startIndex = null;
            }
        }
        if (startIndex != null) {
            if (sb.length() != 0) {
                sb.append(',');
            }
            sb.append(startIndex);
            // a range running to the last page is written open-ended, e.g. "5-"
            if (startIndex < m_projectData.m_pagesCount) {
                sb.append('-');
            }
        }
        return sb.toString();
    }
}
