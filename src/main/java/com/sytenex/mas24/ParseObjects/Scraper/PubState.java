package com.sytenex.mas24.ParseObjects.Scraper;

import java.io.Serializable;

/**
 * The "pubState" object of a scraper item. No member is read.
 */
public class PubState implements Serializable
{
    private static final long serialVersionUID = 1L;
}
