/*
 * Holds a titled module made of a title string, a list of image actions, a module-level action and
 * a list of report events, and converts it to and from the JCE tagged binary format. writeTo emits
 * each non-null field under tags 0 to 3. readFrom reads the same tags back, using the static
 * cache_ objects as type templates for the nested structs and lists. The cache_ fields are shared
 * by all instances and are filled once when the class loads.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONAHotThemeModule extends JceStruct {
    /**
     * Static templates tell the JCE reader which element type to build. Each list gets one sample
     * element, which the static block at the end of the class adds.
     */
    static ArrayList<ImageAction> cache_imageAction = new ArrayList<>();
    static Action cache_moduleAction;
    static ArrayList<ReportEvent> cache_showReport;

    public String title = "";
    public ArrayList<ImageAction> imageAction = null;
    public Action moduleAction = null;
    public ArrayList<ReportEvent> showReport = null;

    public ONAHotThemeModule() {
    }

    public ONAHotThemeModule(String title) {
        this.title = title;
    }

    public ONAHotThemeModule(String title, ArrayList<ImageAction> imageAction) {
        this.title = title;
        this.imageAction = imageAction;
    }

    public ONAHotThemeModule(String title, ArrayList<ImageAction> imageAction, Action moduleAction) {
        this.title = title;
        this.imageAction = imageAction;
        this.moduleAction = moduleAction;
    }

    public ONAHotThemeModule(String title, ArrayList<ImageAction> imageAction, Action moduleAction, ArrayList<ReportEvent> showReport) {
        this.title = title;
        this.imageAction = imageAction;
        this.moduleAction = moduleAction;
        this.showReport = showReport;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // Each null field is skipped, so it is left out of the output rather than written empty,
        // and a reader sees that tag as missing.
        String title = this.title;
        if (title != null) {
            stream.write(title, 0);
        }
        ArrayList<ImageAction> imageAction = this.imageAction;
        if (imageAction != null) {
            stream.write(imageAction, 1);
        }
        Action moduleAction = this.moduleAction;
        if (moduleAction != null) {
            stream.write(moduleAction, 2);
        }
        ArrayList<ReportEvent> showReport = this.showReport;
        if (showReport != null) {
            stream.write(showReport, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Each read passes false, which marks the tag optional, so a stream without that tag does
        // not throw.
        this.title = stream.readString(0, false);
        // The one-element template list tells the reader the element type. The raw ArrayList cast
        // is needed because read returns the template's general type.
        this.imageAction = (ArrayList) stream.read(cache_imageAction, 1, false);
        this.moduleAction = (Action) stream.read(cache_moduleAction, 2, false);
        this.showReport = (ArrayList) stream.read(cache_showReport, 3, false);
    }

    @Override
    public String toString() {
        return "ONAHotThemeModule { title= " + this.title + ",imageAction= " + this.imageAction + ",moduleAction= " + this.moduleAction + ",showReport= " + this.showReport + " }";
    }

    static {
        // This block runs after the field initializers above because static initializers execute
        // in source order. So cache_imageAction already exists here, while cache_showReport has to
        // be created first.
        cache_imageAction.add(new ImageAction());
        cache_moduleAction = new Action();
        cache_showReport = new ArrayList<>();
        cache_showReport.add(new ReportEvent());
    }
}
