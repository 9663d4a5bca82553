/*
 * JSON holder: ad is a list of banners, each with an image URL and a link URL, read through
 * getters.
 */
package ug.smart.shopurluq.ad;

import java.util.List;

/**
 * The ad server's list of banner ads.
 */
public class AdItem {
    private List<AdBean> ad;

    public List<AdBean> getAd() {
        return ad;
    }

    public static class AdBean {
        private String img_url;
        private String link_url;

        public String getImg_url() {
            return img_url;
        }

        public String getLink_url() {
            return link_url;
        }
    }
}
