/*
 * Requests one page of a theme's feed list, with themeId under required JCE tag 0, an int listType
 * under tag 1 and an opaque paging string under tag 2. writeTo and readFrom walk the three tags in
 * the same order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

        public final class ThemeFeedsListRequest extends JceStruct {
        static int cache_listType = 0;
        public String themeId = "";
        /**
         * Always written and optional on read; a missing tag 1 keeps the current value, which is 0
         * for a fresh object.
         */
        public int listType = 0;

        public String pageContext = ""; //分页，透传

        public ThemeFeedsListRequest() {
        }

        public ThemeFeedsListRequest(String themeId) {
            this.themeId = themeId;
        }

        public ThemeFeedsListRequest(String themeId, int listType) {
            this.themeId = themeId;
            this.listType = listType;
        }

        public ThemeFeedsListRequest(String themeId, int listType, String pageContext) {
            this.themeId = themeId;
            this.listType = listType;
            this.pageContext = pageContext;
        }

        @Override
        public void writeTo(JceOutputStream jceOutputStream) {
            // themeId is written without a null check, and readFrom reads tag 0 as required, so
            // decoding fails when a sender leaves it out.
            jceOutputStream.write(this.themeId, 0);
            jceOutputStream.write(this.listType, 1);
            // Only pageContext is skipped when null; an empty string, which is the default, is
            // still written.
            String pageContext = this.pageContext;
            if (pageContext != null) {
                jceOutputStream.write(pageContext, 2);
            }
        }

        @Override
        public void readFrom(JceInputStream jceInputStream) {
            this.themeId = jceInputStream.readString(0, true);
            this.listType = jceInputStream.read(this.listType, 1, false);
            // Optional read, so a first-page request that carries no paging string still decodes.
            this.pageContext = jceInputStream.readString(2, false);
        }

        @Override
        public String toString() {
            return "ThemeFeedsListRequest { themeId= " + this.themeId + ",listType= " + this.listType + ",pageContext= " + this.pageContext + " }";
        }
}
