package com.sytenex.mas24.Interfaces;

import com.sytenex.mas24.ParseObjects.RtveJson.Item;

import java.util.List;

/**
 * Receives a programme's sections from GetSectionsTask, or null when they could not be loaded.
 */
public interface IOnSectionsReceivedListener
{
    void onSectionsReceived(List<Item> sections);
}
