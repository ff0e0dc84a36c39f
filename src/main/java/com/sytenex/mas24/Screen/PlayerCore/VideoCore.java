/*
 * Holds the ids, display text, live flag, image and subtitle URLs and two linked Item objects for
 * one playable video, passed around as a Serializable value. ZtnerUtils.resolveChromeCastVideoUrl
 * reads its video id and hands the same object back to the listener.
 */
package com.sytenex.mas24.Screen.PlayerCore;

import com.sytenex.mas24.ParseObjects.RtveJson.Item;

import java.io.Serializable;

public class VideoCore implements Serializable {

	/**
	 * A fixed serial version keeps serialized instances readable while the fields keep a
	 * compatible shape.
	 */
	private static final long serialVersionUID = -8112175402976348764L;
	private String mVideoId;
	private String mTitle;
	private String mSubtitle;
	private boolean isLive;
	private String mSubtitlesUrl;
	private String mImageVideoUrl;
	private Item mVideoItem;
	private Item mProgram;

	/**
	 * The Item fields stay null here; set them afterwards with setVideoItem and setProgram.
	 */
	public VideoCore(String videoId, String title, String subtitle,String videoUrl, String imageVideoUrl, String subtitlesUrl, boolean isLive) {
		this.mVideoId = videoId;
		this.mTitle = title;
		this.mSubtitle = subtitle;
		this.mImageVideoUrl = imageVideoUrl;
		this.mSubtitlesUrl = subtitlesUrl;
		this.isLive = isLive;
	}

	public VideoCore(){}

	public String getVideoId() {
		return mVideoId;
	}

	public void setVideoId(String m_videoId) {
		this.mVideoId = m_videoId;
	}

	public String getTitle() {
		// Null becomes an empty string, so callers can use the title in text without a null check;
		// getSubtitle does the same.
		return mTitle == null? "": mTitle;
	}

	public void setTitle(String m_title) {
		this.mTitle = m_title;
	}

	public String getSubtitle() {
		return mSubtitle == null? "": mSubtitle;
	}

	public void setSubtitle(String m_subtitle) {
		this.mSubtitle = m_subtitle;
	}
	public boolean isLive() {
		return isLive;
	}

	public void setLive(boolean live) {
		this.isLive = live;
	}

	/**
	 * Unlike the title getters, this and getImageVideoUrl return null unchanged when unset.
	 */
	public String getSubtitlesUrl() {
		return mSubtitlesUrl;
	}

	public void setSubtitlesUrl(String subtitlesUrl) {
		this.mSubtitlesUrl = subtitlesUrl;
	}

	public String getImageVideoUrl() {
		return mImageVideoUrl;
	}

	public void setImageVideoUrl(String imageVideoUrl) {
		this.mImageVideoUrl = imageVideoUrl;
	}

	public Item getVideoItem() {
		return this.mVideoItem;
	}

	public void setVideoItem(Item item) {
		this.mVideoItem = item;
	}

	public Item getProgram() {
		return mProgram;
	}

	public void setProgram(Item mProgram) {
		this.mProgram = mProgram;
	}
	
}
