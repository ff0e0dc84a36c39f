/*
 * Builds the rows of the home and section lists from three sources. Scraper pages give a header
 * row per section and then its item rows, and each item is pointed back at its section through
 * parentSection. Api pages give one item row per item. Saved categories give header rows only,
 * each built around a Section made by hand. For tablets, the two grouping methods turn a flat row
 * list into an ordered map from each header to the item rows after it. The list converters return
 * an empty list for null input and skip null elements.
 */
package com.sytenex.mas24.Utils;

import com.sytenex.mas24.ParseObjects.App.Apartados;
import com.sytenex.mas24.ParseObjects.App.Categorias;
import com.sytenex.mas24.ParseObjects.App.SeccionDestacada;
import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson;
import com.sytenex.mas24.ParseObjects.Scraper.Item;
import com.sytenex.mas24.ParseObjects.Scraper.Scraper;
import com.sytenex.mas24.ParseObjects.Scraper.Section;
import com.sytenex.mas24.Storage.Constants;
import com.sytenex.mas24.Wrapper.ApartadosWrapper;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Turns feed responses (scraper pages, api pages, saved categories) into the rows the home and
 * section lists show. A header row carries a Section and its title; an item row carries the feed
 * item it was made from.
 */
public class ListObjectUtils
{
    /**
     * Dates in the feeds, read as Madrid time.
     */
    private static final DateTimeFormatter PUBLICATION_DATE_FORMAT = DateTimeFormat.forPattern("dd-MM-yyyy HH:mm:ss").withZone(DateTimeZone.forID("Europe/Madrid"));

    /**
     * A scraper page as home rows: per section a header row, then its items. sectionType is not
     * needed for the conversion.
     */
    public static List<HomeListObject> convertScraperToListObjectsHome(Scraper scraper, String sectionType)
    {
        List<HomeListObject> list = new ArrayList<>();

        if (scraper != null && scraper.getSections() != null)
        {
            for (Section section : scraper.getSections())
            {
                if (section == null)
                {
                    continue;
                }

                // Adds the header row even when the section has no title or no items, unlike
                // convertScraperToListObjectsSection.
                list.add(new HomeListObject(section));

                if (section.getItems() != null)
                {
                    for (Item item : section.getItems())
                    {
                        if (item != null)
                        {
                            // Writes the back-pointer into the parsed Item itself, so code that
                            // later holds only the item can reach its section.
                            item.parentSection = section;
                            list.add(new HomeListObject(item));
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * An api page as home rows, one per item. sectionType is not needed for the conversion.
     */
    public static List<HomeListObject> convertRtveJsonToListObjectsHome(RtveJson rtveJson, String sectionType)
    {
        List<HomeListObject> list = new ArrayList<>();

        // hasItems already rules out a null page and a null or empty item list, so
        // getPage().getItems() is non-null here.
        if (rtveJson != null && rtveJson.hasItems())
        {
            for (com.sytenex.mas24.ParseObjects.RtveJson.Item item : rtveJson.getPage().getItems())
            {
                if (item != null)
                {
                    list.add(new HomeListObject(item));
                }
            }
        }

        return list;
    }

    /**
     * One header row per saved category, pointing at the category feed.
     */
    public static List<HomeListObject> convertMisNoticiasToListObjectsHome(List<Categorias> categorias)
    {
        List<HomeListObject> list = new ArrayList<>();

        if (categorias != null)
        {
            for (Categorias categoria : categorias)
            {
                if (categoria != null)
                {
                    // sectionOf fills only the title and feed URL, so this header row carries no
                    // items of its own.
                    list.add(new HomeListObject(sectionOf(categoria)));
                }
            }
        }

        return list;
    }

    /**
     * Groups a flat row list into header -> the item rows after it. Items before the first header
     * go under a header-less key.
     */
    public static LinkedHashMap<HomeListObject, List<HomeListObject>> convertScraperToListObjectsHomeTablet(List<HomeListObject> items)
    {
        LinkedHashMap<HomeListObject, List<HomeListObject>> map = new LinkedHashMap<>();

        if (items != null)
        {
            List<HomeListObject> current = null;

            for (HomeListObject item : items)
            {
                // Any row with a Section counts as a header, even one with a null title. For
                // example, rows [i1, H1, i2, i3, H2] give {header-less: [i1], H1: [i2, i3], H2:
                // []}.
                if (item.getSection() != null)
                {
                    current = new ArrayList<>();
                    // Keys compare by identity, because the row classes do not override equals, so
                    // two headers for the same Section still get separate entries.
                    map.put(item, current);
                }
                else
                {
                    if (current == null)
                    {
                        current = new ArrayList<>();
                        // Created only when items come before the first header; its key has a null
                        // section and a null title.
                        map.put(new HomeListObject((Section) null), current);
                    }
                    current.add(item);
                }
            }
        }

        return map;
    }

    /**
     * A scraper page as section rows: its items, each section preceded by a header row when
     * withSectionHeaders is set and the section has a title.
     */
    public static List<SectionListObject> convertScraperToListObjectsSection(Scraper scraper, boolean withSectionHeaders)
    {
        List<SectionListObject> list = new ArrayList<>();

        if (scraper != null && scraper.getSections() != null)
        {
            for (Section section : scraper.getSections())
            {
                if (section == null)
                {
                    continue;
                }

                // Sections with a null or empty title get no header, so their items run straight
                // on after the previous section's items.
                if (withSectionHeaders && section.getTitle() != null && !section.getTitle().isEmpty())
                {
                    list.add(new SectionListObject(section));
                }

                if (section.getItems() != null)
                {
                    for (Item item : section.getItems())
                    {
                        if (item != null)
                        {
                            // Same back-pointer as in the home conversion.
                            item.parentSection = section;
                            list.add(new SectionListObject(item));
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * An api page as section rows, one per item.
     */
    public static List<SectionListObject> convertRtveJsonToListObjectsSection(RtveJson rtveJson)
    {
        ArrayList<SectionListObject> list = new ArrayList<>();

        if (rtveJson != null && rtveJson.hasItems())
        {
            for (com.sytenex.mas24.ParseObjects.RtveJson.Item item : rtveJson.getPage().getItems())
            {
                if (item != null)
                {
                    list.add(new SectionListObject(item));
                }
            }
        }

        return list;
    }

    /**
     * One header row per saved category, pointing at the category feed.
     */
    public static List<SectionListObject> convertMisNoticiasToListObjectsSection(List<Categorias> categorias)
    {
        List<SectionListObject> list = new ArrayList<>();

        if (categorias != null)
        {
            for (Categorias categoria : categorias)
            {
                if (categoria != null)
                {
                    list.add(new SectionListObject(sectionOf(categoria)));
                }
            }
        }

        return list;
    }

    /**
     * Item rows only: no header rows, and unlike the page converters it does not set
     * parentSection.
     */
    public static List<SectionListObject> convertScraperItemsToSectionListObject(List<Item> items)
    {
        List<SectionListObject> list = new ArrayList<>();

        if (items != null)
        {
            for (Item item : items)
            {
                if (item != null)
                {
                    list.add(new SectionListObject(item));
                }
            }
        }

        return list;
    }

    /**
     * Groups a flat row list into header -> the item rows after it. Items before the first header
     * go under a header-less key.
     */
    public static LinkedHashMap<SectionListObject, List<SectionListObject>> convertScraperToListObjectsSectionTablet(List<SectionListObject> items)
    {
        LinkedHashMap<SectionListObject, List<SectionListObject>> map = new LinkedHashMap<>();

        if (items != null)
        {
            List<SectionListObject> current = null;

            for (SectionListObject item : items)
            {
                // Unlike the home variant, a header also needs a title. A featured carousel row
                // has no Section, so it is grouped as an item. A row built from a Section with a
                // null title also lands among the items.
                if (item.getSection() != null && item.getSectionTitle() != null)
                {
                    current = new ArrayList<>();
                    map.put(item, current);
                }
                else
                {
                    if (current == null)
                    {
                        current = new ArrayList<>();
                        // Holds item rows that come before the first header; both its section and
                        // its title are null.
                        map.put(new SectionListObject((Section) null), current);
                    }
                    current.add(item);
                }
            }
        }

        return map;
    }

    /**
     * The apartado whose titulo is the section title (case ignored), or null.
     */
    public static Apartados getApartadoFromString(String sectionTitle, ApartadosWrapper apartadosWrapper)
    {
        // Returns null for a null title, a null wrapper or a null list.
        if (sectionTitle != null && apartadosWrapper != null && apartadosWrapper.getApartadosList() != null)
        {
            for (Apartados apartado : apartadosWrapper.getApartadosList())
            {
                // The first match wins; a null titulo never matches, because equalsIgnoreCase
                // returns false for null.
                if (apartado != null && sectionTitle.equalsIgnoreCase(apartado.getTitulo()))
                {
                    return apartado;
                }
            }
        }

        return null;
    }

    /**
     * A duration in ms as "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String getDurationString(Long millis)
    {
        // Leftover milliseconds are dropped. For example, 3723400 ms is 3723 s and gives
        // "1:02:03", 125000 ms gives "2:05", 59999 ms gives "0:59", and null gives "0:00".
        long totalSeconds = (millis != null) ? millis / 1000L : 0L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;

        if (hours > 0)
        {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }

        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * Only the title and feed URL are set; design and items stay null.
     */
    private static Section sectionOf(Categorias categoria)
    {
        Section section = new Section();
        section.setTitle(categoria.getTitulo());
        section.setHtmlUrl(categoria.getFeed());
        return section;
    }

    /**
     * The image key the list adapters resolve by item id, for api items without an image URL.
     */
    private static String imageOf(com.sytenex.mas24.ParseObjects.RtveJson.Item item)
    {
        // A non-empty SEO image wins. Otherwise the result is a placeholder key chosen by content
        // type, or null for a missing or unlisted type.
        if (item.getImageSEO() != null && !item.getImageSEO().isEmpty())
        {
            return item.getImageSEO();
        }

        if (item.getContentType() == null)
        {
            return null;
        }

        switch (item.getContentType())
        {
            case Constants.CONTENT_TYPE_NOTICIA:
                return Constants.IMAGE_TYPE_NOTICIA;
            case Constants.CONTENT_TYPE_VIDEO:
                return Constants.IMAGE_TYPE_VIDEO;
            case Constants.CONTENT_TYPE_AUDIO:
                return Constants.IMAGE_TYPE_AUDIO;
            case Constants.CONTENT_TYPE_PROGRAMA:
                return Constants.IMAGE_TYPE_PROGRAMA;
            default:
                return null;
        }
    }

    /**
     * Returns null for null input or for text that does not fit dd-MM-yyyy HH:mm:ss, so a
     * malformed date leaves only that row without a date.
     */
    private static DateTime parseDate(String date)
    {
        try
        {
            return (date != null) ? PUBLICATION_DATE_FORMAT.parseDateTime(date) : null;
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }

    /**
     * A row of a home list: a section header (getSection() set) or an item.
     */
    public static class HomeListObject
    {
        /**
         * Item rows fill id through itemContentType plus one of the two item references; header
         * rows fill only section and sectionTitle.
         */
        private String id;
        private String title;
        private String preTitle;
        private String image;
        private String itemContentType;
        private String sectionTitle;
        private Section section;
        private com.sytenex.mas24.ParseObjects.RtveJson.Item rtveJsonItem;
        private Item scraperItem;

        /**
         * Also called with null for the header-less key of the tablet map.
         */
        HomeListObject(Section section)
        {
            this.section = section;
            this.sectionTitle = (section != null) ? section.getTitle() : null;
        }

        /**
         * The image goes through imageOf, so an api item without an SEO image still gets a
         * placeholder key; the scraper constructor below takes imageSEO as it is, even null or
         * empty.
         */
        HomeListObject(com.sytenex.mas24.ParseObjects.RtveJson.Item item)
        {
            this.rtveJsonItem = item;
            this.id = item.getId();
            this.title = item.getTitle();
            this.preTitle = item.getAntetitle();
            this.image = imageOf(item);
            this.itemContentType = item.getContentType();
        }

        HomeListObject(Item item)
        {
            this.scraperItem = item;
            this.id = item.getId();
            this.title = item.getTitle();
            this.preTitle = item.getAnteTitle();
            this.image = item.getImageSEO();
            this.itemContentType = item.getContentType();
        }

        public String getId()
        {
            return id;
        }

        public String getTitle()
        {
            return title;
        }

        public String getPreTitle()
        {
            return preTitle;
        }

        public String getImage()
        {
            return image;
        }

        public String getItemContentType()
        {
            return itemContentType;
        }

        public String getSectionTitle()
        {
            return sectionTitle;
        }

        public Section getSection()
        {
            return section;
        }

        public com.sytenex.mas24.ParseObjects.RtveJson.Item getRtveJsonItem()
        {
            return rtveJsonItem;
        }

        public Item getScraperItem()
        {
            return scraperItem;
        }
    }

    /**
     * A row of a section list: a section header (getSectionTitle() set), a featured carousel
     * (isFeaturedContent()) or an item. It travels in the detail screen's extras.
     */
    public static class SectionListObject implements Serializable
    {
        private static final long serialVersionUID = 1L;

        /**
         * Item rows set id, title, preTitle, image, pubDate and one item reference, and only api
         * rows set duration. Header rows set section and sectionTitle; featured rows set title,
         * sectionTitle and featuredContentFeed.
         */
        private String id;
        private String title;
        private String preTitle;
        private String image;
        private String sectionTitle;
        private Long duration;
        private DateTime pubDate;
        private boolean featuredContent;
        private String featuredContentFeed;
        private Section section;
        private com.sytenex.mas24.ParseObjects.RtveJson.Item rtveJsonItem;
        private Item scraperItem;

        /**
         * A featured carousel row: its title (also its header title on tablets) and the feed of its
         * items.
         */
        public SectionListObject(SeccionDestacada seccionDestacada)
        {
            // Leaves section null, so convertScraperToListObjectsSectionTablet files this row as
            // an item even though sectionTitle is set.
            this.featuredContent = true;
            this.title = seccionDestacada.getTituloDestacados();
            this.sectionTitle = seccionDestacada.getTituloDestacados();
            this.featuredContentFeed = seccionDestacada.getFeedDestacados();
        }

        SectionListObject(Section section)
        {
            this.section = section;
            this.sectionTitle = (section != null) ? section.getTitle() : null;
        }

        SectionListObject(com.sytenex.mas24.ParseObjects.RtveJson.Item item)
        {
            this.rtveJsonItem = item;
            this.id = item.getId();
            this.title = item.getTitle();
            this.preTitle = item.getAntetitle();
            this.image = imageOf(item);
            // A duration of 0 or less is stored as null, so getDuration() distinguishes "none"
            // from a real length.
            this.duration = (item.getDuration() > 0) ? item.getDuration() : null;
            // pubDate is null when the text is missing or malformed; see parseDate.
            this.pubDate = parseDate(item.getPublicationDate());
        }

        /**
         * Scraper items get no duration, so getDuration() is always null for these rows.
         */
        SectionListObject(Item item)
        {
            this.scraperItem = item;
            this.id = item.getId();
            this.title = item.getTitle();
            this.preTitle = item.getAnteTitle();
            this.image = item.getImageSEO();
            this.pubDate = parseDate(item.getPublicationDate());
        }

        public String getId()
        {
            return id;
        }

        public String getTitle()
        {
            return title;
        }

        public String getPreTitle()
        {
            return preTitle;
        }

        public String getImage()
        {
            return image;
        }

        public String getSectionTitle()
        {
            return sectionTitle;
        }

        public Long getDuration()
        {
            return duration;
        }

        public DateTime getPubDate()
        {
            return pubDate;
        }

        public boolean isFeaturedContent()
        {
            return featuredContent;
        }

        public String getFeaturedContentFeed()
        {
            return featuredContentFeed;
        }

        public Section getSection()
        {
            return section;
        }

        /**
         * On a featured row, whose sectionTitle is already set, a non-null section makes the
         * tablet grouping treat it as a header. On an item row it does not, because sectionTitle
         * stays null.
         */
        public void setSection(Section section)
        {
            this.section = section;
        }

        public com.sytenex.mas24.ParseObjects.RtveJson.Item getRtveJsonItem()
        {
            return rtveJsonItem;
        }

        public Item getScraperItem()
        {
            return scraperItem;
        }
    }
}
