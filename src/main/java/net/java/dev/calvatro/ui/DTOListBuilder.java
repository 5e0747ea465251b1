/*
 * Strategy that supplies a list's name, page size and full key list, renders one page's keys into
 * DTOs, and adds an empty-list message.
 */
package net.java.dev.calvatro.ui;

import java.util.Collection;
import java.util.List;

import net.java.dev.calvatro.dto.ResultDTO;

public interface DTOListBuilder {
    public int getPageSize();

    public String getDTOListName();
    
    public Collection createKeyList();
    
    public List renderDTOs(List keyList);
    
    public void addDTOListEmptyMsgTo(ResultDTO resultDTO);
}
