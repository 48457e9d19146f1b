package com.tencent.ads.data;

import java.io.File;
import java.io.Serializable;

/** A creative of an ad order with its materials (files) in one or more forms. */
public class CreativeItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private MaterialItem[] materialItems;

    public CreativeItem(MaterialItem[] materialItems) { this.materialItems = materialItems; }

    /** The first material that has a URL to fetch, or null. */
    public MaterialItem getValidMaterialItem() {
        if (materialItems == null) return null;
        for (MaterialItem item : materialItems) {
            if (item != null && item.getUrl() != null && item.getUrl().length() > 0) {
                return item;
            }
        }
        return null;
    }

    public static class MaterialItem implements Serializable {
        private static final long serialVersionUID = 1L;
        private final String url;
        private final String md5;
        private transient File file;
        private long cost = -1L;

        public MaterialItem(String url, String md5) {
            this.url = url;
            this.md5 = md5;
        }

        public String getUrl() { return url; }
        public String getMd5() { return md5; }
        public File getFile() { return file; }
        public void setFile(File file) { this.file = file; }
        public long getCost() { return cost; }
        public void setCost(long cost) { this.cost = cost; }
    }
}
