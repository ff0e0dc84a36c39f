package com.sytenex.mas24.ParseObjects.RtveJson;

import java.io.Serializable;

/**
 * Season of a programme, handed to the stats calls. No member is read.
 */
public class Season implements Serializable
{
    private static final long serialVersionUID = 1L;
}
