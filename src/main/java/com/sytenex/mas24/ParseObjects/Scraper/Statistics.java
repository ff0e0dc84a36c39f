package com.sytenex.mas24.ParseObjects.Scraper;

import java.io.Serializable;

/**
 * The "statistics" object of a scraper item. No member is read.
 */
public class Statistics implements Serializable
{
    private static final long serialVersionUID = 1L;
}
