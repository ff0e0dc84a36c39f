/*
 * Filters lists of API items by live status and start date, and turns them into story data for the
 * stories fragment and player. Both filters copy the kept items, in order, into a new list. Both
 * converters fetch the Madrid date once and give that same date to every entry.
 */
package com.sytenex.mas24.ext

import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.data.network.ApiClient
import com.sytenex.mas24.domain.enums.ApiContentType
import com.sytenex.mas24.ui.view.fragment.stories.fragment.data.StoryFragmentData
import com.sytenex.mas24.ui.view.storiesplayer.data.StoriesPlayerData
import com.sytenex.mas24.util.DateTimeUtil
import com.sytenex.mas24.util.MadridDateUtil
import org.joda.time.DateTime
import org.joda.time.Days

fun ArrayList<Item>.removeLivesMoreXDays(days : Int, madridDt: DateTime): ArrayList<Item> {
    // eliminar directos que empiecen más de `days` días después
    val filteredList = arrayListOf<Item>()
    this.forEach {
        // Only DIRECTO items that are not live now are date-checked, and all other items are kept.
        if (it?.contentType.orEmpty() == ApiContentType.DIRECTO.type && !it?.live.orFalse()){
            // A null parse result or a thrown exception keeps the item instead of dropping it.
            try {
                val date = DateTimeUtil.parseDateTime(it?.inicio.orEmpty())
                if (date != null) {
                    // Both times are set to midnight so the count is in calendar days. For
                    // example, madridDt on the 10th and inicio on the 13th gives 3, which is
                    // dropped when days is 2. Past starts give negative counts and are kept.
                    val daysBetween = Days.daysBetween(
                        madridDt.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0),
                        date.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0)
                    ).days
                    if (daysBetween <= days) {
                        filteredList.add(it)
                    }
                } else {
                    filteredList.add(it)
                }
            } catch (e: Exception) {
                filteredList.add(it)
            }
        } else {
            filteredList.add(it)
        }
    }
    return filteredList
}

fun ArrayList<Item>.removeNotLives(): ArrayList<Item>{
    // eliminar los programas que son directos que no están en emisión ahora
    val filteredList = arrayListOf<Item>()
    this.forEach {
        // Only DIRECTO items whose live flag is false or null are removed.
        if (it?.contentType.orEmpty() == ApiContentType.DIRECTO.type){
            if (it?.live.orFalse()) {
                filteredList.add(it)
            }
        } else {
            filteredList.add(it)
        }
    }
    return filteredList
}

suspend fun ArrayList<Item>.getStoriesFragmentData(apiClient: ApiClient, isBesocy: Boolean): ArrayList<StoryFragmentData>{

    val listStoryData = arrayListOf<StoryFragmentData>()
    val date = MadridDateUtil.getMadridDate(apiClient)
    // For besocy the id is the item's video field; otherwise it is a DASH manifest URL formatted
    // from the item id.
    this.forEachIndexed { _, item ->
        val id = (
            if (isBesocy) item.video.orEmpty() else
                String.format("https://media.example/ztnr/tv/%s.mpd", item.id.orEmpty())
        )
        listStoryData.add(StoryFragmentData(item, id, null, date, isBesocy))
    }

    return listStoryData
}

suspend fun ArrayList<Item>.getStoriesPlayerData(apiClient: ApiClient, isBesocy: Boolean): ArrayList<StoriesPlayerData>{

    val listStoryData = arrayListOf<StoriesPlayerData>()
    val date = MadridDateUtil.getMadridDate(apiClient)
    this.forEachIndexed { _, item ->
        val id = (
            if (isBesocy) item.video.orEmpty() else
                String.format("https://media.example/ztnr/tv/%s.mpd", item.id.orEmpty())
        )
        listStoryData.add(StoriesPlayerData(item, id, null, date, isBesocy))
    }

    return listStoryData
}
