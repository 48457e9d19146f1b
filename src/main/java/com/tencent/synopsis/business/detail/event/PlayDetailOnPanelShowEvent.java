/*
 * Detail event announcing that a panel is shown; it carries which of four panel kinds it is, plus
 * optional source and target id strings. The two-argument constructor leaves both ids as empty
 * strings, and the four-argument one sets all values as passed.
 */
package com.tencent.synopsis.business.detail.event;

public class PlayDetailOnPanelShowEvent extends BaseDetailEvent {
    /**
     * The four panel kinds: more, recommendation, series and episode info.
     */
    public enum PANEL_SHOW_TYPE {
        PANEL_TYPE_MORE, PANEL_TYPE_RECOMMD, PANEL_TYPE_SERIES, PANEL_TYPE_EP_INFO
    }

    private PANEL_SHOW_TYPE panelShowType;
    /**
     * Both ids start empty, so readers of a two-argument event get "" rather than null.
     */
    private String sourceId = "";
    private String targetId = "";

    public PlayDetailOnPanelShowEvent(String key, PANEL_SHOW_TYPE panelShowType) {
        super(key);
        this.panelShowType = panelShowType;
    }

    public PlayDetailOnPanelShowEvent(String key, PANEL_SHOW_TYPE panelShowType, String sourceId, String targetId) {
        super(key);
        this.panelShowType = panelShowType;
        this.sourceId = sourceId;
        this.targetId = targetId;
    }

    public PANEL_SHOW_TYPE getPanelShowType() {
        return panelShowType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getTargetId() {
        return targetId;
    }
}
