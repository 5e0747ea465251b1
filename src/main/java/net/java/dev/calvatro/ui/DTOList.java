/*
 * Serializable page snapshot handed to views: an iterator over the page's DTOs plus counts and
 * 1-based positions used to draw paging controls. DTOListDirector sets the values; this class
 * derives only the back and next flags and the start page.
 */
package net.java.dev.calvatro.ui;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

public class DTOList implements Serializable {
    private String name;
    private int pageSize;
    /**
     * Single-pass; equals ignores it, so two snapshots with the same positions compare equal even
     * if their contents differ.
     */
    private Iterator iterator;
    private long totalCount;
    private int totalPageCount;
    private int startPosition;
    private int endPosition;
    private int currentPage;
    
    /**
     * Only the iterator is set and the counts stay zero, so getNextDisabled is true (0 == 0) and
     * getBackDisabled is false because startPosition is 0.
     */
    public static DTOList emptyList() {
        DTOList emptyList = new DTOList();
        emptyList.setIterator(new LinkedList().iterator());
        return emptyList;
    }
    
    public String getName() {
        return name;
    }
    public Iterator getIterator() {
        return iterator;
    }
    public long getTotalCount() {
        return totalCount;
    }
    public int getStartPosition() {
        return startPosition;
    }
    public int getPageSize() {
    		return pageSize;
    }
    public int getStartPage() {
        // With no page size set, as in emptyList, the first page is reported as 0 rather than 1.
        return pageSize>0? 1: 0;
    }
    public int getEndPosition() {
        return endPosition;
    }
    public boolean getBackDisabled() {
        // startPosition is 1-based, so this is true only on the first page.
        return (startPosition==1);
    }
    public boolean getNextDisabled() {
    		// True once the page's last position reaches the total, e.g. positions 21-25 of 25.
    		return (endPosition==totalCount);
    }
    public int getTotalPageCount() {
        return totalPageCount;
    }
    public int getCurrentPage() {
        return currentPage;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }
    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }
    public void setPageSize(int pageSize) {
    	    this.pageSize = pageSize;
    }
    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }
    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
    public void setIterator(Iterator it) {
        this.iterator = it;
    }
    public String toString() {
		return "DTOList: " +
		"dTOListName=" + name + ", " +
		"page=" + currentPage + "/" + totalPageCount + ", " +
		"idx=" + startPosition + "-" + endPosition + "/" + totalCount;        		
    }
    /**
     * Compares the two derived flags and every scalar field, but not the iterator.
     */
    public boolean equals(Object o) {
    	 if (!(o instanceof DTOList)) return false;
    	 DTOList dl = (DTOList)o;
    	 return (getBackDisabled()==dl.getBackDisabled()
	 	 && getNextDisabled()==dl.getNextDisabled()
		 && getTotalCount()==dl.getTotalCount()
		 && (getName()==null ? dl.getName()==null : getName().equals(dl.getName()))
		 && getCurrentPage()==dl.getCurrentPage()
		 && getPageSize()==dl.getPageSize()
		 && getStartPosition()==dl.getStartPosition()
		 && getEndPosition()==dl.getEndPosition()
		 && getTotalPageCount()==dl.getTotalPageCount());
    }
}
