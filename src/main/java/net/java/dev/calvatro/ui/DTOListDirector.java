/*
 * Holds the full key list for one listing and its current page, turning that page's slice into a
 * DTOList on request. Instances live in the session map under the builder's list name; as
 * TransientSessionInfo they are dropped when the stateful facade passivates, and
 * getOrCreateDTOList rebuilds them on the next view.
 */
package net.java.dev.calvatro.ui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.java.dev.calvatro.SysLevelException;
import net.java.dev.calvatro.TransientSessionInfo;
import net.java.dev.calvatro.dto.ResultDTO;

public class DTOListDirector implements TransientSessionInfo {
    private final List keyList = new LinkedList();
    private final int pageSize;
    private final DTOListBuilder builder;
    private int pageNumber;

    /**
     * Reuses the cached director when present, so paging state survives between requests; the
     * snapshot is also stored in resultDTO under the list name.
     */
    public static DTOList getOrCreateDTOList(Map sessionMap, DTOListBuilder builder, ResultDTO resultDTO) {
        String dtoListName = builder.getDTOListName();
        DTOListDirector dld = (DTOListDirector)sessionMap.get(dtoListName);
        if (dld==null) {
            dld = new DTOListDirector(builder);
            sessionMap.put(dtoListName, dld);
        }
        DTOList dtoList = dld.getDTOList();
        if (dtoList.getTotalCount()==0) {
            builder.addDTOListEmptyMsgTo(resultDTO);
        }
        resultDTO.put(dtoListName, dtoList);
        return dtoList;
    }
    public static void invalidateDTOList(Map sessionMap, DTOListBuilder builder) {
        String dtoListName = builder.getDTOListName();
        sessionMap.remove(dtoListName);
    }
    
	public DTOListDirector(DTOListBuilder builder) {
			// All keys are fetched once here; later paging only slices this list, so it reflects
			// the data as of creation until the list is invalidated.
			keyList.addAll(builder.createKeyList());
			this.builder = builder;
			this.pageSize = builder.getPageSize();
			this.pageNumber = 1;
			if (pageSize<=0) {
				throw new SysLevelException("pageSize should be positive: " + pageSize);
			}
	}
	
	protected DTOListBuilder getDTOListBuilder() {
		return builder;
	}
	
	
	private int getStartIndex() {
		// Page 3 with size 10 starts at index 20; getToIndex clips the end, so 25 keys give the
		// slice 20-25.
		return (pageNumber-1) * pageSize;
	}
	
	private int getToIndex() {
		return Math.min(getStartIndex() + pageSize, keyList.size());
	}
	
	public void goNext() {
		if (pageNumber < getTotalPages()) {
			pageNumber++;
		}
	}
    
    public void goBack() {
    		if (pageNumber > 1) {
    			pageNumber--;
    		}
    }
    
    public DTOList getDTOList() {
        DTOList dtoList = new DTOList();
        dtoList.setName(builder.getDTOListName());
        dtoList.setIterator(getDTOListIterator());
        dtoList.setTotalCount(keyList.size());
        dtoList.setPageSize(pageSize);
        dtoList.setStartPosition(getStartIndex() + 1);
        dtoList.setEndPosition(getToIndex());
        dtoList.setTotalPageCount(getTotalPages());
        dtoList.setCurrentPage(pageNumber);
        return dtoList;
    }
    
    private Iterator getDTOListIterator() {
        List currentKeys = keyList.subList(getStartIndex(), getToIndex());
        return builder.renderDTOs(currentKeys).iterator();
    }
    
    public void goTo(int page) {
    		if (page<1) page = 1;
    		if (page>getTotalPages()) page = getTotalPages();
    		pageNumber = page;
    }
    
    private int getTotalPages() {
		// 25 keys at size 10 give ceil(2.5) = 3 pages; an empty list still counts as one page, so
		// goTo and goNext keep pageNumber at 1.
		int totalPages = (int)Math.ceil((double)keyList.size()/pageSize);
		if (totalPages==0) totalPages=1;
		return totalPages;
    }
    
    public String toString() {
        return "DTOListDirector: keys=" + keyList.size() + ", " +
        "page=" + pageNumber + ", pageSize=" + pageSize;
    }
}
