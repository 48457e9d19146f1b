/*
 * Describes one film review as a JCE struct. It holds the reviewer's account, name, face image URL
 * and description, a useful count kept as a string, the review title and intro, an Action and a
 * ReportEvent. writeTo emits tags 0 through 8 in order and leaves out any field that is null, so
 * every field is optional on the wire. readFrom reads the same tags in the same order with
 * required set to false, and relies on the three static templates to decode the nested structs.
 * The constructor overloads take a growing prefix of the fields in tag order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FilmReviewInfo extends JceStruct
{
    /**
     * Static templates shared by all instances; the reader uses them for the struct type at tags
     * 0, 7 and 8.
     */
    static ProviderAccount cache_account = new ProviderAccount();

    static Action cache_action = new Action();

    static ReportEvent cache_report = new ReportEvent();

    public FilmReviewInfo()
    {
        account = null;
        name = "";
        faceImageURL = "";
        description = "";
        usefulCount = "";
        reviewTitle = "";
        reviewIntro = "";
        action = null;
        report = null;
    }

    /**
     * Unlike the no-argument constructor, these overloads do not reset the fields they are about
     * to assign. The field initializers have already set those fields to "" or null, so the end
     * state is the same.
     */
    public FilmReviewInfo(ProviderAccount account)
    {
        name = "";
        faceImageURL = "";
        description = "";
        usefulCount = "";
        reviewTitle = "";
        reviewIntro = "";
        action = null;
        report = null;
        this.account = account;
    }

    public FilmReviewInfo(ProviderAccount account, String name)
    {
        faceImageURL = "";
        description = "";
        usefulCount = "";
        reviewTitle = "";
        reviewIntro = "";
        action = null;
        report = null;
        this.account = account;
        this.name = name;
    }

    public FilmReviewInfo(ProviderAccount account, String name, String faceImageURL)
    {
        description = "";
        usefulCount = "";
        reviewTitle = "";
        reviewIntro = "";
        action = null;
        report = null;
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
    }

    public FilmReviewInfo(ProviderAccount account, String name, String faceImageURL, String description)
    {
        usefulCount = "";
        reviewTitle = "";
        reviewIntro = "";
        action = null;
        report = null;
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
    }

    public FilmReviewInfo(ProviderAccount account, String name, String faceImageURL, String description, String usefulCount)
    {
        reviewTitle = "";
        reviewIntro = "";
        action = null;
        report = null;
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.usefulCount = usefulCount;
    }

    public FilmReviewInfo(ProviderAccount account, String name, String faceImageURL, String description, String usefulCount, String reviewTitle)
    {
        reviewIntro = "";
        action = null;
        report = null;
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.usefulCount = usefulCount;
        this.reviewTitle = reviewTitle;
    }

    public FilmReviewInfo(ProviderAccount account, String name, String faceImageURL, String description, String usefulCount, String reviewTitle, String reviewIntro)
    {
        action = null;
        report = null;
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.usefulCount = usefulCount;
        this.reviewTitle = reviewTitle;
        this.reviewIntro = reviewIntro;
    }

    public FilmReviewInfo(ProviderAccount account, String name, String faceImageURL, String description, String usefulCount, String reviewTitle, String reviewIntro, Action action)
    {
        report = null;
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.usefulCount = usefulCount;
        this.reviewTitle = reviewTitle;
        this.reviewIntro = reviewIntro;
        this.action = action;
    }

    /**
     * Sets all nine fields; a null argument is kept as null, and writeTo then leaves out that tag.
     */
    public FilmReviewInfo(ProviderAccount account, String name, String faceImageURL, String description, String usefulCount, String reviewTitle, String reviewIntro, Action action, ReportEvent report)
    {
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.usefulCount = usefulCount;
        this.reviewTitle = reviewTitle;
        this.reviewIntro = reviewIntro;
        this.action = action;
        this.report = report;
    }

    /**
     * Because every field is a reference, an instance whose fields are all null encodes to an
     * empty struct body. A default-constructed instance still writes tags 1 to 6 as empty strings
     * and skips tags 0, 7 and 8.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != account) {
            _os.write(account, 0);
        }
        if (null != name) {
            _os.write(name, 1);
        }
        if (null != faceImageURL) {
            _os.write(faceImageURL, 2);
        }
        if (null != description) {
            _os.write(description, 3);
        }
        // usefulCount is a string, so tag 4 carries text, not a number.
        if (null != usefulCount) {
            _os.write(usefulCount, 4);
        }
        if (null != reviewTitle) {
            _os.write(reviewTitle, 5);
        }
        if (null != reviewIntro) {
            _os.write(reviewIntro, 6);
        }
        if (null != action) {
            _os.write(action, 7);
        }
        if (null != report) {
            _os.write(report, 8);
        }
    }

    /**
     * Missing tags come back as null for both the strings and the structs. After decoding a sparse
     * message, fields such as name may therefore be null rather than "", and code that reads them
     * must allow for that.
     */
    public void readFrom(JceInputStream _is)
    {
        account = (ProviderAccount) _is.read(cache_account, 0, false);
        name = _is.readString(1, false);
        faceImageURL = _is.readString(2, false);
        description = _is.readString(3, false);
        usefulCount = _is.readString(4, false);
        reviewTitle = _is.readString(5, false);
        reviewIntro = _is.readString(6, false);
        action = (Action) _is.read(cache_action, 7, false);
        report = (ReportEvent) _is.read(cache_report, 8, false);
    }

    /**
     * Prints each field, showing null as "null" and formatting nested structs with their own
     * toString.
     */
    public String toString()
    {
        return "FilmReviewInfo { account= " + account + ",name= " + name + ",faceImageURL= " + faceImageURL + ",description= " + description + ",usefulCount= " + usefulCount + ",reviewTitle= " + reviewTitle + ",reviewIntro= " + reviewIntro + ",action= " + action + ",report= " + report + " }";
    }

    public ProviderAccount account = null;

    public String name = "";

    public String faceImageURL = "";

    public String description = "";

    public String usefulCount = "";

    public String reviewTitle = "";

    public String reviewIntro = "";

    public Action action = null;

    public ReportEvent report = null;
}
