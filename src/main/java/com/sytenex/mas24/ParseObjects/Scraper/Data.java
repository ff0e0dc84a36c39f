package com.sytenex.mas24.ParseObjects.Scraper;

import java.io.Serializable;

/**
 * The "data" object of a scraper item. No member is read.
 */
public class Data implements Serializable
{
    private static final long serialVersionUID = 1L;
}
