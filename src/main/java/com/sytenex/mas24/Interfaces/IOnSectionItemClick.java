package com.sytenex.mas24.Interfaces;

/**
 * A click on an item (an RtveJson.Item or a list row object) of a section list.
 */
public interface IOnSectionItemClick
{
    void onSectionItemClick(Object item);
}
