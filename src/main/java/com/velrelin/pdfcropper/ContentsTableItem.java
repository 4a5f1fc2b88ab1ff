package com.velrelin.pdfcropper;

/**
 * Contents item
 */
public class ContentsTableItem {
	/**
	 * Creating ContentsTableItem
	 * @param title String
	 * @param pageNumber int
	 * @param frameIndex int
	 * @param indent int
	 * @param action boolean
	 * @throws IllegalArgumentException
	 */
	public ContentsTableItem(String title, int pageNumber, int frameIndex, int indent, boolean action){
		// Zero is allowed for page number, frame index and indent. Only negative values and a null
		// title are rejected.
		if(title == null || pageNumber < 0 || frameIndex < 0 || indent < 0){
			throw new IllegalArgumentException();
		}
		// All fields are set once here and never change.
		m_title = title;
		m_pageNumber = pageNumber;
		m_frameIndex = frameIndex;
		m_indent = indent;
		m_action = action;
	}

	/**
	 * Getting title
	 * @return String
	 */
	public String getTitle(){
		return m_title;
	}

	/**
	 * Getting page number
	 * @return int
	 */
	public int getPageNumber(){
		return m_pageNumber;
	}

	/**
	 * Getting frame index
	 * @return int
	 */
	public int getFrameIndex(){
		return m_frameIndex;
	}

	/**
	 * Getting table item indentation level. Values 0 or more
	 * @return int indentation level
	 */
	public int getIndent(){
		return m_indent;
	}

	/**
	 * Return true for action item, false for static
	 * @return true for action item, false for static
	 */
	public boolean isAction(){
		return m_action;
	}

	private String m_title;
	private int m_pageNumber;
	private int m_frameIndex;
	private int m_indent;
	private boolean m_action;
}
