/*
 * Models a recommendation module as a JCE struct: a title, a list of RecommendItem, an Action and
 * a ReportEvent under tags 0 to 3. writeTo writes each field only when it is not null, so an
 * instance with every field unset encodes only its empty title. readFrom reads the tags back with
 * isRequire false. It depends on three static prototypes that the static block at the end fills
 * before first use.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONARecommendModule extends JceStruct {
    /**
     * One RecommendItem is added in the static block so the reader can learn the element type for
     * tag 1.
     */
    static ArrayList<RecommendItem> cache_recommendModule = new ArrayList<>();
    /**
     * These two are assigned in the static block, not here. Java's textual-order static
     * initialization still sets them before any instance exists.
     */
    static Action cache_moduleAction;
    static ReportEvent cache_showReport;

    public String title = "";
    public ArrayList<RecommendItem> recommendModule = null;
    public Action moduleAction = null;
    public ReportEvent showReport = null;

    public ONARecommendModule() {
    }

    public ONARecommendModule(String title) {
        this.title = title;
    }

    public ONARecommendModule(String title, ArrayList<RecommendItem> recommendModule) {
        this.title = title;
        this.recommendModule = recommendModule;
    }

    public ONARecommendModule(String title, ArrayList<RecommendItem> recommendModule, Action moduleAction) {
        this.title = title;
        this.recommendModule = recommendModule;
        this.moduleAction = moduleAction;
    }

    /**
     * Shorter constructors leave the later fields at their defaults: title "", the list, action
     * and report null.
     */
    public ONARecommendModule(String title, ArrayList<RecommendItem> recommendModule, Action moduleAction, ReportEvent showReport) {
        this.title = title;
        this.recommendModule = recommendModule;
        this.moduleAction = moduleAction;
        this.showReport = showReport;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The title defaults to "", not null, so a default-built instance still writes tag 0.
        String title = this.title;
        if (title != null) {
            jceOutputStream.write(title, 0);
        }
        ArrayList<RecommendItem> recommendModule = this.recommendModule;
        if (recommendModule != null) {
            jceOutputStream.write(recommendModule, 1);
        }
        Action action = this.moduleAction;
        if (action != null) {
            jceOutputStream.write(action, 2);
        }
        ReportEvent reportEvent = this.showReport;
        if (reportEvent != null) {
            jceOutputStream.write(reportEvent, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, false);
        // The list is cast from the raw read result. Its element type comes from the RecommendItem
        // inside cache_recommendModule.
        this.recommendModule = (ArrayList) jceInputStream.read(cache_recommendModule, 1, false);
        this.moduleAction = (Action) jceInputStream.read(cache_moduleAction, 2, false);
        // With isRequire false, input lacking tags 2 or 3 does not throw, and each field takes
        // whatever the stream returns for its tag.
        this.showReport = (ReportEvent) jceInputStream.read(cache_showReport, 3, false);
    }

    @Override
    public String toString() {
        return "ONARecommendModule { title= " + this.title + ",recommendModule= " + this.recommendModule + ",moduleAction= " + this.moduleAction + ",showReport= " + this.showReport + " }";
    }

    static {
        // Runs once when the class loads, so all three prototypes are ready before any readFrom
        // call.
        cache_recommendModule.add(new RecommendItem());
        cache_moduleAction = new Action();
        cache_showReport = new ReportEvent();
    }
}
